/*
 * Runs the map services end to end against a local MapServiceServer started on the shipped
 * catalogue, and prints the results. It asks for a fastest route from Beijing to Shijiazhuang
 * through one via point and prints each segment. It then geocodes one point and prints its address
 * and nearest road. Last, it loads the offline catalogue into a files-directory path and prints
 * every map item by province and city. Each request reports through a callback into a small array,
 * and the code waits until that array holds a value before printing.
 */
package com.fenvalio.maps;

import com.fenvalio.android.maps.GeoPoint;
import com.fenvalio.android.maps.TDrivingRoute;
import com.fenvalio.android.maps.TDrivingRouteResult;
import com.fenvalio.android.maps.TGeoAddress;
import com.fenvalio.android.maps.TGeoDecode;
import com.fenvalio.maps.offline.AllCitys.CityItem;
import com.fenvalio.maps.offline.AllCitys.MapItem;
import com.fenvalio.maps.offline.AllCitys.OfflineCitys;
import com.fenvalio.maps.offline.AllCitys.ProvinceItem;
import com.fenvalio.server.MapServiceServer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Asks the map services (the stand-in server on 127.0.0.1) for a route and an address, lists the
 * offline catalogue, and prints what came back. Run: mvn -q test -Dtest=MapExample
 */
@RunWith(RobolectricTestRunner.class)
public class MapExample {
    @Test
    public void run() throws Exception {
        // Starting the server also points the route, geocode and catalogue addresses at it.
        MapServiceServer server = MapTests.start(MapTests.catalogue());
        try {
            Object[] route = new Object[2];
            // Origin 39.9042 N, 116.4074 E, destination 38.0428 N, 114.5149 E, via 39.6305 N,
            // 118.1802 E.
            new TDrivingRoute((r, code) -> { route[0] = r; route[1] = code; }).startRoute(new GeoPoint(39904200, 116407400),
                    new GeoPoint(38042800, 114514900), new ArrayList<>(Arrays.asList(new GeoPoint(39630500, 118180200))),
                    TDrivingRoute.DRIVING_TYPE_FASTEST);
            // The code is set in the same callback as the result, so once it is non-null the
            // result can be read.
            MapTests.await(() -> route[1] != null);
            TDrivingRouteResult r = (TDrivingRouteResult) route[0];
            System.out.println("Route (code " + route[1] + "): " + r.getLength() + " m, " + r.getCostTime() + " s, "
                    + r.getShapePoints().size() + " points");
            // Each segment prints its start point, street name and description.
            for (int i = 0; i < r.getSegmentCount(); i++)
                System.out.println("  " + r.getStartPoint(i).toDoubleString() + " " + r.getStreetName(i) + ": " + r.getSegDescription(i));

            Object[] address = new Object[2];
            new TGeoDecode((a, code) -> { address[0] = a; address[1] = code; }).search(new GeoPoint(22600000, 114000000));
            MapTests.await(() -> address[1] != null);
            TGeoAddress a = (TGeoAddress) address[0];
            System.out.println("Address (code " + address[1] + "): " + a.getFullName() + " | road " + a.getRoadName()
                    + " " + a.getRoadDistance() + " m");

            OfflineCitys citys = new OfflineCitys();
            // The catalogue is kept in an offline folder under the app's files directory; the
            // trailing slash is kept.
            citys.setPath(new File(RuntimeEnvironment.getApplication().getFilesDir(), "offline").getPath() + "/",
                    RuntimeEnvironment.getApplication());
            Object[] list = new Object[1];
            citys.searchAllCitys((provinces, code) -> list[0] = provinces);
            // The callback stores the province list; the loop below reads it again through
            // getMapList.
            MapTests.await(() -> list[0] != null);
            System.out.println("Offline catalogue:");
            for (ProvinceItem p : citys.getMapList()) {
                for (CityItem c : p.mCityList) {
                    for (MapItem m : c.mMapList)
                        System.out.println("  " + p.mProvinceName + " " + c.mCityName + " type " + m.mMapType + " "
                                + m.mFileSize + " bytes v" + m.mMapVersion + " " + m.mMapUrl);
                }
            }
        } finally {
            // Stops the server even when a wait or a cast fails.
            server.stop();
        }
    }
}
