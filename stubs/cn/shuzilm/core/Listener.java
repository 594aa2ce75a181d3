// Stand-in for the device-ID SDK's callback: receives the query id the SDK produced.
package cn.shuzilm.core;

public interface Listener {
    void handler(String result);
}
