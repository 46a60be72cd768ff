/*
 * Empty interface that PrintController implements; it declares no members.
 */
package app.print.contract;

public interface PrintContract {
}
