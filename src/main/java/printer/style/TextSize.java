/*
 * Character sizes whose value setTextSize sends after GS !.
 */
package printer.style;

public enum TextSize {
    NORMAL(0x00)
    , HEIGHT_DOUBLE(0x01)
    , WIDTH_DOUBLE(0x10)
    , HEIGHT_WIDTH_DOUBLE(0x11);
    public int value;

    TextSize(int value) {
        this.value = value;
    }
}
