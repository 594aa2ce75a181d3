/*
 * Follows HTTP redirects for a URL one hop at a time on a background thread and reports the
 * outcome to a listener on the main thread. resolveAsync rejects empty input, then starts a thread
 * that posts onStarted and runs resolveUrlInternal, which may finish immediately, open a
 * connection with automatic redirects off, and on a 301, 302 or 303 post onRedirected and recurse
 * on the new location. Along the way reportStep bumps a numbered counter per stage, offset by
 * state. A terminal finished or failed callback also drops the listener, so one listener hears at
 * most one outcome.
 */
package defPackage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import quanodor.CounterUtils;
import quanodor.StringDecryptor;

public class RedirectResolver {
    protected Listener2 listener;

    private String referer = null;

    /**
     * Selects the counter offset in getStateCode: 1 adds 200, 2 adds 100, anything else adds 0.
     */
    public int state = 0x0;
    /**
     * Bound to the main looper so every listener callback runs on the UI thread even though
     * resolution runs on a worker thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());

    protected void resolveUrl(String url) {
        resolveUrlInternal(url, false);
    }

    /**
     * A URL recognised by isRedirectUrl finishes without any network call, and
     * disabledRedirectParser finishes even earlier with the URL unchanged.
     */
    protected  void resolveUrlInternal(String url, boolean disabledRedirectParser) {
        int statusCode = 0;
        try {
            reportStep(1);
            if(disabledRedirectParser) {
                reportStep(14);
                notifyFinished(url);
                return;
            }
            if(isRedirectUrl(url)) {
                reportStep(3);
                notifyFinished(url);
                return;
            }
            if(url.contains(" ")) reportStep(5);
            URL resUrl = null;
            // All spaces are removed before parsing, so a URL with spaces counts step 5 and is
            // then requested without them.
            resUrl = new URL(url.replaceAll(" ", ""));
            reportStep(6);
            HttpURLConnection conn = (HttpURLConnection) resUrl.openConnection();
            if(!TextUtils.isEmpty(referer)) {
                conn.setRequestProperty(StringDecryptor.decrypt(""), referer);
            }
            // Automatic following is off so each hop is seen here and reported through
            // onRedirected.
            conn.setInstanceFollowRedirects(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.connect();
            reportStep(7);
            conn.getHeaderField(StringDecryptor.decrypt(""));
            reportStep(8);
            statusCode = conn.getResponseCode();
            reportStep(9);
            switch(statusCode) {
                case HttpURLConnection.HTTP_MOVED_PERM:
                case HttpURLConnection.HTTP_MOVED_TEMP:
                case HttpURLConnection.HTTP_SEE_OTHER:
                    reportStep(11);
                    // A missing header gives null here, and the resulting exception lands in the
                    // catch, reporting step 4 and failing with code 0.
                    String newUrl = conn.getHeaderField(StringDecryptor.decrypt(""));
                    // A location starting with the checked prefix is treated as relative and
                    // prefixed with the current protocol and host.
                    if(newUrl.startsWith(StringDecryptor.decrypt(""))) {
                        String protocol = resUrl.getProtocol();
                        String host = resUrl.getHost();
                        newUrl = protocol + StringDecryptor.decrypt("") + host + newUrl;
                    }
                    notifyRedirected(newUrl);
                    reportStep(13);
                    // Recurses through resolveUrl, so later hops always run with
                    // disabledRedirectParser false.
                    resolveUrl(newUrl);
                    break;
                // A 200 finishes with the URL of this hop, which after redirects is the last
                // location reached.
                case HttpURLConnection.HTTP_OK:
                    reportStep(10);
                    notifyFinished(url);
                    break;
                default:
                    reportStep(12);
                    Exception exp = new Exception(StringDecryptor.decrypt("") + statusCode);
                    Log.e("", exp.toString());
                    notifyFailed(url, exp, statusCode);
            }
        }
        catch(Exception e) {
            reportStep(4);
            // Any exception, including malformed URLs and timeouts after 30 s, fails with status
            // 0.
            notifyFailed(url, e, 0x0000);
        }
    }

    protected void notifyStarted(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(null != listener)
                    listener.onStarted(url);
            }
        });
    }

    protected void notifyRedirected(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(null != listener) {
                    listener.onRedirected(url);
                }
            }
        });
    }

    protected void notifyFinished(final String orgUrl) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(null != listener)
                    listener.onFinished(orgUrl);
                // Cleared after the first terminal callback so later callbacks for this resolver
                // reach no one until setListener is called again.
                listener = null;
            }
        });
    }

    protected void notifyFailed(final String orgUrl, final Exception e, final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(null != listener)
                    listener.onFailed(orgUrl, e, errorCode);
                listener = null;
            }
        });
    }

    /**
     * Lowercases and trims first, so matching ignores case and surrounding whitespace; empty input
     * or a parse exception returns false.
     */
    public static boolean isRedirectUrl(String url) {
        if(TextUtils.isEmpty(url)) return false;
        url = url.toLowerCase(Locale.US).trim();
        boolean matched = false;
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean authorityMatched = StringDecryptor.decrypt("").equals(scheme) && StringDecryptor.decrypt("").equalsIgnoreCase(uri.getAuthority());
            // A matching scheme and host decide by the query parameter alone
            if((StringDecryptor.decrypt("").equals(scheme) || StringDecryptor.decrypt("").equals(scheme)) &&
                    StringDecryptor.decrypt("").equals(uri.getHost())) {
                matched = !TextUtils.isEmpty(uri.getQueryParameter(StringDecryptor.decrypt("")));
            } else {
                // Without the scheme and host match, the URL counts only when its scheme equals
                // one constant and its authority equals another, ignoring case.
                matched = authorityMatched;
            }
        }
        catch (Exception e) {
        }
        return matched;
    }

    public void reportStep(int step) {
        // Skipped when ClickJumper has no context; otherwise the counter id is offset plus step,
        // so state 1 with step 9 counts 209.
        if(ClickJumper.getContext() != null) CounterUtils.incrementCounter(ClickJumper.getContext(), getStateCode() + step);
    }

    private int getStateCode() {
        if(state == 1) return 200;
        if(state == 2) return 100;
        return 0;
    }

    public interface Listener2 {
        void onStarted(String url);
        void onFailed(String url, Exception e, int statusCode);
        void onRedirected(String url);
        void onFinished(String orgUrl);
    }

    public void setListener(Listener2 listener) {
        this.listener = listener;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    /**
     * Empty input fails at once on the caller's thread with code -1 and no onStarted; otherwise
     * onStarted is posted before resolution begins.
     */
    public void resolveAsync(final String url, final boolean disabledRedirectParser) {
        if(TextUtils.isEmpty(url)) {
            reportStep(2);
            notifyFailed(url, new IllegalArgumentException(StringDecryptor.decrypt("")), -0x1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                notifyStarted(url);
                resolveUrlInternal(url, disabledRedirectParser);
            }
        }).start();
    }
	
}
