/*
 * Runs PushWebsocket against a local MockWebServer that accepts two WebSocket upgrades. The test
 * sets the address and text listener through ZgtApplication and sets a user id, which must bring
 * the first handshake. It then passes a text each way and drops the server side to force a
 * reconnect. Finally it disconnects on purpose and checks that no third handshake follows.
 */
package cn.com.solvitro.standardzgt_v3;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.com.solvitro.standardzgt_v3.shareparams.ServerSetting;
import cn.com.solvitro.standardzgt_v3.websocket.PushWebsocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class PushChannelTest {

    @Test
    public void connectsSendsReceivesAndReconnectsAfterADrop() throws Exception {
        // OkHttp calls the listener on its own threads; these queues hand sockets and texts to the
        // test thread, and each poll waits up to its timeout and returns null if nothing came.
        BlockingQueue<WebSocket> serverSockets = new LinkedBlockingQueue<>();
        BlockingQueue<String> atServer = new LinkedBlockingQueue<>();
        WebSocketListener serverSide = new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                serverSockets.add(webSocket);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                atServer.add(text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the client's close completes the close handshake instead of leaving
                // the socket half closed.
                webSocket.close(code, null);
            }
        };
        MockWebServer server = new MockWebServer();
        // One upgrade serves the first connection and the other the reconnect after the drop.
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        server.enqueue(new MockResponse().withWebSocketUpgrade(serverSide));
        // Port 0 lets the system pick a free port, read back through getPort when the socket
        // address is built.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        PushWebsocket push = PushWebsocket.getInstance();
        try {
            ZgtApplication app = (ZgtApplication) RuntimeEnvironment.getApplication();
            new ServerSetting(app).setWsUrl("ws://127.0.0.1:" + server.getPort() + "/socket/websocket");
            BlockingQueue<String> received = new LinkedBlockingQueue<>();
            app.setWebSocketTextListener((webSocket, text) -> received.add(text));

            app.setWebsocketUid("u1");
            // The handshake path is the configured /socket/websocket with the user id appended as
            // userId=u1.
            assertEquals("/socket/websocket?userId=u1", server.takeRequest(20, SECONDS).getPath());
            WebSocket first = serverSockets.poll(20, SECONDS);
            first.send("{\"confId\":\"8001\"}");
            assertEquals("{\"confId\":\"8001\"}", received.poll(20, SECONDS));
            assertEquals(PushWebsocket.ConnectStatus.CONNECT_SUCCESS, push.getConnectStatus());
            push.sendText("hello");
            assertEquals("hello", atServer.poll(20, SECONDS));

            first.close(1000, "drop");
            // A normal close from the server side must be followed by a second handshake within 20
            // seconds.
            assertNotNull(server.takeRequest(20, SECONDS));
            WebSocket second = serverSockets.poll(20, SECONDS);
            second.send("again");
            assertEquals("again", received.poll(20, SECONDS));
            push.disconnect();   // closed on purpose: no reconnect follows
            assertNull(server.takeRequest(5, SECONDS));
            push.setWebSocketListener(null);
            second.close(1000, "end");
        } finally {
            // PushWebsocket is one shared instance, so the listener holding this test's queue is
            // cleared even when an assertion fails.
            push.setWebSocketListener(null);
            server.shutdown();
        }
    }
}
