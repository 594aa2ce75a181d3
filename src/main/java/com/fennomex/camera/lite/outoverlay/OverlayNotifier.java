/*
 * Turns an OverlayInfo into a system notification that opens the overlay's target link through
 * LinkRouterActivity's router when tapped. The singleton keeps no per-call state: showOverlay
 * checks the enabled flag and a non-blank title and message, builds the PendingIntent and posts
 * through NotificationHelper4. A MainScope coroutine scope is created lazily by ScopeFactory on
 * first access, but showOverlay does not use it.
 */
package com.fennomex.camera.lite.outoverlay;

import android.app.PendingIntent;
import android.content.Context;

import com.belsaren.quanodor.free.CameraApp;

import defPackage.LinkRouterActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import quanodor.NotificationHelper4;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

/**
 * Shows a notification for an {@link OverlayInfo} that opens its target link when tapped.
 */
public final class OverlayNotifier {

    static final KProperty[] delegatedProperties = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(
                    Reflection.getOrCreateKotlinClass(OverlayNotifier.class),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""))) };

    /**
     * ScopeFactory runs only on first access and supplies a MainScope.
     */
    private static final Lazy scope = LazyKt.lazy(ScopeFactory.INSTANCE);

    public static final OverlayNotifier INSTANCE = new OverlayNotifier();
    public static final String LOG_TAG = StringDecryptor.decrypt("");
    private static final String CHANNEL_ID = StringDecryptor.decrypt("");
    private static String cachedTitle = StringDecryptor.decrypt("");

    private OverlayNotifier() {}

    /** Shows the overlay notification if it is enabled and has a non-blank title and message. */
    public final void showOverlay(OverlayInfo overlay) {
        // Runs before the try block, so a null overlay throws to the caller instead of being
        // swallowed by the catch.
        Intrinsics.checkNotNullParameter(overlay, StringDecryptor.decrypt(""));
        try {
            if (!overlay.isEnabled()) {
                return;
            }
            boolean titleBlank = overlay.getTitle() == null || StringsKt.isBlank((CharSequence) overlay.getTitle());
            if (!titleBlank) {
                boolean messageBlank = overlay.getMessage() == null || StringsKt.isBlank((CharSequence) overlay.getMessage());
                if (!messageBlank) {
                    Context context = CameraApp.Companion.getAppContext();
                    String targetUrl = overlay.getTargetUrl();
                    if (targetUrl == null) {
                        // A null target becomes an empty string, so the router always gets a
                        // non-null link.
                        targetUrl = "";
                    }
                    // With FLAG_UPDATE_CURRENT, if a matching PendingIntent already exists, its
                    // extras are replaced rather than a new one being made.
                    PendingIntent deepLinkIntent = LinkRouterActivity.router.createPendingIntent(context, targetUrl, 0, PendingIntent.FLAG_UPDATE_CURRENT, null);
                    Context appContext = CameraApp.Companion.getAppContext();
                    // Every call passes the same id, 272, together with the overlay's title and
                    // message.
                    NotificationHelper4.showNotification(appContext, 272, overlay.getTitle(), overlay.getMessage(), deepLinkIntent);
                    return;
                }
            }
            return;
        } catch (Exception e) {
            return;
        }
    }
}
