package site.haoyin.lib.bluetooth.listener;

/** Stand-in for the MD printer SDK's listener for data from the printer (vendor jar, not served). */
public interface IReceiveDataListener {

    void onReceiveData(byte[] data);
}
