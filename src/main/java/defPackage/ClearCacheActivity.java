/*
 * Offers a single clear action. Tapping it passes ClickThrottle and opens a confirm or cancel
 * dialog; confirming wipes web data through WebDataCleaner and shows a toast, and cancelling does
 * nothing. The four preference rows are bound and then hidden in onCreate.
 */
package defPackage;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.WebDataCleaner;

public class ClearCacheActivity extends BaseActivity {

    private SlPreferenceView firstItem;
    private SlPreferenceView secondItem;
    private SlPreferenceView thirdItem;
    private SlPreferenceView fourthItem;
    private final boolean flag;
    private final String label;

    public ClearCacheActivity() {
        flag = false;
        label = "";
    }

    /** 清除缓存点击 */
    void onFinished() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        // Title and message come from string resources; the anonymous listener's onConfirm does
        // the actual clearing and ignores its flag argument.
        showDialog(getResources().getString(R.string.et),
                getResources().getString(R.string.a1f),
                new OptionDialogFragment.OptionListener() {
                    @Override
                    public void onConfirm(int flag) {
                        // The toast is shown only after clearAllWebData has returned, inside the
                        // same confirm callback.
                        WebDataCleaner.getInstance().clearAllWebData();
                        Toast.makeText(ClearCacheActivity.this, getResources().getString(R.string.rt), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(int flag) {
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding has to come before hideItems, which dereferences the four row fields.
        isReady();

        hideItems();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /** 绑定视图 */
    private void isReady() {
        firstItem = (SlPreferenceView) findViewById(R.id.a6o);
        secondItem = (SlPreferenceView) findViewById(R.id.a6g);
        thirdItem = (SlPreferenceView) findViewById(R.id.a6f);
        fourthItem = (SlPreferenceView) findViewById(R.id.a6m);

        // 清除缓存
        findViewById(R.id.a67).setOnClickListener(v -> onClearClicked(v));
    }

    /** 清除缓存点击 */
    private void onClearClicked(View v) {
        onFinished();
    }

    /** 隐藏多余项 */
    private void hideItems() {
        firstItem.setVisibility(View.GONE);
        secondItem.setVisibility(View.GONE);
        thirdItem.setVisibility(View.GONE);
        fourthItem.setVisibility(View.GONE);
    }

    /** 显示对话框 */
    public void showDialog(String title, String content, OptionDialogFragment.OptionListener listener) {
        // Button labels are read through the application context's resources rather than this
        // activity's.
        String submit = CameraApp.getAppContext().getResources().getString(R.string.ch);
        String cancel = CameraApp.getAppContext().getResources().getString(R.string.es);
        // The int argument -1 is the value that can be told apart in the listener's flag
        // parameter, as SettingsActivity2 does with 2; the listener here never checks it.
        OptionDialogFragment dialog = OptionDialogFragment.newInstance(CameraApp.getAppContext(), title, content, -1, submit, cancel, true, true);
        dialog.setListener(listener);
        // The message text doubles as the fragment tag.
        dialog.show(getSupportFragmentManager(), content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aq;
    }
}
