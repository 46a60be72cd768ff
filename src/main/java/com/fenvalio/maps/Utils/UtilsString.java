/*
 * Drains an InputStream into memory and decodes it as UTF-8 text.
 */
package com.fenvalio.maps.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UtilsString
{
    // Reads the stream to its end as UTF-8 text.
    public static String inputStreamToString(InputStream input) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Reads until end of stream; the stream is left open for its owner to close.
        while ((len = input.read(buf)) != -1)
            out.write(buf, 0, len);
        return out.toString("UTF-8");
    }
}
