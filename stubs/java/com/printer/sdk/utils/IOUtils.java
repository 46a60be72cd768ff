package com.printer.sdk.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/** Stand-in for the XD printer SDK's IOUtils (vendor jar, not served): a log file on external storage. */
public class IOUtils {

    public static void writeStrToSD(Context context, String str) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            return;
        }
        try (FileWriter w = new FileWriter(new File(dir, "printer_sdk.log"), true)) {
            w.write(str + "\n");
        } catch (IOException e) {
            Log.w("IOUtils", e);
        }
    }
}
