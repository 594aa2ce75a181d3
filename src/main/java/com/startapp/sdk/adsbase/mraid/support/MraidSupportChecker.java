/*
 * Answers whether MRAID features are available by looking their names up in a feature list, which
 * the constructor creates empty. Some checks also require an Android permission, tested through
 * DeviceUtils.hasPermission on the stored context, and one also requires API level 14 or higher.
 */
package com.startapp.sdk.adsbase.mraid.support;

import android.content.Context;
import android.os.Build;

import com.startapp.common.util.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

/**
 * Checker for MRAID support
 */
public class MraidSupportChecker {

    private static final String TAG = MraidSupportChecker.class.getSimpleName();
    private Context context;
    private List<String> supportedFeatures;

    public MraidSupportChecker(Context ctx) {
        // Only the application context is kept, so holding this checker does not keep a
        // shorter-lived context such as an Activity reachable.
        context = ctx.getApplicationContext();
        supportedFeatures = new ArrayList<>();
    }

    /**
     * The && chain stops at the first false condition, so the permission is only queried when the
     * feature is listed and the API level check passes.
     */
    public final boolean isSupportedWithApiLevel() {
        return supportedFeatures.contains(
                StringDecryptor.decrypt("")
        ) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) &&
                DeviceUtils.hasPermission(context, StringDecryptor.decrypt(""));
    }

    public final boolean isSupportedWithoutPermission() {
        return supportedFeatures.contains(StringDecryptor.decrypt(""));
    }

    public final boolean isSupportedWithPermission() {
        return supportedFeatures.contains(StringDecryptor.decrypt("")) &&
                DeviceUtils.hasPermission(context, StringDecryptor.decrypt(""));
    }

    public final boolean isSupportedByDevice() {
        return supportedFeatures.contains(StringDecryptor.decrypt(""));
    }

    public final boolean isSupportedWithPermissionCheck() {
        return supportedFeatures.contains(StringDecryptor.decrypt("")) &&
                DeviceUtils.hasPermission(context, StringDecryptor.decrypt(""));
    }

    /**
     * Matching uses equals, so the name must match exactly, including case.
     */
    public final boolean isFeatureSupported(String feature) {
        return supportedFeatures.contains(feature);
    }

}
