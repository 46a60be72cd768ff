/*
 * Drives CardSessionController under Robolectric with the Rsk harness, collecting every listener
 * event in one list. Each test stages card data with put() and then starts the reader. It reads
 * results by position in the list: the init status comes first, then the scan result.
 */
package app.card.session;

import static com.jallelin.api.Rsk.await;
import static com.jallelin.api.Rsk.put;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jallelin.api.Rsk;
import com.selvelix.iccardapi.IcSacnListener;
import com.selvelix.iccardapi.data.ICInfo;
import com.selvelix.printapi.ICallback;
import com.selvelix.printapi.PrintApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardSessionControllerTest {
    final List<Object> events = new ArrayList<>();
    final CardSessionController session = new CardSessionController();

    /**
     * results counts the scan events expected after the init status; with 1, the wait ends once
     * the list holds two entries. With 0, no polling happens, which the no-reader case needs.
     */
    void start(int results) throws Exception {
        open();
        if (results > 0) {
            session.reader.startPolling();
            await(() -> events.size() > results);
        }
        // The reader is closed every time, so a test can call start again after changing the
        // staged card.
        session.closeReader();
    }

    void open() throws Exception {
        session.context = RuntimeEnvironment.getApplication();
        session.withPhoto = true;
        session.listener = new IcSacnListener() {
            public void OnInitStatus(int status) { events.add(status); }
            public void OnScanResult(ICInfo info) { events.add(info); }
        };
        session.registerCloseReceiver(true);
        session.startReader();
        // n is taken before waiting, so the wait works whatever events the list already holds,
        // such as a print init code.
        int n = events.size();
        await(() -> events.size() > n);
    }

    @Test public void readsAnIdCardWithItsPhoto() throws Exception {
        Rsk.use(0);
        put("card", Rsk.idCard("张三", "1", "01", "19900102", "北京市东城区某街1号", "110101199001021234", "北京市公安局", "20200101", "20300101"));
        byte[] wlt = new byte[1024];
        // A 1024-byte pattern in which each byte is the low eight bits of i * 7.
        for (int i = 0; i < wlt.length; i++) wlt[i] = (byte) (i * 7);
        put("photo", wlt);
        start(1);
        assertEquals(0, events.get(0));
        ICInfo c = (ICInfo) events.get(1);
        // Name, address and issuing office are trimmed before the comparison, so padding around
        // them does not matter; the sex and nation codes are expected as the words in the string.
        assertEquals("张三|男|汉|1990|01|02|北京市东城区某街1号|110101199001021234|北京市公安局|2020|01|01|2030|01|01",
                String.join("|", c.getName().trim(), c.getSex(), c.getNation_str(), c.getBirth_year(), c.getBirth_month(), c.getBirth_day(),
                        c.getAddress().trim(), c.getId_num(), c.getSign_office().trim(), c.getUseful_s_date_year(), c.getUseful_s_date_month(),
                        c.getUseful_s_date_day(), c.getUseful_e_date_year(), c.getUseful_e_date_month(), c.getUseful_e_date_day()));
        // Only the pixel count is checked, 102 * 126 = 12852, so either orientation passes.
        assertEquals(102 * 126, c.getBitmap().getWidth() * c.getBitmap().getHeight());
    }

    @Test public void readsPermitAndForeignCardsIntoTheSameFields() throws Exception {
        Rsk.use(0);
        put("card", Rsk.idCard("李四", "2", "", "19850203", "香港九龙某道2号", "810000198502031234", "香港入境处", "20200101", "20300101", "", "J"));
        start(1);
        ICInfo c = (ICInfo) events.get(1);
        assertEquals("李四|女|1985|02|03|香港九龙某道2号|810000198502031234|2030", String.join("|", c.getName().trim(), c.getSex(),
                c.getBirth_year(), c.getBirth_month(), c.getBirth_day(), c.getAddress().trim(), c.getId_num(), c.getUseful_e_date_year()));
        events.clear();
        // The format left-justifies and space-pads the fields to fixed widths of 60, 15, 15 and 4
        // characters, and the result is encoded as UTF-16LE bytes.
        put("card", String.format("%-60s1%-15sUSA%-15s20200101203001011985030701%-4sI   ", "SMITH JOHN", "USA110085030701", "", "1100")
                .getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        start(1);
        c = (ICInfo) events.get(1);
        assertEquals("SMITH JOHN|男|USA|1985|03|07|USA110085030701|1100|2020|2030", String.join("|", c.getName().trim(), c.getSex(),
                c.getNation_str(), c.getBirth_year(), c.getBirth_month(), c.getBirth_day(), c.getId_num(), c.getSign_office(),
                c.getUseful_s_date_year(), c.getUseful_e_date_year()));
    }

    @Test public void noCardGivesNullAndNoReaderFailsPowerOn() throws Exception {
        Rsk.use(0);
        start(1);
        assertEquals(0, events.get(0));
        assertNull(events.get(1));
        events.clear();
        // Points the harness at a folder that does not exist, so the reader cannot open and the
        // only event is init status 1.
        System.setProperty("rskapi.dir", new File(Rsk.dir, "gone").getPath());
        start(0);
        assertEquals(List.of(1), events);
    }

    @Test public void printResetTakesTheReaderAway() throws Exception {
        Rsk.use(0);
        // The print init code is the first event, so open() below waits past it.
        PrintApi.InitPrint(RuntimeEnvironment.getApplication(), new ICallback() {
            public void PrintInited(int code) { events.add(code); }
            public void PrintOver() { }
        });
        await(() -> !events.isEmpty());
        open();
        PrintApi.DoPrintReset();
        // The reset is expected to drop the receiver to null and set the reader's init status to
        // -1.
        await(() -> session.receiver == null);
        assertEquals(-1, session.reader.initStatus);
        open(); // a reader opened again is taken away again
        PrintApi.DoPrintReset();
        await(() -> session.receiver == null);
        PrintApi.DestoryPrint();
    }
}
