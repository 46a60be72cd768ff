/*
 * A Robolectric check of how TOfflineMapInfo describes one Beijing package from three sources.
 * These are a catalogue entry, a map file found on disk, and a download record. A tile file is
 * written under the app's files directory and scanned with OfflineMap, and the catalogue is loaded
 * through OfflineCitys. Each constructor is then checked for the state, version, size, level,
 * centre and name it reports. When a catalogue entry is given with the stored file, its level,
 * centre and URL are used over the file's.
 */
package com.fenvalio.android.maps;

import static org.junit.Assert.assertEquals;

import com.fenvalio.maps.MapTests;
import com.fenvalio.maps.offline.AllCitys.CityItem;
import com.fenvalio.maps.offline.AllCitys.OfflineCitys;
import com.fenvalio.maps.offline.DownLoaded.MapInfo;
import com.fenvalio.maps.offline.DownLoaded.OfflineMap;
import com.fenvalio.maps.offline.DownLoaded.OfflineMapTest;
import com.fenvalio.maps.offline.Downloading.MapDownloadItem;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TOfflineMapInfoTest {
    @Test public void packagesAreDescribedFromCatalogueStoredFileAndDownload() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tmaps");
        dir.mkdirs();
        // Writes a tile named for Beijing with centre 116.5, 39.5 and version 20150101.
        OfflineMapTest.writeTile(dir, "beijing_img_w.map", "北京市_img_w.map", "116.5", "39.5", "20150101");
        OfflineMap maps = new OfflineMap();
        maps.setMapPath(dir.getPath() + "/");
        maps.searchMapFiles();
        MapInfo stored = maps.getMapInfo("北京市", 1);
        OfflineCitys citys = new OfflineCitys();
        citys.setPath(dir.getPath() + "/", RuntimeEnvironment.getApplication());
        citys.searchAllCitys((list, code) -> { });
        // The catalogue loads asynchronously; wait until the list exists.
        MapTests.await(() -> citys.getMapList() != null);
        CityItem city = citys.searchCitys("北京").get(0);

        TOfflineMapInfo listed = new TOfflineMapInfo(city, city.getItem(1));
        assertEquals("北京市", listed.getCity());
        assertEquals(20140101, listed.getVersion());
        // 52428800 bytes is 50 * 1024 * 1024.
        assertEquals(52428800, listed.getSize());
        assertEquals(10, listed.getLevel());
        assertEquals("maps/beijing_img_w.map", listed.getUrl());
        // A catalogue-only package reports state 0.
        assertEquals(0, listed.getState());

        // The file alone: state 3, with the version and centre read from the file, 39.5 and 116.5
        // in millionths of a degree.
        TOfflineMapInfo local = new TOfflineMapInfo(stored, null, null, dir.getPath());
        assertEquals(3, local.getState());
        assertEquals(20150101, local.getVersion());
        assertEquals(39500000, local.getCenter().getLatitudeE6());
        assertEquals(116500000, local.getCenter().getLongitudeE6());
        assertEquals(5, local.getLevel());
        assertEquals("beijing_img_w.map", local.getMapName());
        // With the catalogue entry added, its level 10 and centre near 39.9042 are used.
        TOfflineMapInfo known = new TOfflineMapInfo(stored, city, city.getItem(1), dir.getPath());
        assertEquals(10, known.getLevel());
        assertEquals(39904200, known.getCenter().getLatitudeE6(), 1);
        assertEquals("maps/beijing_img_w.map", known.getUrl());

        MapDownloadItem loading = new MapDownloadItem();
        loading.mCityName = city.mCityName;
        loading.mMapVersion = city.getItem(2).mMapVersion;
        loading.mMapUrl = city.getItem(2).mMapUrl;
        loading.mDownedSize = 4096;
        loading.mStatus = MapDownloadItem.DownLoadStatus.STATUS_PAUSE;
        // A paused download reports state 2 and its downloaded bytes; the name comes from the map
        // URL.
        TOfflineMapInfo paused = new TOfflineMapInfo(loading, city, null);
        assertEquals(2, paused.getState());
        assertEquals(4096, paused.getDownloadedSize());
        assertEquals("beijing.data", paused.getMapName());
        loading.mStatus = MapDownloadItem.DownLoadStatus.STATUS_LOADING;
        // A loading download reports state 1, even without a city.
        assertEquals(1, new TOfflineMapInfo(loading, null, null).getState());
    }
}
