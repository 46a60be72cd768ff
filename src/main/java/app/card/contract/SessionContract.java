/*
 * Declares an empty interface with no methods or constants.
 */
package app.card.contract;

public interface SessionContract {
}
