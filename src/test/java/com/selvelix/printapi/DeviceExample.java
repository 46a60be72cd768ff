package com.selvelix.printapi;

import static com.jallelin.api.Rsk.await;
import static com.jallelin.api.Rsk.put;

import app.card.session.CardSessionController;

import com.jallelin.api.Rsk;
import com.selvelix.iccardapi.IcSacnListener;
import com.selvelix.iccardapi.data.ICInfo;
import com.selvelix.scanbarapi.ScanBarApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Prints a small receipt, scans a code and reads an ID card through the device stand-in in target/rskapi.
 * A plain application: ZgtApplication's start probes the printer on a thread of its own, whose answer would race this one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DeviceExample {
    @Test public void run() throws Exception {
        Rsk.use(new File("target/rskapi"), 11); // a serial ESC/POS printer
        System.clearProperty("rskapi.dir");      // the stand-in's default folder
        put("status", "3013".getBytes());
        put("scan", "6901234567892".getBytes());
        put("card", Rsk.idCard("张三", "1", "01", "19900102", "北京市东城区某街1号", "110101199001021234", "北京市公安局", "20200101", "20300101"));
        put("photo", new byte[1024]);
        List<Object> got = new ArrayList<>();

        PrintApi.CheckDevcie(old -> got.add("native printer: " + old));
        // Each await blocks until the asynchronous callbacks have added their entry.
        await(() -> got.size() == 1);
        PrintApi.InitPrint(RuntimeEnvironment.getApplication(), new ICallback() {
            public void PrintInited(int code) { got.add("printer ready: " + code); }
            public void PrintOver() { got.add("printed"); }
        });
        await(() -> got.size() == 2);
        PrintApi.DoSetPrintLayout(1);
        PrintApi.DoPrintMsg("RECEIPT\nTea  1  3.50\n");
        PrintApi.DoPrintBar("6901234567892");
        PrintApi.DoPrintOver();
        await(() -> got.size() == 3);
        PrintApi.DestoryPrint();
        StringBuilder paper = new StringBuilder();
        // The GS I A status queries are removed first, then each byte outside printable ASCII is
        // written as \xNN so the dump stays on one line; ESC (0x1b), for example, becomes \x1b.
        for (char c : Rsk.paper().replace("\u001dIA", "").toCharArray())
            paper.append(c >= ' ' && c < 127 ? String.valueOf(c) : String.format("\\x%02x", (int) c));
        got.add("printer got: " + paper);

        ScanBarApi scanner = new ScanBarApi();
        scanner.OnInit(RuntimeEnvironment.getApplication(), code -> got.add("scanned: " + code));
        scanner.OnStartScan();
        // Five, because the paper dump was added by hand as the fourth entry.
        await(() -> got.size() == 5);
        scanner.OnDestory();

        CardSessionController card = new CardSessionController();
        card.context = RuntimeEnvironment.getApplication();
        card.withPhoto = true;
        card.listener = new IcSacnListener() {
            // Polling starts only after the reader reports it is on.
            public void OnInitStatus(int status) { got.add("card reader on: " + status); card.reader.startPolling(); }
            public void OnScanResult(ICInfo c) {
                got.add(c == null ? "no card" : "card: " + c.getName().trim() + " " + c.getSex() + " " + c.getNation_str() + " "
                        + c.getBirth_year() + "-" + c.getBirth_month() + "-" + c.getBirth_day() + " " + c.getId_num() + ", photo "
                        + c.getBitmap().getWidth() + "x" + c.getBitmap().getHeight());
            }
        };
        card.registerCloseReceiver(true);
        card.startReader();
        // Seven: the reader-on status, then the card result or "no card".
        await(() -> got.size() == 7);
        card.closeReader();
        for (Object o : got) System.out.println(o);
    }
}
