/*
 * Runs a one-off permission prompt for the activity that started it. start launches this activity
 * for a result, onCreate picks the permission set from the type extra and hands it to
 * PermissionRequester, and the callback turns the outcome into this activity's result before
 * finishing. Granted yields RESULT_OK. Denied or never-ask yields 9001; in the never-ask case the
 * permission settings are opened first, but only if the settings hint extra was set.
 */
package defPackage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Asks for the storage permission (type 0) or camera and storage (type 1) for the activity that started it.
 * Answers RESULT_OK when granted, else 9001, on which the starting activity closes (see quanodor.BaseActivity).
 */
public class PermissionActivity extends Activity {
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_SETTINGS_HINT = "settings_hint";

    /**
     * The source argument is never put into the intent; only the type and the settings hint reach
     * onCreate, and the answer comes back to the caller's onActivityResult under request code
     * 9000.
     */
    public static void start(Activity activity, int type, String source, boolean settingsHint) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_SETTINGS_HINT, settingsHint);
        activity.startActivityForResult(intent, 9000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any type other than 1, including a missing extra (default 0), asks for storage alone;
        // type 1 adds the camera.
        String[] permissions = getIntent().getIntExtra(EXTRA_TYPE, 0) == 1
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        final boolean settingsHint = getIntent().getBooleanExtra(EXTRA_SETTINGS_HINT, false);
        PermissionRequester.from(this).setPermissions(permissions).setTarget(new PermissionCallback() {
            @Override
            public void onPermissionsGranted(String[] granted) {
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onPermissionsDenied(String[] denied) {
                setResult(9001);
                finish();
            }

            @Override
            public void onPermissionsNeverAsk(String[] neverAsk) {
                // The settings call comes before the delegation, so with or without the hint the
                // result is still 9001 and this activity finishes.
                if (settingsHint) {
                    PermissionRequester.from(PermissionActivity.this).openPermissionSettings(PermissionActivity.this);
                }
                onPermissionsDenied(neverAsk);
            }
        }).requestAll();
    }
}
