package com.ixreno.printer.jq;

import android.bluetooth.BluetoothAdapter;

import com.ixreno.printer.jq.esc.ESC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the JQ Bluetooth printer SDK's JQPrinter (vendor jar, not served). It opens only a
 * printer that the adapter has paired; what the open printer is asked to print is kept in
 * {@link #printed} in order, so that a run can read it back. Its state has paper unless the system
 * property jqprinter.paper is "out".
 */
public class JQPrinter {

    public boolean isNoPaper;
    public boolean isOverHeat;
    public boolean isBatteryLow;
    public boolean isPrinting;
    public boolean isCoverOpen;

    public final ESC esc = new ESC(this);
    public final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

    private final Printer_define.PRINTER_MODEL model;
    private volatile boolean opened;

    public JQPrinter(Printer_define.PRINTER_MODEL model) {
        this.model = model;
    }

    public boolean open(String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        opened = false;
        if (adapter != null && BluetoothAdapter.checkBluetoothAddress(address)) {
            opened = adapter.getBondedDevices().contains(adapter.getRemoteDevice(address));
        }
        return opened;
    }

    public boolean wakeUp() {
        return keep("wake up");
    }

    public String getModel() {
        return model.name();
    }

    public boolean close() {
        opened = false;
        return true;
    }

    /** The one model here, JLP351, takes ESC commands. */
    public boolean getESCsupport() {
        return model == Printer_define.PRINTER_MODEL.JLP351;
    }

    public boolean getPrinterState(int timeout) {
        if (!opened) {
            return false;
        }
        isNoPaper = "out".equals(System.getProperty("jqprinter.paper"));
        return true;
    }

    /** Keeps one command of the open printer; false when it is not open. */
    public boolean keep(String command) {
        if (!opened) {
            return false;
        }
        printed.add(command);
        return true;
    }
}
