/*
 * Exercises the offline city catalogue by driving searchAllCitys, updateAllCitys and the parser,
 * then checking the province, city and map entries that come back. setUp starts a map server. The
 * served catalogue has one province more than the copy setPath leaves in the offline folder, so a
 * count of 4 instead of 3 shows the service was read. Callbacks arrive asynchronously as (list,
 * code) pairs in the shared answers list, and tests poll that list with MapTests.await.
 */
package com.fenvalio.maps.offline.AllCitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvalio.android.core.LoadServicesURL;
import com.fenvalio.maps.MapTests;
import com.fenvalio.server.MapServiceServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfflineCitysTest {
    private MapServiceServer server;
    private File dir;
    private OfflineCitys citys;
    private final List<Object[]> answers = new ArrayList<>();

    @Before public void setUp() throws Exception {
        // the service holds a newer catalogue with one more province
        String newer = new String(MapTests.catalogue(), StandardCharsets.UTF_8).replace("</offline>",
                "<province name=\"上海市\"><city name=\"上海市\" level=\"10\" center=\"121.4737,31.2304\">"
                + "<url type=\"2\" size=\"1024\" version=\"20150101\">maps/shanghai.data</url></city></province></offline>");
        server = MapTests.start(newer.getBytes(StandardCharsets.UTF_8));
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline");
        citys = new OfflineCitys();
        // After setPath the folder is expected to hold offline.xml, which the first test checks
        // before any search.
        citys.setPath(dir.getPath() + "/", RuntimeEnvironment.getApplication());
    }

    @After public void tearDown() { server.stop(); }

    private void search() throws Exception {
        citys.searchAllCitys((list, code) -> answers.add(new Object[] {list, code}));
        // search waits only for the first answer. A background refresh can still add answers after
        // it returns.
        MapTests.await(() -> !answers.isEmpty());
    }

    @SuppressWarnings("unchecked")
    private ArrayList<ProvinceItem> answer(int i) { return (ArrayList<ProvinceItem>) answers.get(i)[0]; }

    @Test public void exportedCatalogueIsSearched() throws Exception {
        assertTrue(new File(dir, "offline.xml").isFile());
        search();
        assertEquals(0, answers.get(0)[1]);
        // Only three provinces come back: the catalogue is fresh and no update ran, so the served
        // Shanghai entry is absent.
        assertEquals(3, answer(0).size());
        assertEquals("河北省", answer(0).get(1).mProvinceName);
        // '州' matches only 广州市 as a substring. The center is compared in E6 units, so 23.1291
        // becomes 23129100, with a tolerance of 1.
        CityItem gz = citys.searchCitys("州").get(0);
        assertEquals(1, citys.searchCitys("州").size());
        assertEquals("广州市", gz.mCityName);
        assertEquals(10, gz.mMapLevel);
        assertEquals(23129100, gz.mMapCenter.getLatitudeE6(), 1);
        assertEquals(113264400, gz.mMapCenter.getLongitudeE6(), 1);
        MapItem ts = citys.searchMap("唐山市", 2);
        assertEquals("maps/tangshan.data", ts.mMapUrl);
        assertEquals(5242880, ts.mFileSize);
        assertEquals("20140101", ts.mMapVersion);
        // searchMap needs both city and map type: 唐山市 has only a type 2 map, and 上海市 exists only
        // in the served copy.
        assertNull(citys.searchMap("唐山市", 1));
        assertNull(citys.searchMap("上海市", 2));
        assertEquals(0, citys.searchCitys("上海").size());
    }

    @Test public void staleCatalogueIsAnsweredThenRefreshedFromTheService() throws Exception {
        File file = new File(dir, "offline.xml");
        // Backdating the file by 31 days makes it stale. The stale copy should still be answered
        // at once, and a refresh should follow.
        file.setLastModified(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
        search();
        assertEquals(3, answer(0).size());
        // The refresh brings no second callback, so answers stays at one entry. Meanwhile
        // getMapList grows to four and the file's modification time is renewed to within a minute.
        MapTests.await(() -> citys.getMapList().size() == 4);
        assertEquals("maps/shanghai.data", citys.searchMap("上海市", 2).mMapUrl);
        assertEquals(1, answers.size());
        assertTrue(System.currentTimeMillis() - file.lastModified() < 60000);
    }

    @Test public void updateReplacesTheCatalogueAndAFailedOneKeepsIt() throws Exception {
        // The third argument is the catalogue address. Pointing it at /missing.xml makes the
        // update report -1 while the three local provinces are kept.
        LoadServicesURL.setServices("", "", server.url("/missing.xml"));
        citys.updateAllCitys((list, code) -> answers.add(new Object[] {list, code}));
        MapTests.await(() -> answers.size() == 1);
        assertEquals(3, answer(0).size());
        assertEquals(-1, answers.get(0)[1]);
        LoadServicesURL.setServices("", "", server.url("/offline.xml"));
        citys.updateAllCitys((list, code) -> answers.add(new Object[] {list, code}));
        MapTests.await(() -> answers.size() == 2);
        assertEquals(4, answer(1).size());
        // On success the list passed to the callback equals getMapList.
        assertEquals(answer(1), citys.getMapList());
    }

    @Test public void parserDropsOrphansAndKeepsWhatPrecedesAnError() throws Exception {
        File file = new File(dir, "broken.xml");
        // The document opens with a city outside any province, puts a url directly under province
        // A, and breaks off mid-tag inside province B.
        Files.write(file.toPath(), ("<offline><city name=\"x\"/><province name=\"A\"><url type=\"1\" size=\"1\" version=\"1\">u</url>"
                + "<city name=\"a\" level=\"3\" center=\"1,2\"><url type=\"1\" size=\"9\" version=\"7\">m/a.map</url></city>"
                + "</province><province name=\"B\"><city").getBytes(StandardCharsets.UTF_8));
        ArrayList<ProvinceItem> list = new OfflineCitysParser().parserXML(file.getPath());
        // Two provinces survive: A with its one city, and B, opened before the cut, with no
        // cities. The orphan city and the province-level url are dropped, and getItem(1) returns
        // the type 1 map.
        assertEquals(2, list.size());
        assertEquals(1, list.get(0).mCityList.size());
        assertEquals("m/a.map", list.get(0).mCityList.get(0).getItem(1).mMapUrl);
        assertEquals(0, list.get(1).mCityList.size());
        // A missing file yields null, not an empty list.
        assertNull(new OfflineCitysParser().parserXML(new File(dir, "none.xml").getPath()));
    }
}
