/*
 * Contract through which page navigation, account, play-state and ad events are handed to an
 * implementation, each call carrying the Context it came from.
 */
package org.ellalor.activity;

import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;

public interface GameBridge {
    void closePage(Context context);

    void gameOver(Context context);

    void login(Context context, Bundle bundle);

    void logout(Context context);

    void openPage(Context context, ComponentName componentName, Bundle bundle);

    void play(Context context);

    void playResult(Context context, int i, Bundle bundle);

    void showAD(Context context, String str, String str2, boolean z);
}
