/*
 * Pairs an action string with any payload. toString shows both, using the payload's own toString,
 * or null when the payload is null.
 */
package app.print.data;

public class PrintData {
    public Object obj;

    public String action;

    public PrintData(String action, Object obj) {
        this.action = action;
        this.obj = obj;
    }

    @Override
    public String toString() {
        return "PrintData{" +
                "action='" + action + '\'' +
                ", obj=" + obj +
                '}';
    }
}
