package site.haoyin.lib.utils;

/** Stand-in for the MD printer SDK's ByteUtil (vendor jar, not served). */
public class ByteUtil {

    /** The length of a receive buffer without its trailing zero bytes. */
    public static int returnActualLength(byte[] data) {
        int n = data.length;
        while (n > 0 && data[n - 1] == 0) {
            n--;
        }
        return n;
    }
}
