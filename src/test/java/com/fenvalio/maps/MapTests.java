package com.fenvalio.maps;

import com.fenvalio.android.core.LoadServicesURL;
import com.fenvalio.server.MapServiceServer;
import com.jallelin.api.Rsk;

import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/** Shared by the map tests: the stand-in server on the shipped catalogue, and waiting for results. */
public final class MapTests
{
    public static byte[] catalogue() throws IOException
    {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("offline.xml")) {
            return in.readAllBytes();
        }
    }

    // Starts the server and points the three service addresses at it.
    public static MapServiceServer start(byte[] catalogue) throws IOException
    {
        MapServiceServer server = new MapServiceServer(catalogue);
        LoadServicesURL.setServices(server.url("/route?"), server.url("/geocode"), server.url("/offline.xml"));
        return server;
    }

    public static void await(BooleanSupplier done) throws InterruptedException
    {
        Rsk.await(done);
    }
}
