/*
 * Wraps a nv-websocket-client WebSocket as a process-wide client that connects asynchronously,
 * retries after failures and forwards connect, close and text events to one registered
 * WebSocketListener. Each connect() builds a fresh socket from the shared factory and marks the
 * state CONNECTING. The library's callbacks in NVWebSocketListener then move it to
 * CONNECT_SUCCESS, CONNECT_FAIL or CONNECT_DISCONNECT. After a failed connect or an unrequested
 * close, the listener's onDisConnected return value decides whether reconnect() schedules another
 * connect() on this object's Timer. setUrl must come before connect(), and sendText only sends
 * while the state is CONNECT_SUCCESS.
 */
package cn.com.solvitro.standardzgt_v3.websocket;

import android.text.TextUtils;
import android.widget.Toast;

import cn.com.solvitro.standardzgt_v3.ZgtApplication;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Title:自定义Websocket客户端 </p>
 * <p>Description: <pre>
 * 使用方法：
 * 1.获取实例：PushWebsocket.getInstance().setWebSocketListener(this);
 * 2.设置地址：mPushWebsocket.setUrl(url);
 * 3.连接服务器：mPushWebsocket.connect();
 * 4.发送指令：mPushWebsocket.sendText(pushong);
 * 5.断开连接：mPushWebsocket.disconnect();
 * </pre></p>
 */
public class PushWebsocket {

    /**
     * Holds the most recent object built by either constructor, not only by getInstance; building
     * a new one disconnects the previous one and cancels its timer.
     */
    static PushWebsocket instance = null;
    /**
     * One factory serves every connect() of this object; setTimeOut sets its connection timeout.
     */
    WebSocketFactory mWebSocketFactory;
    /**
     * WebSocket连接
     */
    private WebSocket mWebSocket;
    /**
     * Null or empty makes connect() show a toast and return without connecting or scheduling a
     * retry.
     */
    private String mUri;
    /**
     * 消息队列大小
     */
    private static final int FRAME_QUEUE_SIZE = 5;
    /**
     * 连接超时（ms）
     */
    private static final int DEFAULT_SOCKET_CONNECTTIMEOUT = 3 * 1000;
    /**
     * 重连间隔（ms）
     */
    private static final int DEFAULT_SOCKET_RECONNECTINTERVAL = 3 * 1000;
    /**
     * 重连尝试器
     */
    private Timer mReconnectTimer;
    /**
     * 重连任务器
     */
    private TimerTask mReconnectTimerTask;
    /**
     * 成员长连接状态
     */
    private ConnectStatus mConnectStatus = ConnectStatus.CONNECT_DISCONNECT;
    /**
     * 通信监听器
     */
    WebSocketListener mWebSocketListener;
    /**
     * Creates lazily under the class lock; the constructor itself also registers the new object as
     * instance.
     */
    public static synchronized PushWebsocket getInstance(){
        if(instance ==null){
            instance = new PushWebsocket();
        }
        return instance;
    }
    public PushWebsocket() {
        this(DEFAULT_SOCKET_CONNECTTIMEOUT);
    }

    public PushWebsocket(int timeout) {
        mReconnectTimer = new Timer();
        setTimeOut(timeout);
        if(instance!=null){
            instance.disconnect();
            // Cancelling the old Timer drops its pending reconnect task, and a cancelled
            // java.util.Timer rejects new schedules, so the replaced object can no longer
            // reconnect.
            instance.mReconnectTimer.cancel();
            instance = null;
        }
        // From here on, getInstance returns this object, even when it was built with new.
        instance = this;
    }

    public void setWebSocketListener(WebSocketListener webSocketListener){
        this.mWebSocketListener = webSocketListener;
    }

    /**
     * <p>设置服务器地址</p>
     */
    public PushWebsocket setUrl(String url) {
        this.mUri = url;
        return this;
    }

    /**
     * 设置超时时间
     */
    public PushWebsocket setTimeOut(int timeout) {
        // The field starts null, and the constructor calls this before anything else, so the first
        // call creates the factory and later calls reuse it.
        if (mWebSocketFactory == null) {
            mWebSocketFactory = new WebSocketFactory();
        }
        mWebSocketFactory.setConnectionTimeout(timeout);
        return this;
    }

    /**
     * 连接
     */
    public void connect() {
        try {
            if (!TextUtils.isEmpty(mUri)) {
                /**
                 * 1.创建连接
                 * 2.setFrameQueueSize：设置帧队列大小
                 * 3.MissingCloseFrameAllowed设为false
                 * 4.开启异步连接
                 */
                mWebSocket = mWebSocketFactory.createSocket(mUri)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(new NVWebSocketListener());
                // The state is set before connectAsynchronously so that a reconnect() running
                // meanwhile sees CONNECTING and schedules no second attempt; the library's
                // callbacks overwrite it later.
                setConnectStatus(ConnectStatus.CONNECTING);
                mWebSocket.connectAsynchronously();
            } else {
                Toast.makeText(ZgtApplication.getInstance(), "ws地址未设置", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // If createSocket failed on the first attempt, mWebSocket is still null and
            // reconnect() does nothing; on later attempts it holds the previous, closed socket, so
            // a retry is scheduled.
            reconnect();
        }
    }

    /**
     * <p>发送信息</p>
     */
    public void sendText(String text) {
        // Text sent while not connected is dropped without a queue or error.
        if (mWebSocket != null && getConnectStatus() == ConnectStatus.CONNECT_SUCCESS) {
            mWebSocket.sendText(text);
        }
    }

    /**
     * 设置连接状态
     */
    private void setConnectStatus(ConnectStatus connectStatus) {
        this.mConnectStatus = connectStatus;
    }

    /**
     * 获取连接状态
     */
    public ConnectStatus getConnectStatus() {
        return mConnectStatus;
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        // Cancels a pending retry so it cannot reopen the connection after this call.
        if (mReconnectTimerTask != null) mReconnectTimerTask.cancel();
        // The status becomes null, not CONNECT_DISCONNECT, so getConnectStatus may return null.
        // The library's onDisconnected callback later sets CONNECT_DISCONNECT and, as this close
        // was asked for, does not reconnect. It is set first, as that callback runs on another thread.
        setConnectStatus(null);
        if (mWebSocket != null) mWebSocket.disconnect();
    }

    /**
     * 重连
     */
    public void reconnect() {
        // Schedules only when an earlier socket exists, is not open and no attempt is CONNECTING;
        // the null state left by disconnect() passes this check.
        if (mWebSocket != null && !mWebSocket.isOpen() &&
                getConnectStatus() != ConnectStatus.CONNECTING) {
            mReconnectTimerTask = new TimerTask() {
                public void run() {
                    connect();
                }
            };
            // One-shot task 3000 ms later; each further failure that reaches here schedules the
            // next, so retries repeat about every three seconds while onDisConnected keeps
            // returning true.
            mReconnectTimer.schedule(mReconnectTimerTask, DEFAULT_SOCKET_RECONNECTINTERVAL);
        }
    }

    /**
     * description: 连接状态
     */
    public enum ConnectStatus {
        CONNECT_DISCONNECT, // ws_未连接
        CONNECT_SUCCESS,    // ws_连接成功
        CONNECT_FAIL,       // ws_连接失败
        CONNECTING          // ws_连接中
    }

    /**
     * description: 监听器，用于通信回调
     */
    public interface WebSocketListener {
        /**
         * description:ws_连接成功
         */
        void onConnected(WebSocket webSocket, Map<String, List<String>> headers) throws Exception;

        /**
         * ws_连接断开
         */
        boolean onDisConnected(PushWebsocket pushWebsocket);

        /**
         * description:ws_通信文本
         */
        void onTextMessage(WebSocket webSocket, String text) throws Exception;
    }

    /**
     * <p>Title: </p>
     * <p>Description: WebSocket Listener</p>
     */
    class NVWebSocketListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            System.out.println("OS. WebSocket onConnected");
            // The state becomes CONNECT_SUCCESS before the listener is told, so sendText called
            // from the listener's onConnected goes through.
            setConnectStatus(ConnectStatus.CONNECT_SUCCESS);
            if(mWebSocketListener != null){
                mWebSocketListener.onConnected(websocket, headers);
            }
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            System.out.println("OS. WebSocket onConnectError");
            setConnectStatus(ConnectStatus.CONNECT_FAIL);
            // onDisConnected is called for connect errors as well as closes, and returning true
            // asks for a retry; with no listener, no retry happens.
            if (mWebSocketListener != null && mWebSocketListener.onDisConnected(PushWebsocket.this)) {
                reconnect();
            }
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, 
                                   WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            System.out.println("OS. WebSocket onDisconnected");
            // Reads the null marker left by disconnect() before overwriting it, to tell a
            // requested close from a dropped connection.
            boolean closedByUser = getConnectStatus() == null;
            setConnectStatus(ConnectStatus.CONNECT_DISCONNECT);
            if (!closedByUser && mWebSocketListener != null && mWebSocketListener.onDisConnected(PushWebsocket.this)) {
                reconnect();
            }
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            System.out.println("OS. WebSocket onTextMessage");
            if (mWebSocketListener != null){
                mWebSocketListener.onTextMessage(websocket, text);
            }
        }

        @Override
        public void onSendError(WebSocket websocket, WebSocketException cause, WebSocketFrame frame) throws Exception {
            // Only calls super, so a failed send neither changes the state nor triggers a
            // reconnect.
            super.onSendError(websocket, cause, frame);
        }
    }
}
