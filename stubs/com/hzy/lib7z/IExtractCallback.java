// Stand-in for the 7z extraction library (lib7z): told how an extraction ended.
package com.hzy.lib7z;

public interface IExtractCallback {
    void onError(int errorCode, String message);

    default void onSucceed() {
    }
}
