package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;


public class PromptActivity extends Activity {
    private Handler handler = new Handler() {
        @Override // android.os.Handler
        public void handleMessage(Message message) {
            if (message.what == 1) {
                if (SettingsHelper.canInstallPackages(PromptActivity.this)) {
                    if (PromptActivity.this.item != null) {
                        ApkInstaller.installWithRetry(PromptActivity.this, PromptActivity.this.item, false);
                        StatsReporter2.reportEvent(67305333, BundleFactory2.createBundle(StringDecryptor.decrypt(""), PromptActivity.this.item.packageName), true);
                        return;
                    }
                    return;
                }
                int i2 = message.arg1;
                int i3 = i2 - 1;
                if (i3 <= 0) {
                    return;
                }
                // Poll again in a second until the countdown runs out
                PromptActivity.this.handler.sendMessageDelayed(PromptActivity.this.handler.obtainMessage(1, i3, 0), 1000L);
            }
        }
    };
    private UpdateInfo item;

    public static void launch(Context context, UpdateInfo updateInfo) {
        Intent intent = new Intent();
        intent.setClass(context, PromptActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        updateInfo.writeToIntent(intent);
        context.startActivity(intent);
    }

    @Override // android.app.Activity
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            this.item = UpdateInfo.readFromIntent(intent);
        }
        UnknownSourceGuideDialog unknownSourceGuideDialog = new UnknownSourceGuideDialog(this);
        unknownSourceGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override // android.content.DialogInterface.OnDismissListener
            public void onDismiss(DialogInterface dialogInterface) {
                PromptActivity.this.finish();
                PromptActivity.this.handler.sendMessage(PromptActivity.this.handler.obtainMessage(1, 30, 0));
            }
        });
        unknownSourceGuideDialog.show();
        Window window = unknownSourceGuideDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            attributes.height = -2;
            attributes.width = defaultDisplay.getWidth();
            window.setAttributes(attributes);
        }
    }
}
