/*
 * Callbacks DataProviderClient fires when its service binding connects or drops.
 */
package zwwl.aidlclient;

public interface OnConnectChangeListener {
    void onConnected();

    void onDisconnected();
}
