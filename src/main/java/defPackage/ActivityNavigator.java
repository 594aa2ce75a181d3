package defPackage;

import android.content.Context;
import android.content.Intent;

import quanodor.StringDecryptor;
import quanodor.cdz;

public final class ActivityNavigator {

    public static final void openScreen(Context context) {
        cdz.b(context, StringDecryptor.decrypt(""));
        context.startActivity(new Intent(context, MessageSettingActivity.class));
    }

}
