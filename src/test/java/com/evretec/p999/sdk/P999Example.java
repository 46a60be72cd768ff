package com.evretec.p999.sdk;

import com.evretec.p999.entity.IDCardInfo;
import com.evretec.p999.sdk.aidl.idcard.IDCardManager;
import com.evretec.p999.sdk.aidl.printer.PrinterManager;
import com.evretec.p999.sdk.aidl.printer.TextEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The P999 SDK from the host's side: reads the service versions, prints a line and reads an ID
 * card through the stand-in device service, printing what came back.
 * Run: mvn -q test -Dtest=P999Example
 */
@RunWith(RobolectricTestRunner.class)
public class P999Example {

    @Test
    public void run() throws Exception {
        P999Host host = new P999Host("1.1.0");
        IDCardInfo card = new IDCardInfo();
        card.setName("Zhang San");
        card.setGender("M");
        card.setCardNum("110101199001011234");
        card.setAddress("1 Example Road, Beijing");
        host.device.card = card;

        System.out.println("service versions: " + Arrays.toString(SDKManager.getServiceVersion(host)));

        PrinterManager printer = SDKManager.getPrinterManager(host);
        printer.powerOn();
        TextEntity text = new TextEntity();
        text.append("P999 example receipt");
        System.out.println("print: init " + printer.initPrinter() + ", result " + printer.printText(text)
                + ", printer holds " + host.device.printed);

        IDCardManager reader = SDKManager.getIDCardManager(host);
        reader.powerOn();
        IDCardInfo read = reader.readIDCard(3000);
        System.out.println("ID card: " + (read == null ? "none" : read.getName() + ", " + read.getGender() + ", "
                + read.getCardNum() + ", " + read.getAddress()));
        reader.powerOff();
    }
}
