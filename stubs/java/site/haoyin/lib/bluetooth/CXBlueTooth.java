package site.haoyin.lib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import site.haoyin.lib.CXComm;
import site.haoyin.lib.bluetooth.listener.IBlueToothListener;
import site.haoyin.lib.bluetooth.listener.IReceiveDataListener;

/**
 * Stand-in for the MD printer SDK's Bluetooth link (vendor jar, not served): one link, which
 * connects only to a printer that the adapter has paired and tells the listener so at once. The
 * printer never answers, so the receive listener is only held.
 */
public class CXBlueTooth extends CXComm {

    private static CXBlueTooth instance;

    private IReceiveDataListener receiveListener;
    private IBlueToothListener listener;
    private volatile boolean connected;

    public static synchronized CXBlueTooth getInstance() {
        if (instance == null) {
            instance = new CXBlueTooth();
        }
        return instance;
    }

    public void recv(IReceiveDataListener listener) {
        receiveListener = listener;
    }

    public void setBlueToothListener(IBlueToothListener listener) {
        this.listener = listener;
    }

    public void conn(BluetoothDevice device) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        connected = device != null && adapter != null && adapter.getBondedDevices().contains(device);
        if (listener != null) {
            if (connected) {
                listener.onConnected();
            } else {
                listener.onError();
            }
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public boolean send(String command) {
        if (!connected) {
            return false;
        }
        received.add(command);
        return true;
    }
}
