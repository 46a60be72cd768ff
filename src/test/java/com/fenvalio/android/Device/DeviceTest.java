/*
 * Robolectric checks for the device helpers: GpsLocation, WIFIMonitor, DeviceSensor and
 * NetworkManager. Each test drives the Android shadows, such as simulated fixes, broadcasts,
 * sensor events and network info. It then idles the main looper so queued callbacks run, and reads
 * what the listeners put into the shared events list. The GPS test also shows that updates stop
 * while AndroidJni.sNaviOnline is set and after the location is disabled.
 */
package com.fenvalio.android.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.fenvalio.maps.AndroidJni;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class DeviceTest {
    /**
     * The test application context; each test gets its system services from it.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Every listener appends its arguments here, so the order of calls can be asserted.
     */
    private final List<Object> events = new ArrayList<>();

    /**
     * Builds a fix for the provider at the given latitude, at longitude 116.4, stamped with the
     * current time.
     */
    private static Location fix(String provider, double lat) {
        Location l = new Location(provider);
        l.setLatitude(lat);
        l.setLongitude(116.4);
        l.setTime(System.currentTimeMillis());
        return l;
    }

    @Test public void gpsLocationFollowsTheProviders() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The host (SDK 35) refuses the GpsStatus APIs that a target-28 device allows: GPS stays off at
        // the start so the status listener is not added, and the refusal ends disableMyLocation below.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // Both providers have a last-known fix: network at 39.0 and GPS at 39.1.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix(LocationManager.NETWORK_PROVIDER, 39.0));
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, 39.1));
        GpsLocation gps = new GpsLocation(app, new GpsLocation.OnGpsLocationListener() {
            public void onLocationEnableChange() { events.add("enable"); }
            public void onLocationChanged(Location l) { events.add(l); }
            public void onStatusChanged(String p, int s, Bundle b) { }
            public void onProviderEnabled(String p) { }
            public void onProviderDisabled(String p) { }
        });
        assertTrue(gps.enableMyLocation());
        // The GPS fix, 39.1, is the one taken, not the network fix at 39.0.
        assertEquals(39.1, gps.getLocation().getLatitude(), 1e-9);
        // Index 1, not 0: another callback reaches the list before the enable notice.
        assertEquals("enable", events.get(1));
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.2));
        // Runs the queued location callback so GpsLocation sees the 39.2 fix.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(39.2, gps.getLocation().getLatitude(), 1e-9);
        AndroidJni.sNaviOnline = true;   // navigation drives the position meanwhile
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.3));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        gps.onGpsStatusChanged(GpsStatus.GPS_EVENT_SATELLITE_STATUS);   // nor a last-known fix
        AndroidJni.sNaviOnline = false;
        // Neither the 39.3 fix nor the status event, which came with network newly enabled,
        // replaced 39.2 while navigation was online.
        assertEquals(39.2, gps.getLocation().getLatitude(), 1e-9);
        assertThrows(UnsupportedOperationException.class, gps::disableMyLocation);
        // The flag is already cleared when the refusal is thrown.
        assertFalse(gps.isMyLocationEnable());
        shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 39.4));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After disabling, the 39.4 fix no longer updates the location.
        assertEquals(39.2, gps.getLocation().getLatitude(), 1e-9);
    }

    @Test public void wifiMonitorPassesStateAndConnectionToItsListeners() {
        WIFIMonitor monitor = new WIFIMonitor(app);
        WIFIMonitor.StateChangedListener listener = new WIFIMonitor.StateChangedListener() {
            public boolean onStateChanged(int e) { events.add(e); return true; }
            public boolean onConnectChanged(NetworkInfo.State s) { events.add(s); return true; }
        };
        Intent state = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED);
        app.sendBroadcast(state);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No listener is registered yet, so the enabled broadcast records nothing.
        assertTrue(events.isEmpty());
        // Listeners are keyed by a class; removeListener later uses the same key.
        monitor.addWIFIStateListener(DeviceTest.class, listener);
        app.sendBroadcast(state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // 3 is WifiManager.WIFI_STATE_ENABLED, passed through as an int; the connection state
        // follows as the second event.
        assertEquals(3, events.get(0));
        assertSame(NetworkInfo.State.CONNECTED, events.get(1));
        monitor.removeListener(DeviceTest.class);
        // This broadcast is only delivered at the idle below, after the removal, the re-add under
        // String.class and stopMonitor.
        app.sendBroadcast(state);
        monitor.addWIFIStateListener(String.class, listener);
        monitor.stopMonitor();
        app.sendBroadcast(state);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Only the two earlier events exist, so after stopMonitor even a newly added listener gets
        // nothing.
        assertEquals(2, events.size());
    }

    @Test public void sensorReportsWholeDegreeChangesWhileEnabled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SensorEventListener listener = new SensorEventListener() {
            public void onSensorChanged(SensorEvent e) { events.add(e.values[0]); }
            public void onAccuracyChanged(Sensor s, int a) { }
        };
        // No orientation sensor is registered in the shadow yet, so enabling fails.
        assertFalse(new DeviceSensor(activity, Sensor.TYPE_ORIENTATION, listener).enableSensor());
        SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sm).addSensor(sensor);
        DeviceSensor compass = new DeviceSensor(activity, Sensor.TYPE_ORIENTATION, listener);
        assertTrue(compass.enableSensor());
        // 12.9 lies in the same whole degree as 12.3, so it is not passed on; 200.5 is.
        for (float v : new float[] {12.3f, 12.9f, 200.5f}) {
            shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {v, 0, 0}).build());
        }
        assertEquals(List.of(12.3f, 200.5f), events);
        compass.disableSensor();
        // disableSensor unregisters the sensor from the SensorManager.
        assertFalse(shadowOf(sm).hasListener(compass));
        // The last reported value is kept after disabling.
        assertEquals(200.5f, compass.getValue(), 0);
        // A disabled sensor can be enabled again, and events flow once more.
        assertTrue(compass.enableSensor());
        shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {90f, 0, 0}).build());
        assertEquals(List.of(12.3f, 200.5f, 90f), events);
    }

    @Test public void networkManagerReadsConnectivity() {
        // With no context, both checks return false instead of reading any service.
        NetworkManager.setContext(null);
        assertFalse(NetworkManager.isNetConnect());
        assertFalse(NetworkManager.isWIFIOpen());
        NetworkManager.setContext(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkManager.isNetConnect());
        // A Wi-Fi entry that exists but is disconnected counts as not open.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        assertFalse(NetworkManager.isWIFIOpen());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkManager.isWIFIOpen());
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);   // no Wi-Fi hardware
        assertFalse(NetworkManager.isWIFIOpen());
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(NetworkManager.isNetConnect());
    }
}
