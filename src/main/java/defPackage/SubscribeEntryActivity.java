/*
 * Acts as a pass-through screen. On creation it reads one string extra, starts SubscribeActivity
 * through its launcher's default-argument helper, and finishes in the same onCreate call.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import quanodor.BaseActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;
import quanodor.StringDecryptor;

public final class SubscribeEntryActivity extends BaseActivity {

    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SubscribeEntryActivity.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};

    /**
     * Reads the extra on first access and caches the result, null included.
     */
    private final Lazy<String> sourceLazy = LazyKt.lazy(new ExtraLoader());

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscribeActivity.Launcher companion = SubscribeActivity.Companion;
        Context context = this;
        String source = onFinished();
        // A null source is replaced by a fixed fallback string before launching; 52 and the null
        // arguments are passed to the helper unchanged.
        SubscribeActivity.Launcher.startSubscribeDefault$default(
                companion,
                context,
                source == null ? StringDecryptor.decrypt("") : source,
                null,
                StringDecryptor.decrypt(""),
                null,
                null,
                52,
                null);
        // Finishing right after the launch takes this screen off the back stack, so pressing back
        // from SubscribeActivity does not return here.
        finish();
    }

    private final String onFinished() {
        Lazy lazy = this.sourceLazy;
        KProperty kProperty = propertyDelegates[0];
        return (String) lazy.getValue();
    }

    private final class ExtraLoader extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return load();
        }

        /**
         * Returns null when there is no intent or the extra is missing.
         */
        public final String load() {
            Intent intent = SubscribeEntryActivity.this.getIntent();
            if (intent != null) {
                return intent.getStringExtra(StringDecryptor.decrypt(""));
            }
            return null;
        }

        ExtraLoader() {
            super(0);
        }
    }
}
