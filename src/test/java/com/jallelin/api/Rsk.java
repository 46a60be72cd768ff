package com.jallelin.api;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_16LE;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test side of the device stand-in (stubs/native/rskapi.c): its folder and files, and waiting on the main looper. */
public final class Rsk {
    public static File dir;

    /** Points the stand-in at an empty folder and chooses the device type GetDevice() reports. */
    public static File use(File folder, int device) throws IOException {
        dir = folder;
        if (dir.exists()) for (File f : dir.listFiles()) f.delete();
        dir.mkdirs();
        System.setProperty("rskapi.dir", dir.getPath());
        System.setProperty("rskapi.device", String.valueOf(device));
        RskApi.mode = 0;
        return dir;
    }

    public static File use(int device) throws IOException {
        return use(Files.createTempDirectory(new File("target").toPath(), "rskapi").toFile(), device);
    }

    public static void put(String name, byte[] data) throws IOException {
        Files.write(new File(dir, name).toPath(), data);
    }

    /** What reached the printer, one char per byte. */
    public static String paper() {
        File f = new File(dir, "printer.bin");
        try {
            return f.exists() ? new String(Files.readAllBytes(f.toPath()), ISO_8859_1) : "";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String bytes(String s, String charset) throws IOException {
        return new String(s.getBytes(charset), ISO_8859_1);
    }

    /** A resident ID card's text as the reader returns it: 128 UTF-16LE chars at IdCardParser's offsets. */
    public static byte[] idCard(String... f) {
        int[] width = {15, 1, 2, 8, 35, 18, 15, 8, 8, 14, 1, 3};
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < width.length; i++) {
            String v = i < f.length ? f[i] : "";
            s.append(v);
            for (int k = v.length(); k < width[i]; k++) s.append(' ');
        }
        return s.toString().getBytes(UTF_16LE);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
