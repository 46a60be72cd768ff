package com.evretec.sdk.aidl.terminal;

import com.evretec.p999.sdk.aidl.terminal.IUpdateCallback;

/** The terminal's own settings: printer baud rate and firmware upgrade. */
interface ITerminalManager {
    boolean useCustomBaudrate(int baudrate);
    boolean useNormalBaudrate();
    boolean switchUpgradeMode(int firmware);
    void updatePrinterFirmware(in byte[] content, IUpdateCallback callback);
}
