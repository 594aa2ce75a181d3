/*
 * Base activity that applies the SDK locale, locks portrait orientation, optionally adds
 * full-screen window flags, and reads a title from the launching intent, all during onCreate.
 * Subclasses set their layout through setContentView, which then runs initViews, initData and
 * initListeners in that order. The class also manages a single reusable progress dialog and
 * finishes the activity on back press.
 */
package quanodor;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

public abstract class BaseProgressActivity extends FragmentActivity {

    /**
     * Intent extra key that parseIntent reads into title.
     */
    public static final String EXTRA_TITLE = StringDecryptor.decrypt("");
    protected String title;
    /**
     * Created lazily by showProgressCancelable and reset to null by dismissProgress, so at most
     * one dialog instance is held at a time.
     */
    protected LoadingDialog2 progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 更新资源的语言设置
        LocaleUtils.updateLocale(getResources(), SdkGlobals.getLocale());

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // isFullScreen follows SdkGlobals.isDebugEnabled unless a subclass overrides it. The flag
        // value added depends on whether the device runs API level 19 or later.
        if (isFullScreen()) {
            int FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= 19) {
                FLAG_FULLSCREEN = 67178240;
            } else {
                FLAG_FULLSCREEN = 69376;
            }

            getWindow().addFlags(FLAG_FULLSCREEN);
        }

        // Runs at the end of onCreate, so title is already set when a subclass's later
        // setContentView call triggers initViews.
        parseIntent(getIntent());
    }

    /**
     * 设置布局后初始化界面、数据和监听器
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // The hooks run only after the layout is inflated, so initViews can look up views; calling
        // setContentView again runs all three hooks again.
        super.setContentView(layoutResID);
        initViews();
        initData();
        initListeners();
    }

    protected void parseIntent(Intent intent) {
        // 获取标题
        title = intent.getStringExtra(EXTRA_TITLE);
    }

    /**
     * 初始化相关UI
     */
    protected void initViews() {
    }

    /**
     * 初始化相关数据
     */
    protected void initData() {
    }

    /**
     * 初始化相关监听器
     */
    protected void initListeners() {
    }

    protected boolean isFullScreen() {
        return SdkGlobals.isDebugEnabled();
    }

    /**
     * 隐藏进度对话框
     */
    public void dismissProgress() {
        DialogHelper.dismissDialog(progressDialog);
        // Nulled so the next showProgress call creates a new dialog instead of reusing a dismissed
        // one.
        progressDialog = null;
    }

    /**
     * 显示进度对话框
     *
     * @param text 提示语
     */
    public void showProgress(String text) {
        showProgressCancelable(text, false);
    }

    /**
     * 显示进度对话框
     *
     * @param text       提示语
     * @param cancelable 是否允许取消
     */
    public void showProgressCancelable(String text, boolean cancelable) {
        // Reusing the existing dialog means repeated calls update its message and cancelability
        // instead of stacking new dialogs.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(this, true);
        }

        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);

        // When not cancelable, the listener consumes back-key release events. When cancelable, the
        // listener is cleared, so a blocking listener from an earlier non-cancelable call doesn't
        // persist.
        if (cancelable) {
            progressDialog.setOnKeyListener(null);
        } else {
            progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        return true;
                    }
                    return false;
                }
            });
        }

        DialogHelper.showDialog(progressDialog);
    }

    /**
     * 返回键直接结束页面
     */
    @Override
    public void onBackPressed() {
        // Always finishes the activity directly, bypassing the default back handling such as
        // popping the fragment back stack.
        finish();
    }
}
