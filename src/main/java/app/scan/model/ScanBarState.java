/*
 * Holds the listener that ScanBarManager hands decoded scan results to, plus a type and a manager.
 */
package app.scan.model;

import app.device.ScanBarManager;

import com.selvelix.scanbarapi.IScanBarListener;

public class ScanBarState {
    public IScanBarListener listener;
    public int type = 0;
    public ScanBarManager scanner;
}
