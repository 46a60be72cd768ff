/*
 * Empty interface that ScanBarContext implements; it declares no members.
 */
package app.scan.contract;

public interface ScanBarContract {
}
