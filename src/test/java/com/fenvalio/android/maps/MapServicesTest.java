/*
 * Robolectric checks for the map services against a local MapServiceServer started on the shipped
 * catalogue before each test and stopped after it. Route and geocode requests call back on another
 * thread with a result object and a code. The helpers store these in got and wait until the code
 * arrives. The tests check route geometry, length and time, address fields, and the error codes
 * for a bad request, a bad reply, a missing path, a stopped server and an empty address.
 * TMapLayerManager is checked against a MapView with and without its layer.
 */
package com.fenvalio.android.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenvalio.android.core.LoadServicesURL;
import com.fenvalio.maps.MapTests;
import com.fenvalio.server.MapServiceServer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class MapServicesTest {
    /**
     * Coordinates in millionths of a degree: 39.9042 N, 116.4074 E.
     */
    private static final GeoPoint BEIJING = new GeoPoint(39904200, 116407400);
    private static final GeoPoint SHIJIAZHUANG = new GeoPoint(38042800, 114514900);
    private MapServiceServer server;
    private Object[] got;

    /**
     * A fresh server per test points the service addresses at itself; got[1] doubles as the done
     * flag.
     */
    @Before public void setUp() throws Exception { server = MapTests.start(MapTests.catalogue()); got = new Object[2]; }
    @After public void tearDown() { server.stop(); }

    private Object[] route(GeoPoint from, GeoPoint to, ArrayList<GeoPoint> via, int type) throws Exception {
        // startRoute must accept the request; the callback then fills got[0] with the result and
        // got[1] with the code.
        assertTrue(new TDrivingRoute((r, c) -> { got[0] = r; got[1] = c; }).startRoute(from, to, via, type));
        // Waits until the callback has run at least once.
        MapTests.await(() -> got[1] != null);
        return got;
    }

    private Object[] geocode(GeoPoint p) throws Exception {
        new TGeoDecode((a, c) -> { got[0] = a; got[1] = c; }).search(p);
        MapTests.await(() -> got[1] != null);
        return got;
    }

    @Test public void routeRunsFromOriginThroughViaPointToDestination() throws Exception {
        GeoPoint via = new GeoPoint(39000000, 117000000);
        route(BEIJING, SHIJIAZHUANG, new ArrayList<>(Arrays.asList(via)), TDrivingRoute.DRIVING_TYPE_SHORTEST);
        TDrivingRouteResult r = (TDrivingRouteResult) got[0];
        assertEquals(0, got[1]);
        // Three shape points: origin, the via point at index 1, then the destination.
        assertEquals(3, r.getShapePoints().size());
        assertEquals(117000000, r.getShapePoints().get(1).getLongitudeE6());
        // One segment from origin to via, and one from via to destination; the second names the
        // end point.
        assertEquals(2, r.getSegmentCount());
        assertTrue(r.getSegDescription(1), r.getSegDescription(1).contains("终点"));
        assertEquals(39000000, r.getStartPoint(1).getLatitudeE6());
        assertEquals("路段1", r.getStreetName(0));
        assertTrue(r.getLength() > 300000 && r.getLength() < 400000);
        // At 60 km/h, a length of 350000 m gives 350 / 60 * 3600 = 21000 s.
        assertEquals(r.getLength() / 1000.0 / 60 * 3600, r.getCostTime(), 2);   // 最短 at 60 km/h
        assertEquals(1, r.getType());
        // Midway between origin and destination latitude: (38042800 + 39904200) / 2 = 38973500.
        assertEquals((38042800 + 39904200) / 2, r.getCenterPoint().getLatitudeE6(), 2);
    }

    @Test public void routeRejectsBadRequestsAndBadReplies() throws Exception {
        TDrivingRoute route = new TDrivingRoute((r, c) -> { });
        // A null origin is refused before any request is sent.
        assertFalse(route.startRoute(null, BEIJING, null, 0));
        // Type 3 is not accepted.
        assertFalse(route.startRoute(BEIJING, SHIJIAZHUANG, null, 3));
        // A latitude of 95 degrees is out of range, so the reply is an error: code -1 and no shape
        // points.
        route(BEIJING, new GeoPoint(95000000, 0), null, TDrivingRoute.DRIVING_TYPE_FASTEST);   // the service answers 400
        assertEquals(-1, got[1]);
        assertNull(((TDrivingRouteResult) got[0]).getShapePoints());
        // Cleared so the next wait blocks until the new callback runs.
        got[1] = null;
        server.stop();
        // With the server stopped, the request fails and the code is -1.
        route(BEIJING, SHIJIAZHUANG, null, TDrivingRoute.DRIVING_TYPE_FASTEST);
        assertEquals(-1, got[1]);
    }

    @Test public void geocodeGivesTheAddressOfThePoint() throws Exception {
        // 23.2 N, 113.2644 E, about 7.9 km from the POI, as the next asserts show.
        geocode(new GeoPoint(23200000, 113264400));   // north of 广州市
        TGeoAddress a = (TGeoAddress) got[0];
        assertEquals(0, got[1]);
        assertEquals("广州市", a.getCity());
        assertEquals("广州市中心", a.getPoiName());
        assertEquals("北", a.getPoiDirection());
        assertEquals(7883, a.getPoiDistance(), 20);
        assertEquals("广东省广州市", a.getAddress());
        // The full name is the address, then the POI name, the direction and the distance with the
        // metre unit.
        assertEquals("广东省广州市广州市中心北" + a.getPoiDistance() + "米", a.getFullName());
        assertEquals("经113.26路", a.getRoadName());
        assertEquals(a.getPoiDistance(), a.getAddrDistance());
    }

    @Test public void geocodeErrorsGiveTheirCodes() throws Exception {
        geocode(new GeoPoint(95000000, 0));   // status 2
        assertEquals(-1, got[1]);
        assertNull(((TGeoAddress) got[0]).getCity());
        got[1] = null;
        // The geocode address points at a path the server does not serve, which gives -3.
        LoadServicesURL.setServices("", server.url("/nowhere"), "");
        geocode(BEIJING);
        assertEquals(-3, got[1]);
        got[1] = null;
        server.stop();
        geocode(BEIJING);
        // A refused connection gives -2.
        assertEquals(-2, got[1]);
        got[1] = null;
        // An empty geocode address gives -1 without any request.
        LoadServicesURL.setServices("", "", "");
        geocode(BEIJING);
        assertEquals(-1, got[1]);
    }

    @Test public void layerManagerDelegatesToTheViewsLayers() {
        MapView view = new MapView(RuntimeEnvironment.getApplication());
        TMapLayerManager layers = new TMapLayerManager(view);
        assertEquals(Arrays.asList("VEC", "IMG"), Arrays.asList(layers.getMaps()));
        assertEquals(1, layers.getMapType("IMG"));
        assertEquals("VEC", layers.getMapName(0));
        assertEquals(Arrays.asList("IMAGE", "LABEL"), Arrays.asList(layers.getLayers(1)));
        // Clears the invalidation flag, so the next assert shows that setLayersShow redraws the
        // view.
        Shadows.shadowOf(view).clearWasInvalidated();
        layers.setLayersShow(new String[] {"ROAD", "TRAFFIC"});
        assertEquals(Arrays.asList("ROAD", "TRAFFIC"), Arrays.asList(layers.getLayersShow()));
        assertTrue(Shadows.shadowOf(view).wasInvalidated());
        // With no layer on the view, every query returns an empty or fallback value: empty arrays,
        // -1 and "".
        view.setMapLayer(null);
        TMapLayerManager none = new TMapLayerManager(view);
        none.setLayersShow(new String[] {"ROAD"});
        assertEquals(0, none.getLayers(0).length + none.getLayersShow().length + none.getMaps().length);
        assertEquals(-1, none.getMapType("VEC"));
        assertEquals("", none.getMapName(0));
    }
}
