/*
 * Lets the user pick one of three capture modes, stored through AppSettings.setCount as 0, 1 or 2.
 * Each row has a check icon, and updateModeIcons hides all three icons and then shows the one
 * matching the stored value. It runs on every resume and right after each choice. A choice passes
 * ClickThrottle, writes the value, refreshes the icons and closes the screen 500 ms later, so the
 * new mark is visible briefly before the screen closes.
 */
package defPackage;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.AppSettings;
import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.ImageTintUtils;
import quanodor.StringDecryptor;

public class CaptureModeActivity extends BaseActivity {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * All three icons use the same tinted drawable; only their visibility marks the selected mode.
     */
    private ImageView firstModeIcon;
    private ImageView secondModeIcon;
    private ImageView thirdModeIcon;

    /** 选择第一种模式 */
    private void onFinished() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        // The setting must be written before updateModeIcons, because that method reads the value
        // back from AppSettings instead of taking it as an argument.
        AppSettings.getInstance().setCount(0);
        updateModeIcons();
        finishDelayed();
    }

    /** 选择第二种模式 */
    private void isReady() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        AppSettings.getInstance().setCount(1);
        updateModeIcons();
        finishDelayed();
    }

    /** 选择第三种模式 */
    private void selectThirdMode() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        AppSettings.getInstance().setCount(2);
        updateModeIcons();
        finishDelayed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initIcons();
        bindClickListeners();
    }

    /** 初始化图标 */
    private void initIcons() {
        firstModeIcon = (ImageView) findViewById(R.id.a5c);
        secondModeIcon = (ImageView) findViewById(R.id.a5e);
        thirdModeIcon = (ImageView) findViewById(R.id.a5d);

        // All three icons use the same drawable and color resource, so the mark looks the same
        // whichever mode is selected.
        firstModeIcon.setImageDrawable(ImageTintUtils.getTintedDrawable(CameraApp.getAppContext(), R.drawable.x9, getResources().getColor(R.color.bx)));
        secondModeIcon.setImageDrawable(ImageTintUtils.getTintedDrawable(CameraApp.getAppContext(), R.drawable.x9, getResources().getColor(R.color.bx)));
        thirdModeIcon.setImageDrawable(ImageTintUtils.getTintedDrawable(CameraApp.getAppContext(), R.drawable.x9, getResources().getColor(R.color.bx)));
    }

    /** 第一种模式点击 */
    private void onFirstModeClicked(View v) {
        onFinished();
    }

    /** 绑定点击监听器 */
    private void bindClickListeners() {
        // 第一种模式
        findViewById(R.id.wl).setOnClickListener(v -> onFirstModeClicked(v));

        // 第二种模式
        findViewById(R.id.wn).setOnClickListener(v -> onSecondModeClicked(v));

        // 第三种模式
        findViewById(R.id.wm).setOnClickListener(v -> onThirdModeClicked(v));
    }

    /** 第二种模式点击 */
    private void onSecondModeClicked(View v) {
        isReady();
    }

    /** 第三种模式点击 */
    private void onThirdModeClicked(View v) {
        selectThirdMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on resume shows the stored mode both on first display and when returning to
        // this screen.
        updateModeIcons();
    }

    /** 更新模式图标 */
    private void updateModeIcons() {
        // Everything is hidden first so a previous selection never stays visible; a stored value
        // outside 0 to 2 matches no case and leaves all three icons hidden.
        thirdModeIcon.setVisibility(View.GONE);
        secondModeIcon.setVisibility(View.GONE);
        firstModeIcon.setVisibility(View.GONE);

        int count = AppSettings.getInstance().getCount();
        switch (count) {
            case 0:
                firstModeIcon.setVisibility(View.VISIBLE);
                break;
            case 1:
                secondModeIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                thirdModeIcon.setVisibility(View.VISIBLE);
                break;
        }
    }

    /** 延迟完成 */
    private void finishDelayed() {
        // new Handler() binds to the looper of the calling thread, here the main thread, so finish
        // runs there after the 500 ms delay.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }
}
