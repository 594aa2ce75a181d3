/*
 * Session extension that declares only a reset call.
 */
package quanodor;

public interface ResetCallback extends Session {
    void onReset();
}
