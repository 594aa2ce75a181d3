/*
 * Shows a URL from the intent in an embedded web view with an optional title bar, and routes some
 * navigations away from the page. On Android P and later, onCreate gives WebView a data directory
 * suffix when running outside the main process. It then reads title, url and showTitle and binds
 * views. Next it registers the account and reward plugins, creates a WebHost bound to the web view
 * and this activity, and loads the URL. Activity results and back presses reach the web view
 * first, and onDestroy resets the WebHost.
 */
package defPackage;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.webview.ActivityWebClient;
import app.webview.TercelWebView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import org.ellalor.activity.EllalorBrowserView;
import org.ellalor.chaos.plugin.account.AccountPlugin;
import org.ellalor.chaos.plugin.reward.RewardPlugin;

import quanodor.BaseActivity;
import quanodor.BrowserLauncher;
import quanodor.InputMethodUtils;
import quanodor.PluginRegistry;
import quanodor.StoryActivitiesManagerKt;
import quanodor.StringDecryptor;
import quanodor.WebHost;

public class WebBrowserActivity extends BaseActivity {

    public EllalorBrowserView browserView;
    private TextView titleView;
    private RelativeLayout titleBar;
    private String title;
    private String url;
    private boolean showTitle;

    /**
     * Created in isReady and null until then, hence the check in onDestroy.
     */
    private WebHost browserPlugin = null;

    /**
     * Finds this process's name by matching the current pid against the running app processes;
     * returns null for a null context or when no entry matches.
     */
    private String currentProcessName(Context context) {
        if (null == context) {
            return null;
        }
        ActivityManager activityManager =
                context.getSystemService(ActivityManager.class);
        List<ActivityManager.RunningAppProcessInfo> processInfoList =
                activityManager.getRunningAppProcesses();
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside the main process, WebView gets its own data directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String currentProcess = currentProcessName(this);
            String packageName = getPackageName();

            // The main process bears the package name; any other process passes its name as the
            // suffix, since from P on WebView data directories cannot be shared between processes.
            if (!packageName.equals(currentProcess)) {
                WebView.setDataDirectorySuffix(currentProcess);
            }
        }
        title = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        url = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // The title bar shows unless the intent says false.
        showTitle = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), true);
        // Views must be bound before isReady uses titleBar, titleView and browserView.
        onFinished();
        isReady();
        // Keeps the keyboard hidden at start and resizes the window when it opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.aa;
    }

    private void onFinished() {
        browserView = findViewById(R.id.xg);
        titleView = findViewById(R.id.ahc);

        titleBar = findViewById(R.id.ah2);

        View backView = findViewById(R.id.ahb);
        WebBrowserActivity self = this;
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                self.onBackClick(v);
            }
        });
    }

    private void onBackClick(View v) {
        closeSelf();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the web view handle results of activities it started.
        if (browserView.getWebView() != null) {
            browserView.getWebView().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Navigation client that diverts deep links, and links BrowserLauncher can extract a target
     * from, away from the web view.
     */
    private static class UrlInterceptClient extends ActivityWebClient {
        Context context;

        public UrlInterceptClient(Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // A deep link the app handles consumes the navigation first.
            if (StoryActivitiesManagerKt.handleDeepLink(context, url)) {
                return true;
            }
            // Otherwise a non-empty segment from getPathSegment is opened through BrowserLauncher
            // and the page stays put; everything else gets the default handling.
            String originUrl = BrowserLauncher.getPathSegment(url);
            if (!TextUtils.isEmpty(originUrl)) {
                BrowserLauncher.openUrl(context, originUrl);
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    private void isReady() {
        if (showTitle) {
            titleBar.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
        TercelWebView webView = browserView.getWebView();
        // Registration happens before the WebHost instance is created.
        PluginRegistry.getInstance().register(AccountPlugin.class).register(RewardPlugin.class);
        browserPlugin = PluginRegistry.getInstance().newInstance(WebHost.class);
        webView.setBrowserCallback(new UrlInterceptClient(this));
        // The WebHost gets the web view's own view and chrome clients, and init runs before the
        // first load.
        browserPlugin.setWebView(webView).setActivity(this)
                .setWebViewClient(webView.getTercelWebViewCient())
                .setWebChromeClient(webView.getTercelWebChromeClient())
                .init();

        webView.loadUrl(url);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The web view handles back first; the activity finishes only when the web view doesn't
        // consume the press.
        if (browserView.getWebView().handleBackPressed()) {
            return;
        }
        finish();
    }

    private void closeSelf() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodUtils.clearInputMethodManagerLeak(this);
        if (browserPlugin != null) {
            // The WebHost is reset after the activity's own teardown.
            browserPlugin.onReset();
        }
    }
}
