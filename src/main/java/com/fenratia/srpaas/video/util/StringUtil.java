/*
 * Static string helpers: blank checks, null to empty, lenient reads of single JSON fields through
 * Gson, Gson serialization of a message, and an optional append-only log file. Nothing is written
 * to the file until initWriteToFile(true) is called. Exceptionex sends an exception both to the
 * log and to that file.
 */
package com.fenratia.srpaas.video.util;

import com.fenratia.srpaas.base.util.log.SRLog;
import com.fenratia.srpaas.video.contant.Configure;
import com.fenratia.srpaas.video.model.entry.sendMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class StringUtil {

    private static final SRLog log = new SRLog(StringUtil.class.getName());
    /**
     * Shared by all callers, and writeToFile checks it first on each call.
     */
    private static boolean isWriteToFile = false;

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmptyOrNull(String str) {
        // Also counts the literal text null as empty, in any letter case and with padding, so "
        // NULL " is empty.
        return isEmpty(str) || "null".equalsIgnoreCase(str.trim());
    }

    /** str, or "" for null. */
    public static String toString(String str) {
        return str == null ? "" : str;
    }

    public static boolean IntToBoolean(int value) {
        return value != 0;
    }

    /** The text under key in the JSON object json; "" when it is missing or json is no object. */
    public static String getJsonValue(String json, String key) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            // getAsString throws for an object or array value; that, a parse failure and JSON that
            // is no object all land in the catch below and give "".
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** The number under key in the JSON object json; 0 when it is missing or not a number. */
    public static int getJsonIntValue(String json, String key) {
        try {
            // A missing key yields "", which fails to parse and also gives 0, as does a decimal
            // such as "3.5".
            return Integer.parseInt(getJsonValue(json, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String toJson(sendMessage message) {
        return new Gson().toJson(message);
    }

    /** Once on, writeToFile appends to the day's log file (Configure.nativeFlie). */
    public static void initWriteToFile(boolean write) {
        isWriteToFile = write;
    }

    /**
     * Synchronized so lines written from several threads do not mix inside the file.
     */
    public static synchronized void writeToFile(String tag, String msg) {
        if (!isWriteToFile) {
            return;
        }
        File file = new File(Configure.nativeFlie);
        File dir = file.getParentFile();
        // Creates missing parent folders; if that fails, the line is dropped without a log entry.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return;
        }
        // true opens the file to append; try-with-resources closes the writer even when write
        // throws.
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(Configure.dateFormat.format(new Date()) + " " + tag + ": " + msg + "\n");
        } catch (IOException e) {
            log.E("writeToFile..." + e.getMessage());
        }
    }

    public static void Exceptionex(String tag, String msg, Exception e) {
        log.E(tag + msg + e);
        writeToFile(tag, msg + e);
    }
}
