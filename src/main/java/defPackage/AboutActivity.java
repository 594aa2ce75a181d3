/*
 * Shows an about screen whose three underlined text links each open an external target through an
 * implicit intent. onCreate binds the views, attaches the click listeners, fills the info text and
 * underlines the links. Every link click first passes through ClickThrottle, then builds an intent
 * from a URI and an action and launches it, or shows a toast from a string resource when no
 * installed activity can handle it.
 */
package defPackage;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;

public class AboutActivity extends BaseActivity {

    /**
     * These view fields are set only in bindViews, so they are null until onCreate has called it.
     */
    TextView firstLink;
    TextView secondLink;
    TextView thirdLink;
    TextView extraText;
    TextView infoText;

    /** 绑定视图 */
    private void bindViews() {
        infoText = (TextView) findViewById(R.id.anw);
        firstLink = (TextView) findViewById(R.id.akx);
        secondLink = (TextView) findViewById(R.id.am3);
        thirdLink = (TextView) findViewById(R.id.aix);
        extraText = (TextView) findViewById(R.id.ep);
    }

    /** 设置点击监听器 */
    private void setClickListeners() {
        firstLink.setOnClickListener(v -> onFirstLinkClicked(v));

        thirdLink.setOnClickListener(v -> onThirdLinkClicked(v));

        secondLink.setOnClickListener(v -> onSecondLinkClicked(v));
    }

    /** 第一个链接点击 */
    private void onFirstLinkClicked(View v) {
        openFirstLink();
    }

    /** 第三个链接点击 */
    private void onThirdLinkClicked(View v) {
        openThirdLink();
    }

    /** 第二个链接点击 */
    private void onSecondLinkClicked(View v) {
        openSecondLink();
    }

    /** 打开第一个链接 */
    void openFirstLink() {
        // When ClickThrottle rejects the click, the method returns before any intent is built, so
        // neither an activity nor the toast appears.
        if (!ClickThrottle.allowClick()) {
            return;
        }

        // Both the URI and the intent action come from StringDecryptor at click time; the action
        // decides which kind of app can resolve the intent.
        Uri uri = Uri.parse(StringDecryptor.decrypt(""));

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(uri);

        // resolveActivity returns null when no app matches, and startActivity would then throw
        // ActivityNotFoundException, so the toast is the fallback.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showToastResource(this, R.string.ox);
        }
    }

    /** 打开第三个链接 */
    void openThirdLink() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        // Unlike the other two links, this URI is parsed from the literal directly instead of
        // going through StringDecryptor.
        Uri uri = Uri.parse("");

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(uri);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showToastResource(this, R.string.ox);
        }
    }

    /** 打开第二个链接 */
    void openSecondLink() {
        // Only forwards; the throttle check sits in openSecondLinkTarget, so it runs once per
        // click.
        openSecondLinkTarget();
    }

    /** 打开第二个链接的目标 */
    void openSecondLinkTarget() {
        if (!ClickThrottle.allowClick()) {
            return;
        }

        Uri uri = Uri.parse(StringDecryptor.decrypt(""));

        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(uri);

        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtils.showToastResource(this, R.string.ox);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding must come first, because setClickListeners and the text and paint calls below
        // dereference the view fields.
        bindViews();
        setClickListeners();

        infoText.setText(StringDecryptor.decrypt(""));

        // 链接样式
        firstLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Paint.setFlags replaces the paint's whole flag set with UNDERLINE_TEXT_FLAG rather than
        // adding that flag to the existing ones.
        secondLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        thirdLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    public int getLayoutId() {
        return R.layout.a2;
    }
}
