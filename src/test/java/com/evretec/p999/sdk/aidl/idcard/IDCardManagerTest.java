/*
 * Tests IDCardManager's power gating and its waiting reads against host.device, whose card field
 * is what the reader finds.
 */
package com.evretec.p999.sdk.aidl.idcard;

import com.evretec.p999.entity.IDCardInfo;
import com.evretec.p999.sdk.P999Host;
import com.evretec.p999.sdk.SDKManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IDCardManagerTest {

    @Test
    public void readCard() throws Exception {
        P999Host host = new P999Host("1.1.0");
        IDCardInfo card = new IDCardInfo();
        card.setName("Zhang San");
        card.setCardNum("110101199001011234");
        host.device.card = card;
        IDCardManager m = SDKManager.getIDCardManager(host);
        // With the reader unpowered, it is not ready and a read gives null even though a card is
        // set.
        assertFalse(m.isIDCardReady());
        assertNull(m.readIDCard(3000));
        assertTrue(m.powerOn());
        assertTrue(m.isIDCardReady());
        assertEquals("110101199001011234", m.searchIDCard().getCardNum());
        assertEquals("Zhang San", m.searchIDCard2(1000).getName());
        assertEquals("Zhang San", m.readIDCard(3000).getName());

        // A card laid on the reader during the wait is read.
        host.device.card = null;
        // First searchIDCard2, then readIDCard, each run on its own thread with a 3000 ms wait.
        for (int search = 0; search < 2; search++) {
            FutureTask<IDCardInfo> read = new FutureTask<>(search == 0 ? () -> m.searchIDCard2(3000) : () -> m.readIDCard(3000));
            new Thread(read).start();
            // The 500 ms pause lets the read start waiting before the card is laid down.
            Thread.sleep(500);
            host.device.card = card;
            // The 20 second bound turns a hung read into a failure instead of a stalled test.
            assertEquals("Zhang San", read.get(20, TimeUnit.SECONDS).getName());
            // Removes the card so the next round starts with an empty reader.
            host.device.card = null;
        }
        assertTrue(m.powerOff());
        assertFalse(m.isIDCardReady());
    }
}
