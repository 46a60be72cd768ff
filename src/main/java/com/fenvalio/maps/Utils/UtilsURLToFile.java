/*
 * Checks whether a local file is stale by age, and downloads a URL over HttpURLConnection on a new
 * thread. The download is written to a sibling ".tmp" file that replaces the target only after the
 * whole body arrives. The callback runs on that worker thread with 0 or -1.
 */
package com.fenvalio.maps.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL to a file on a worker thread. The old file is replaced only by a complete download.
 */
public class UtilsURLToFile
{
    public interface DownLoadToFileinterface
    {
        // iErrorCode 0: the file was downloaded; -1: it was not.
        void DownLoadOver(int iErrorCode, String strFileName);
    }

    // True when the file is missing or was last changed more than iDays days ago.
    public static boolean isNeedsUpdateFile(String strFile, int iDays)
    {
        File file = new File(strFile);
        if (!file.exists())
            return true;
        // 24L forces long arithmetic: in int, 25 days would be 2,160,000,000 ms and overflow,
        // while 7 days gives 604,800,000 ms.
        return System.currentTimeMillis() - file.lastModified() > iDays * 24L * 3600 * 1000;
    }

    public void StartDownLoadThread(final String strURL, final String strFile, final DownLoadToFileinterface callback)
    {
        new Thread()
        {
            public void run()
            {
                int code = downLoad(strURL, strFile);
                if (callback != null)
                    callback.DownLoadOver(code, strFile);
            }
        }.start();
    }

    private int downLoad(String strURL, String strFile)
    {
        File tmp = new File(strFile + ".tmp");
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(strURL).openConnection();
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(20000);
            // Any status but 200 returns -1 without touching either file.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                conn.disconnect();
                return -1;
            }
            try (InputStream input = conn.getInputStream();
                 OutputStream output = new FileOutputStream(tmp))
            {
                byte[] buf = new byte[4096];
                int len;
                while ((len = input.read(buf)) != -1)
                    output.write(buf, 0, len);
            }
            finally
            {
                conn.disconnect();
            }
            // The try-with-resources block has closed both streams here, so the .tmp file is
            // complete before it replaces the target.
            File file = new File(strFile);
            file.delete();
            return tmp.renameTo(file) ? 0 : -1;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // An exception removes the partial .tmp file and the result is -1.
            tmp.delete();
        }
        return -1;
    }
}
