package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import quanodor.BaseActivity;
import quanodor.Function0;
import quanodor.KProperty;
import quanodor.Lambda;
import quanodor.Lazy;
import quanodor.LazyKt;
import quanodor.PropertyReference1Impl;
import quanodor.Reflection;
import quanodor.StringDecryptor;

public final class SubscribeEntryActivity extends BaseActivity {

    static final KProperty[] propertyDelegates = new KProperty[]{(KProperty) Reflection.a(new PropertyReference1Impl(Reflection.a(SubscribeEntryActivity.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};

    private final Lazy<String> sourceLazy = LazyKt.lazy(new ExtraLoader());

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SubscribeActivity.Companion companion = SubscribeActivity.Companion;
        Context context = this;
        String source = onFinished();
        SubscribeActivity.Companion.startDefault(
                companion,
                context,
                source == null ? StringDecryptor.decrypt("") : source,
                null,
                StringDecryptor.decrypt(""),
                null,
                null,
                52,
                null);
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
