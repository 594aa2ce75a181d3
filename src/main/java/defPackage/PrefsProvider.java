/*
 * Supplies the SharedPreferences file that WatermarkConfig reads and writes, as a zero-argument
 * Kotlin function. WatermarkConfig wraps it in LazyKt.lazy, so the file is opened on the first
 * preference access rather than at class load.
 */
package defPackage;

import android.content.SharedPreferences;

import com.belsaren.quanodor.free.CameraApp;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

public final class PrefsProvider extends Lambda implements Function0 {
    public static final PrefsProvider instance = new PrefsProvider();
    /** the provider that PackCache and PackManager use (their own preferences file) */
    public static final PackPrefsProvider INSTANCE = PackPrefsProvider.INSTANCE;

    PrefsProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getSharedPreferences();
    }

    public final SharedPreferences getSharedPreferences() {
        // Mode 0 is Context.MODE_PRIVATE, and the file name comes from a decrypted string.
        return CameraApp.Companion.getContext().getSharedPreferences(StringDecryptor.decrypt(""), 0);
    }
}
