/*
 * Walks BlueToothManager through listing bonded devices, discovery and bonding on Robolectric's
 * adapter. The same found device is broadcast twice to check it is listed once. Bonding is tried
 * on a bonded, a discovered and an unknown address, and a second discovery must empty the found
 * list.
 */
package com.ixreno.printer.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class BlueToothManagerTest {

    @Test
    public void listsPairedAndFoundDevicesAndBondsOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice paired = adapter.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice found = adapter.getRemoteDevice("66:77:88:99:AA:BB");
        BluetoothDevice stranger = adapter.getRemoteDevice("66:77:88:99:AA:CC");
        shadowOf(adapter).setBondedDevices(Collections.singleton(paired));
        shadowOf(paired).setBondState(BluetoothDevice.BOND_BONDED);
        BlueToothManager manager = BlueToothManager.getInstance(activity);
        assertTrue(manager.isEnabled(activity));
        assertEquals(Collections.singletonList(paired), manager.getPairedDevices());

        // Discovery must be running for ACTION_FOUND to be collected. The looper is then idled to
        // deliver both broadcasts.
        manager.startDiscovery(activity);
        assertTrue(adapter.isDiscovering());
        Intent foundIntent = new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found);
        activity.sendBroadcast(foundIntent);
        activity.sendBroadcast(foundIntent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList(found), manager.getAvailableDevices());

        // An address that is already bonded returns true at once. For the found device,
        // setCreatedBond(true) lets bonding succeed, and its state becomes BOND_BONDED.
        assertTrue(manager.makeBound(activity, paired.getAddress()));
        shadowOf(found).setCreatedBond(true);
        assertTrue(manager.makeBound(activity, found.getAddress()));
        assertEquals(BluetoothDevice.BOND_BONDED, found.getBondState());

        // An address neither bonded nor discovered fails and stays BOND_NONE.
        assertFalse(manager.makeBound(activity, stranger.getAddress()));
        assertEquals(BluetoothDevice.BOND_NONE, stranger.getBondState());

        manager.startDiscovery(activity);
        assertTrue(manager.getAvailableDevices().isEmpty());
    }
}
