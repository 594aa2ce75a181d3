/*
 * Shows a loading indicator while UrlOpenDispatcher handles a request carried in the launching
 * intent, then closes. A missing intent or request closes the screen at once. Otherwise the
 * dispatch runs asynchronously and ends either through onResult or when the screen is stopped; a
 * stop also cancels the dispatch.
 */
package defPackage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belsaren.quanodor.free.lenovo.R;
import quanodor.LinkInfo;
import quanodor.ResultCallback;
import quanodor.StringDecryptor;
import quanodor.UrlOpenDispatcher;

public class LoadingActivity extends Activity implements ResultCallback {

    private static final String EXTRA_REQUEST = StringDecryptor.decrypt("");

    /**
     * Set before the first finish, so onResult and onStop close the screen, and cancel the
     * dispatch, at most once.
     */
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.g3click_loading_activity);
        IndicatorView loadingView = (IndicatorView) findViewById(R.id.loading_view);
        loadingView.setIndicatorColor(getResources().getColor(R.color.g3click_indicator_color));

        Intent intent = getIntent();
        if (intent != null) {
            ResultBean request = (ResultBean) intent.getSerializableExtra(StringDecryptor.decrypt(""));
            if (request != null) {
                UrlOpenDispatcher.fetchAsync(this, request, this);
            } else {
                finished = true;
                finish();
            }
        } else {
            finished = true;
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen before a result arrives cancels the pending dispatch.
        if (!finished) {
            finished = true;
            UrlOpenDispatcher.cancel(this);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(int errCode, String errMsg) {
        if (!finished) {
            finished = true;
            finish();
        }
    }
}
