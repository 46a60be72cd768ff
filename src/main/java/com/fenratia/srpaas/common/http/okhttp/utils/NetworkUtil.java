/*
 * Finds this device's IPv4 address and hardware address by scanning the network interfaces on each
 * call. Both getters choose the same interface: the first one that is up, is not loopback and
 * carries an IPv4 address. Any failure, or having no such interface, gives an empty string rather
 * than null or an exception.
 */
package com.fenratia.srpaas.common.http.okhttp.utils;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** This device's IPv4 address and MAC, as the stream-info panel shows them. */
public class NetworkUtil {

    private static NetworkUtil instance;

    private NetworkUtil(Context context) {
    }

    public static synchronized NetworkUtil getInstance(Context context) {
        // Lazy creation is synchronized, and later calls return the first instance whatever
        // context they pass.
        if (instance == null) instance = new NetworkUtil(context);
        return instance;
    }

    /**
     * Returns null when no interface qualifies, for example when only the loopback interface is
     * up.
     */
    private NetworkInterface activeInterface() throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!ni.isUp() || ni.isLoopback()) continue;
            for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                if (a instanceof Inet4Address) return ni;
            }
        }
        return null;
    }

    public String getIpAddress() {
        try {
            NetworkInterface ni = activeInterface();
            if (ni != null) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (a instanceof Inet4Address) return a.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public String getMac() {
        try {
            NetworkInterface ni = activeInterface();
            // getHardwareAddress can return null, for example when the interface has no hardware
            // address or access is denied, and that also gives an empty string.
            byte[] mac = ni == null ? null : ni.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // Each byte becomes two uppercase hex digits, joined by colons, so six bytes
                    // give a form like 0A:1B:2C:3D:4E:5F. %02X prints a negative byte as its
                    // unsigned value.
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
