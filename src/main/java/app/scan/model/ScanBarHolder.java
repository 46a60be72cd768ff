/*
 * Wraps a ScanBarState as a scan target, so scan results reach its listener.
 */
package app.scan.model;

import app.device.ScanBarManager;

public class ScanBarHolder implements ScanBarManager.ScanBarTarget {
    public final ScanBarState state;

    public ScanBarHolder(ScanBarState state) {
        this.state = state;
    }
}
