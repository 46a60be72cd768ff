/*
 * Checks that OfflineMap finds downloaded map files in a folder and reads their binary headers.
 * Two helpers build little-endian headers in the tile and vector layouts, writing each string into
 * a fixed-width, zero-padded field. The test fills one folder with valid, duplicate and malformed
 * files. It then checks which files survive the scan, the values read back, lookups by name and
 * type, and deletion.
 */
package com.fenvalio.maps.offline.DownLoaded;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineMapTest {
    private static final Charset GB2312 = Charset.forName("GB2312");

    /**
     * put writes at most len bytes of text and then always moves the position on by exactly len. A
     * short string leaves zero bytes and a long one is cut, so each later field starts at a fixed
     * offset.
     */
    private static void put(ByteBuffer b, byte[] text, int len) {
        int at = b.position();
        b.put(text, 0, Math.min(text.length, len)).position(at + len);
    }

    /** Writes a 744-byte tile map header: TDTM, size, checksum, UTF-16LE name, scales, GB2312 center and version. */
    public static File writeTile(File dir, String file, String mapName, String lon, String lat, String version) throws Exception {
        // Offsets: magic at 0, size at 4, checksum at 8, name from 12 to 268, two shorts at 268
        // and 270, longitude at 272, latitude at 304, version from 336 to 344. The remaining bytes
        // of the 744 stay zero.
        ByteBuffer b = ByteBuffer.allocate(744).order(ByteOrder.LITTLE_ENDIAN);
        b.put("TDTM".getBytes(StandardCharsets.US_ASCII)).putInt(123456).putInt(7);
        put(b, mapName.getBytes(StandardCharsets.UTF_16LE), 256);
        b.putShort((short) 5).putShort((short) 16);
        put(b, lon.getBytes(GB2312), 32);
        put(b, lat.getBytes(GB2312), 32);
        put(b, version.getBytes(GB2312), 8);
        File f = new File(dir, file);
        Files.write(f.toPath(), b.array());
        return f;
    }

    /** Writes a 96-byte vector map header: TDTVMap, file and map versions, GB2312 city, center and bounds. */
    public static File writeVec(File dir, String file, String city, float lon, float lat, String version) throws Exception {
        // The fields fill 72 bytes of text plus six floats, ending at 96. The buffer is 100 bytes,
        // and that full length is the file size read back later.
        ByteBuffer b = ByteBuffer.allocate(100).order(ByteOrder.LITTLE_ENDIAN);
        put(b, "TDTVMap".getBytes(GB2312), 8);
        put(b, "1.0".getBytes(GB2312), 16);
        put(b, version.getBytes(GB2312), 16);
        put(b, city.getBytes(GB2312), 32);
        // The center comes first, then bounds one degree either side: lon-1, lat-1, lon+1, lat+1.
        b.putFloat(lon).putFloat(lat).putFloat(lon - 1).putFloat(lat - 1).putFloat(lon + 1).putFloat(lat + 1);
        File f = new File(dir, file);
        Files.write(f.toPath(), b.array());
        return f;
    }

    @Test public void localMapFilesAreFoundAndTheirHeadersRead() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "maps");
        dir.mkdirs();
        writeTile(dir, "a.map", "北京市_img_w.map", "116.4074", "39.9042", "20150101");
        writeTile(dir, "B.map", "北京市_img_w.map", "1", "2", "20160101");         // same city and type: dropped
        writeTile(dir, "c.map", "北京市_vec.map", "1", "2", "1");                    // not *_w.map
        writeTile(dir, "d.map", "北京市_xyz_w.map", "1", "2", "1");                  // neither img nor vec
        writeTile(dir, "e.map", "天津市_img_w.map", "x", "2", "1");                  // center is no number
        writeVec(dir, "gz.data", "广州市", 113.2644f, 23.1291f, "20150601");
        writeTile(dir, "gz.txt", "广州市_img_w.map", "1", "2", "1");                 // not a map name
        // 800 zero bytes under a .data name carry no valid header and must be skipped.
        Files.write(new File(dir, "junk.data").toPath(), new byte[800]);

        OfflineMap maps = new OfflineMap();
        // With no map path set, the scan finds nothing. After setMapPath only a.map and gz.data
        // are counted.
        assertEquals(0, maps.searchMapFiles());
        maps.setMapPath(dir.getPath() + "/");
        assertEquals(2, maps.searchMapFiles());

        // Type 1 finds the img tile map and type 2 the vector map. For tiles, mFileSize comes from
        // the header's size field (123456) and mMapLevel from the first short (5).
        MapInfo bj = maps.getMapInfo("北京市", 1);
        assertEquals("a.map", bj.mFileName);
        assertEquals(123456, bj.mFileSize);
        assertEquals(116.4074f, bj.mMapCenter.x, 1e-4);
        assertEquals(39.9042f, bj.mMapCenter.y, 1e-4);
        assertEquals("20150101", bj.mMapVersion);
        assertEquals(5, bj.mMapLevel);

        MapInfo gz = maps.searchMap("广州市", 2);
        // The vector entry's size is 100, the written length, since its header has no size field.
        assertEquals(100, gz.mFileSize);
        assertEquals(113.2644f, gz.mMapCenter.x, 1e-4);
        assertEquals("20150601", gz.mMapVersion);
        assertNull(maps.searchMap("广州市", 1));
        // The one-argument searchMap matches names by substring and returns a list; an empty query
        // gives null.
        assertEquals(1, maps.searchMap("州").size());
        assertNull(maps.searchMap(""));

        // Deleting removes both the file and the list entry. Deleting the same info again returns
        // false.
        assertTrue(maps.deleteMapInfo(gz));
        assertFalse(new File(dir, "gz.data").exists());
        assertEquals(1, maps.getMapList().size());
        assertFalse(maps.deleteMapInfo(gz));
    }
}
