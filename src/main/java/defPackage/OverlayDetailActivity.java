/*
 * Shows one promoted overlay item in a full-width, content-height window and closes it on almost
 * any interaction. onCreate reads an OverlayInfo and a source string from the launching intent and
 * finishes at once if the info is absent. Otherwise it loads the image, records the show time in
 * shared preferences and tells OverlayNotifier the overlay is showing. Each exit path (close
 * button, image tap, background tap, outside touch, back) first calls reportEvent with its own
 * action string. A tap on the image also passes the target URL to MediaCache before finishing.
 */
package defPackage;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.belsaren.quanodor.free.lenovo.R;
import com.fennomex.camera.lite.outoverlay.OverlayInfo;
import com.fennomex.camera.lite.outoverlay.OverlayNotifier;

import java.util.HashMap;

import quanodor.EventLogger;
import quanodor.MediaCache;
import quanodor.SharedPrefsUtil;
import quanodor.StringDecryptor;

public final class OverlayDetailActivity extends Activity {
    private String source;
    private HashMap viewCache;
    private OverlayInfo overlayInfo;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Watch outside touches and let them pass to the windows behind
        getWindow().setFlags(262144, 262144);
        getWindow().setFlags(32, 32);
        setContentView(R.layout.am);
        // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so the window spans the screen width but is
        // only as tall as the layout.
        getWindow().setLayout(-1, -2);
        this.overlayInfo = (OverlayInfo) getIntent().getParcelableExtra(StringDecryptor.decrypt(""));
        this.source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // Without an OverlayInfo there is nothing to show or log, so the activity ends before it
        // binds any view or writes the timestamp.
        if (this.overlayInfo == null) {
            finish();
            return;
        }
        RequestBuilder centerCrop = Glide.with((Activity) this).load(this.overlayInfo == null ? null : this.overlayInfo.getImageUrl()).centerCrop();
        centerCrop.into((ImageView) findCachedView(R.id.iv_image));
        // Stores the current wall-clock time in milliseconds each time an overlay is actually
        // shown.
        SharedPrefsUtil.putLong2(StringDecryptor.decrypt(""), this, StringDecryptor.decrypt(""), System.currentTimeMillis());
        OverlayInfo overlayInfo = this.overlayInfo;
        if (overlayInfo != null) {
            OverlayNotifier.INSTANCE.showOverlay(overlayInfo);
        }
        ((ImageView) findCachedView(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OverlayDetailActivity.this.reportEvent(StringDecryptor.decrypt(""));
                OverlayDetailActivity.this.finish();
            }
        });
        ((ImageView) findCachedView(R.id.iv_image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OverlayDetailActivity.this.reportEvent(StringDecryptor.decrypt(""));
                MediaCache.Companion companion = MediaCache.Companion;
                OverlayDetailActivity overlayDetailActivity = OverlayDetailActivity.this;
                OverlayInfo overlayInfo2 = overlayDetailActivity.overlayInfo;
                String targetUrl = overlayInfo2 != null ? overlayInfo2.getTargetUrl() : null;
                // A missing target URL is passed to MediaCache.load as an empty string rather than
                // null.
                if (targetUrl == null) {
                    targetUrl = "";
                }
                companion.load(targetUrl, overlayDetailActivity, StringDecryptor.decrypt(""));
                OverlayDetailActivity.this.finish();
            }
        });
        ((ConstraintLayout) findCachedView(R.id.root_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OverlayDetailActivity.this.reportEvent(StringDecryptor.decrypt(""));
                OverlayDetailActivity.this.finish();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // A touch outside the window closes it
        if (motionEvent == null || motionEvent.getAction() != 4) {
            return super.onTouchEvent(motionEvent);
        }
        reportEvent(StringDecryptor.decrypt(""));
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        reportEvent(StringDecryptor.decrypt(""));
        // super.onBackPressed finishes the activity, so the event is logged before it.
        super.onBackPressed();
    }

    /**
     * Builds one log entry with str as the action. Title and icon URL are taken from overlayInfo
     * and become null if it is unset; source may also be null when the intent lacked it.
     */
    private final void reportEvent(String str) {
        String decrypt = StringDecryptor.decrypt("");
        OverlayInfo overlayInfo = this.overlayInfo;
        String title = overlayInfo == null ? null : overlayInfo.getTitle();
        OverlayInfo overlayInfo2 = this.overlayInfo;
        EventLogger.logEvent(decrypt, null, null, this.source, title, null, overlayInfo2 == null ? null : overlayInfo2.getIconUrl(), null, null, str, null, null, 3494, null);
    }

    /**
     * Memoizes findViewById by id in a map that is created on first use. A null lookup is stored,
     * but because get then returns null, the next call searches again.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

}
