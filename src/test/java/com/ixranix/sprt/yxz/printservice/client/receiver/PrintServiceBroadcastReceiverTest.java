/*
 * Checks that PrintServiceBroadcastReceiver, registered in the manifest, turns each
 * printer-service action into printer calls and follows them with endAidl. deliver sends one
 * intent and runs the main looper. It then waits up to 20 seconds for the receiver's pending
 * result to finish before copying what PrinterInstance recorded. One test runs every action with a
 * bonded, open BLE printer and then with it closed. The other sends actions whose data extras are
 * missing.
 */
package com.ixranix.sprt.yxz.printservice.client.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Looper;

import com.ixreno.printer.BlePrinter;
import com.printer.sdk.PrinterInstance;
import com.sprt.yxz.printservice.ParserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBroadcastPendingResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PrintServiceBroadcastReceiverTest {

    /**
     * Each action is this prefix plus a suffix such as start_print; the trailing dot belongs to
     * the prefix.
     */
    private static final String SERVICE = "com.sprt.yxz.printservice.service.PrinterService.";

    private final Application app = RuntimeEnvironment.getApplication();

    /** Sends one action through the manifest's receiver and gives what reached the printer. */
    private List<String> deliver(Intent intent) throws Exception {
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(intent);
        // Exactly one receiver must match, so a failure here points at the manifest filter rather
        // than the printing.
        assertEquals(1, receivers.size());
        assertTrue(receivers.get(0) instanceof PrintServiceBroadcastReceiver);
        PrinterInstance printer = PrinterInstance.getPrinterInstance();
        // The printer singleton's record is cleared first so the result holds only this
        // broadcast's output.
        printer.received.clear();
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
        BroadcastReceiver.PendingResult result = shadowOf(receivers.get(0)).getOriginalPendingResult();
        ((ShadowBroadcastPendingResult) Shadow.extract(result)).getFuture().get(20, TimeUnit.SECONDS);
        return new ArrayList<>(printer.received);
    }

    @Test
    public void eachActionReachesThePrinterWithItsData() throws Exception {
        String mac = "00:11:22:33:44:55";
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The MAC is bonded on the adapter before openConnection so that the BLE printer can
        // connect to it.
        shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice(mac)));
        BlePrinter ble = new BlePrinter();
        ble.openConnection(mac);
        assertEquals(Arrays.asList("before print", "endAidl"), deliver(new Intent(SERVICE + "start_print")));
        assertEquals(Arrays.asList("after print", "endAidl"), deliver(new Intent(SERVICE + "end_print")));
        // Raw bytes are recorded as 'data <type>: ' followed by spaced hex, here type 3 with 1B
        // 40.
        assertEquals(Arrays.asList("data 3: 1B 40", "endAidl"), deliver(new Intent(SERVICE + "parser_data")
                .putExtra("parserData", new byte[] {0x1B, 0x40}).putExtra("type", 3)));
        ParserData data = new ParserData(Arrays.asList(new byte[] {1}, new byte[] {2, 3}), new byte[] {4, 5, 6});
        // parser_data2 sends each array in ParserData's list as its own write, in order.
        assertEquals(Arrays.asList("data 2: 01", "data 2: 02 03", "endAidl"), deliver(new Intent(SERVICE + "parser_data2")
                .putExtra("parserData", data).putExtra("type", 2)));
        // parser_data3 reads ParserData from the parserData2 extra and sends only the first length
        // bytes of its second array: 2 bytes of 4 5 6. No endAidl follows this action.
        assertEquals(Collections.singletonList("data 1: 04 05"), deliver(new Intent(SERVICE + "parser_data3")
                .putExtra("parserData2", data).putExtra("type", 1).putExtra("length", 2)));

        // With the printer closed every action times out: nothing is kept and endAidl is not sent.
        ble.closePrinter(app);
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "start_print")));
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "end_print")));
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "parser_data")
                .putExtra("parserData", new byte[] {0x1B, 0x40}).putExtra("type", 3)));
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "parser_data2")
                .putExtra("parserData", data).putExtra("type", 2)));
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "parser_data3")
                .putExtra("parserData2", data).putExtra("type", 1).putExtra("length", 2)));
    }

    @Test
    public void dataMissingFromTheBroadcastIsNotAcknowledged() throws Exception {
        // Without its parserData extra, or with a ParserData holding nulls, nothing is sent and no
        // endAidl follows.
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "parser_data").putExtra("type", 3)));
        assertEquals(Collections.emptyList(), deliver(new Intent(SERVICE + "parser_data2")
                .putExtra("parserData", new ParserData(null, null))));
    }
}
