/*
 * Owns one ScanBarState created with the object and implements the empty ScanBarContract.
 */
package app.scan.session;

import app.scan.contract.ScanBarContract;
import app.scan.model.ScanBarState;

public class ScanBarContext implements ScanBarContract {
    public ScanBarState state = new ScanBarState();
}
