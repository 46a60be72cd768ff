package site.haoyin.lib.bluetooth.listener;

/** Stand-in for the MD printer SDK's connection listener (vendor jar, not served). */
public interface IBlueToothListener {

    void onConnected();

    void onDisConnected();

    void onError();
}
