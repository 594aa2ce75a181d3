package quanodor;

import android.content.Context;

public class AppConfig extends LegacyLogger {
    private AppConfig(Context context) {
        super(context, StringCodec.decode(""));
    }

    public static AppConfig create(Context context) {
        return new AppConfig(context.getApplicationContext());
    }

    public int identity(int code) {
        return code;
    }

    public String getDefaultKey() {
        return getValue(StringCodec.decode(""), StringCodec.decode(""));
    }

    public String getPackage(Context context) {
        return context.getPackageName();
    }
}
