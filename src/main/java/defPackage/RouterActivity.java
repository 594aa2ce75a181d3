package defPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/** Opened after a crash when the crash config asks for a screen: passes the report on to the upload service. */
public class RouterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent upload = new Intent(getIntent());
        upload.setClass(this, HeraCrashService.class);
        try {
            startService(upload);
        } catch (Exception ignored) {
        }
        finish();
    }
}
