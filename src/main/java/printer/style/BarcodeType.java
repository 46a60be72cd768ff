/*
 * Barcode kinds with the type code printCode128 writes after GS k.
 */
package printer.style;

public enum BarcodeType {
    UPC_A(0)
    , UPC_E(1)
    , EAN13(2)
    , EAN8(3)
    , CODE39(4)
    , CODABAR(6)
    , CODE128(73);
    public int code;

    BarcodeType(int code) {
        this.code = code;
    }
}
