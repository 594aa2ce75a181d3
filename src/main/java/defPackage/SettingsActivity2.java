/*
 * Binds settings switches to boolean values in AppSettings and shows the current capture mode. The
 * sound and flash switches write straight through on change, while turning the lock switch on
 * stores true only after a confirmation dialog. The storage switch, shown only when StorageUtils
 * reports a secondary path, copies a file from the primary to the secondary path. If that copy
 * throws PrefixedException, a dialog tagged with flag 2 offers the system directory picker. The
 * activity itself listens to that dialog, and the picker result either persists tree permission or
 * turns the storage option back off.
 */
package defPackage;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;

import quanodor.AppSettings;
import quanodor.BaseActivity;
import quanodor.CameraHelper;
import quanodor.ClickThrottle;
import quanodor.FileUtils3;
import quanodor.PrefixedException;
import quanodor.SdkFlags;
import quanodor.StorageUtils;
import quanodor.StringDecryptor;

public class SettingsActivity2 extends BaseActivity implements OptionDialogFragment.OptionListener {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Shown only when CameraHelper reports a front camera; its state is stored as flag Q.
     */
    private SlPreferenceView flashSwitch;
    private SlPreferenceView storageSwitch;
    private SlPreferenceView cameraSoundSwitch;
    private SlPreferenceView lockSwitch;
    private TextView modeText;

    /** 打开拍摄模式页面 */
    void openCaptureMode() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        startActivity(new Intent(this, CaptureModeActivity.class));
    }

    /** 绑定视图 */
    private void isReady() {
        modeText = (TextView) findViewById(R.id.abo);

        cameraSoundSwitch = (SlPreferenceView) findViewById(R.id.a64);
        storageSwitch = (SlPreferenceView) findViewById(R.id.a66);
        flashSwitch = (SlPreferenceView) findViewById(R.id.a65);
        lockSwitch = (SlPreferenceView) findViewById(R.id.a6h);

        // 拍摄模式
        findViewById(R.id.rt).setOnClickListener(v -> onModeClicked(v));
    }

    /** 拍摄模式点击 */
    private void onModeClicked(View v) {
        openCaptureMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 半透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_TRANSLUCENT_STATUS exists from API level 19 (KITKAT), hence the version guard.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        isReady();

        // A fresh CameraInfo is passed in, and the flash row's visibility depends only on the
        // returned boolean.
        if (CameraHelper.hasFrontCamera(new Camera.CameraInfo())) {
            flashSwitch.setVisibility(View.VISIBLE);
        } else {
            flashSwitch.setVisibility(View.GONE);
        }

        boolean sound = AppSettings.getInstance().isFlagK();
        cameraSoundSwitch.setChecked(sound);
        cameraSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getInstance().setFlagK(isChecked);
            }
        });

        boolean mirror = AppSettings.getInstance().isFlagQ();
        flashSwitch.setChecked(mirror);
        flashSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.getInstance().saveFlagQ(isChecked);
            }
        });

        boolean lock = AppSettings.getInstance().isFlagT();
        // R.id.qn is revealed only while flag V is set; the first change of the lock switch clears
        // flag V and hides the view.
        if (AppSettings.getInstance().isFlagV()) {
            findViewById(R.id.qn).setVisibility(View.VISIBLE);
        }
        lockSwitch.setChecked(lock);
        lockSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (AppSettings.getInstance().isFlagV()) {
                    AppSettings.getInstance().setFlagV(false);
                }

                findViewById(R.id.qn).setVisibility(View.GONE);
                // Turning the switch on does not store anything yet, because showConfirmDialog
                // stores true only on confirm and sets the switch back to off on cancel. Turning
                // it off stores false at once.
                if (isChecked) {
                    showConfirmDialog();
                } else {
                    AppSettings.getInstance().setFlagT(false);
                }
            }
        });
    }

    /** 确认对话框 */
    private void showConfirmDialog() {
        OptionDialogFragment confirmDialog = OptionDialogFragment.newInstance(this,
                getString(R.string.zm),
                getString(R.string.l1),
                -1,
                getString(R.string.cj),
                getString(R.string.q0),
                true,
                true);
        confirmDialog.setListener(new OptionDialogFragment.OptionListener() {
            @Override
            public void onConfirm(int flag) {
                AppSettings.getInstance().setFlagT(true);
                lockSwitch.setChecked(true);
            }

            @Override
            public void onCancel(int flag) {
                lockSwitch.setChecked(false);
            }
        });
        // This DialogFragment.show overload takes a FragmentTransaction and commits it itself.
        confirmDialog.show(getSupportFragmentManager().beginTransaction(), StringDecryptor.decrypt(""));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Both refresh on every resume, so a mode chosen in CaptureModeActivity shows as soon as
        // this screen returns.
        updateModeText();
        updateStorageSwitch();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The storage listener is detached on pause and attached again in updateStorageSwitch on
        // resume, after setChecked has restored the saved state.
        storageSwitch.setOnCheckedChangeListener(null);
    }

    /** 更新拍摄模式文本 */
    private void updateModeText() {
        // These are the same 0, 1 and 2 values that CaptureModeActivity writes; any other value
        // leaves the previous text unchanged.
        int count = AppSettings.getInstance().getCount();
        switch (count) {
            case 0:
                modeText.setText(getString(R.string.rz));
                break;
            case 1:
                modeText.setText(getString(R.string.s8));
                break;
            case 2:
                modeText.setText(getString(R.string.s0));
                break;
        }
    }

    /** 更新存储开关 */
    private void updateStorageSwitch() {
        if (AppSettings.getInstance().isFlagS()) {
            if (StorageUtils.secondaryPath != null && !StorageUtils.secondaryPath.isEmpty()) {
                if (AppSettings.getInstance().isFlagM() && SdkFlags.hasLollipopApis) {
                    exportFile();
                }
            }

            AppSettings.getInstance().saveFlagI(false);
        }

        // setChecked runs before the listener is attached, so restoring the saved state neither
        // writes flag M nor starts an export.
        if (StorageUtils.secondaryPath != null && !StorageUtils.secondaryPath.isEmpty()) {
            boolean savePath = AppSettings.getInstance().isFlagM();

            storageSwitch.setVisibility(View.VISIBLE);
            storageSwitch.setChecked(savePath);

            storageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    AppSettings.getInstance().saveFlagM(isChecked);
                    // Turning the option on stores it and exports at once; turning it off only
                    // stores false.
                    if (isChecked && SdkFlags.hasLollipopApis) {
                        exportFile();
                    }
                }
            });
        } else {
            storageSwitch.setVisibility(View.GONE);
        }
    }

    /** 将文件从主存储路径复制到第二存储路径 */
    private void exportFile() {
        try {
            String originalPath = StorageUtils.primaryPath;
            File originalFile = new File(originalPath, StringDecryptor.decrypt(""));

            // The source file is created when it does not exist so that copyPath has a file to
            // copy; createNewFile just returns false if it already exists.
            if (!originalFile.exists()) {
                originalFile.createNewFile();
            }

            String dest = StorageUtils.secondaryPath;
            File destFile = new File(dest, StringDecryptor.decrypt(""));

            FileUtils3.copyPath(SettingsActivity2.this, originalFile.getAbsolutePath(), destFile.getAbsolutePath());
        } catch (Exception e) {
            // Only PrefixedException leads to the permission dialog; any other exception is
            // swallowed and the stored option stays as it was.
            if (e instanceof PrefixedException) {
                showPermissionDialog();
            }
        }
    }

    /** 显示权限对话框 */
    private void showPermissionDialog() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Flag 2 tags this dialog, so this activity's onConfirm and onCancel below react only to
        // it; the activity itself is the listener.
        OptionDialogFragment confirmDialog = OptionDialogFragment.newInstance(this,
                getString(R.string.u9),
                getString(R.string.u8),
                2,
                getString(R.string.ch),
                getString(R.string.zp),
                true,
                true);
        confirmDialog.setListener(this);
        confirmDialog.show(fragmentManager, StringDecryptor.decrypt(""));
    }

    /** 打开目录选择器 */
    private void openDirectoryPicker() {
        if (!SdkFlags.hasLollipopApis) {
            return;
        }

        try {
            Intent i = new Intent(StringDecryptor.decrypt(""));
            i.putExtra(StringDecryptor.decrypt(""), true);
            // Request code 1640 is matched in onActivityResult; an exception while starting the
            // picker is swallowed and nothing else happens.
            startActivityForResult(i, 1640);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request 1640 is processed; any other request code or a
        // cancelled pick goes to the else branch, which turns the storage option and the switch
        // off.
        if (requestCode == 1640 && resultCode == RESULT_OK) {
            Uri treeUri = data.getData();
            if (SdkFlags.hasLollipopApis) {
                // A root tree URI is stored as the SAF root and its read and write grant is
                // persisted so it outlasts this process. A non-root pick turns flag M off and
                // shows the failure toast.
                if (FileUtils3.isRootTreeUri(treeUri)) {
                    FileUtils3.setSafRootPath(treeUri.toString());
                    getApplicationContext().getContentResolver().takePersistableUriPermission(Uri.parse(treeUri.toString()), Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION );
                    Toast.makeText(SettingsActivity2.this, R.string.br, Toast.LENGTH_LONG).show();
                } else {
                    AppSettings.getInstance().saveFlagM(false);
                    Toast.makeText(SettingsActivity2.this, R.string.bq, Toast.LENGTH_LONG).show();
                }
            }
        } else {
            AppSettings.getInstance().saveFlagM(false);
            storageSwitch.setChecked(false);
            Toast.makeText(SettingsActivity2.this, R.string.bq, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onCancel(int flag) {
        // Cancelling the permission dialog reverts both the stored option and the switch, so they
        // stay in step.
        if (flag == 2) {
            AppSettings.getInstance().saveFlagM(false);
            storageSwitch.setChecked(false);
        }
    }

    @Override
    public void onConfirm(int flag) {
        // Confirming opens the directory picker, whose result arrives in onActivityResult with
        // request code 1640.
        if (flag == 2) {
            openDirectoryPicker();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3;
    }
}
