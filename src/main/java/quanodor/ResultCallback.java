package quanodor;

import defPackage.JumpCallback;

/** The loading screen's end-of-jump callback: onResult(code, url) only; the intermediate url is of no interest. */
public interface ResultCallback extends JumpCallback {
    @Override
    default void onUrl(String url) {
    }
}
