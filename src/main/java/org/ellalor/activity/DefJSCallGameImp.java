/*
 * Default GameBridge that EllalorBrowserView installs. It opens links and activities, finishes the
 * hosting activity on close, clears the stored account on logout and logs events through the SDK
 * logger when one is set. Play results become either a local broadcast or a service start. play,
 * preLoad and gameOver do nothing, and showAD only logs.
 */
package org.ellalor.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import quanodor.AccountDbHelper;
import quanodor.ForwardActivity;
import quanodor.LocalBroadcaster;
import quanodor.RequestUtils;
import quanodor.SdkGlobals;
import quanodor.StringDecryptor;

public class DefJSCallGameImp implements GameBridge {

    @Override
    public void play(Context context) {

    }

    @SuppressLint("NewApi")
    public void preLoad(Context context, int type, Bundle params) {

    }

    /**
     * Logs an event when a logger exists, then launches ForwardActivity's target. login(Context,
     * Bundle) calls this and ignores the page's Bundle.
     */
    public void login(Context context) {
        if (SdkGlobals.getLogger() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            SdkGlobals.getLogger().logEvent(67262581, bundle);
        }
        ForwardActivity.launchTarget(context);
    }

    @Override
    public void login(Context context, Bundle params) {
        login(context);
    }

    @Override
    public void closePage(Context context) {
        // Only an Activity context can be finished; with any other context, closing does nothing.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    /**
     * A null component means a link. The URL from the extras goes to the SDK URL handler, or to
     * the built-in browser when no handler is set, if it starts with one of two prefixes;
     * otherwise it goes out as an intent carrying the URI. A component means an explicit activity
     * launch, which is logged with its short class name first.
     */
    @Override
    public void openPage(Context context, ComponentName component, Bundle extras) {
        if (component == null) {
            if (extras != null) {
                String url = extras.getString(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith(StringDecryptor.decrypt("")) || url.startsWith(StringDecryptor.decrypt(""))) {
                        if (SdkGlobals.getUrlHandler() != null) {
                            SdkGlobals.getUrlHandler().openUrl(context, url, extras);
                        } else {
                            ActivityBrowserImp.startBrowser(context, url);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.setData(Uri.parse(url));
                        RequestUtils.startActivitySafely(context, intent);
                    }
                }
            }
        } else {
            if (SdkGlobals.getLogger() != null) {
                Bundle bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(AccountDbHelper.hasAccount(context) ? "" : ""));
                if (component != null) {
                    String className = component.getClassName();
                    // String.split treats the separator as a regular expression. The last piece is
                    // logged as the class name.
                    String[] split = className.split(StringDecryptor.decrypt(""));
                    if (split != null && split.length > 0) {
                        className = split[split.length - 1];
                        bundle.putString(StringDecryptor.decrypt(""), className);
                    }
                }
                SdkGlobals.getLogger().logEvent(67240565, bundle);
            }
            Intent intent = new Intent();
            intent.setComponent(component);
            // Extras are copied only when present, so a null Bundle from startPage launches the
            // activity with no extras.
            if (extras != null) {
                intent.putExtras(extras);
            }
            RequestUtils.startActivitySafely(context, intent);
        }

    }

    @Override
    public void showAD(Context context, String position, String adId, boolean isBusy) {
        // Only records an event; this default shows no ad, whatever the position or id.
        if (SdkGlobals.getLogger() != null) {
            Bundle bundle = new Bundle();
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(AccountDbHelper.hasAccount(context) ? "" : ""));
            bundle.putString(StringDecryptor.decrypt(""), position);
            bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(isBusy ? "" : ""));
            SdkGlobals.getLogger().logEvent(67262581, bundle);
        }
    }

    @Override
    public void logout(Context context) {
        // Only the stored account is cleared; cookies and the page are left as they are.
        AccountDbHelper.clearAccount(context);
    }

    @SuppressLint("NewApi")
    @Override
    public void playResult(Context context, int result, Bundle params) {
        // -1 means the page's result matched neither known value, so nothing happens.
        if (result == -1) {
            return;
        }
        if (result == 0) {
            // For result 0, two string entries must parse as longs. A missing or non-numeric entry
            // throws, the catch swallows it, and no broadcast is sent.
            try {
                if (params == null) {
                    return;
                }
                String cost = params.getString(StringDecryptor.decrypt(""));
                long money = Long.parseLong(cost);
                String rate = params.getString(StringDecryptor.decrypt(""));
                long time = Long.parseLong(rate);
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(StringDecryptor.decrypt(""));
                intent.putExtra(StringDecryptor.decrypt(""), money);
                intent.putExtra(StringDecryptor.decrypt(""), 1);
                intent.putExtra(StringDecryptor.decrypt(""), time);
                LocalBroadcaster.getInstance(context).sendBroadcast(intent);
            } catch (Exception ignored) {

            }
        } else if (result == 1) {
            // For result 1, a service starts only when an entry parses to exactly 1. The action is
            // the package name plus a suffix, and setPackage keeps the intent explicit to this
            // app, which startService requires from Android 5.0.
            try {
                String alive = params.getString(StringDecryptor.decrypt(""));
                int alive1 = Integer.parseInt(alive);
                if (alive1 == 1) {
                    Intent intent = new Intent();
                    intent.setAction(context.getPackageName().concat(StringDecryptor.decrypt("")));
                    intent.setPackage(context.getPackageName());
                    context.startService(intent);
                }
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void gameOver(Context context) {
    }

}
