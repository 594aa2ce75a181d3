/*
 * Singleton that sends the user to an app store listing or a web download page, and can unlock
 * templates afterwards. showDialog shows a follow dialog whose click action calls openMarket with
 * unlock forced to true. openMarket tries a store intent, then a browser intent, then a toast, and
 * after an activity starts it launches unlockTemplate as a main-scope coroutine. The static fields
 * templateList, sourceTag and helperDialog hold state across calls, and both setTemplates and
 * showDialog overwrite sourceTag.
 */
package quanodor;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineStart;

public final class FollowSocialHelper {
    private static final String marketPackage = StringDecryptor.decrypt("");
    private static final String marketUrlPrefix = StringDecryptor.decrypt("");
    private static final String webUrlPrefix = StringDecryptor.decrypt("");

    private static final String appPackageName = StringDecryptor.decrypt("");
    private static final String newVersionPrefix = StringDecryptor.decrypt("");
    private static final String oldVersionPrefix = StringDecryptor.decrypt("");
    private static final String fallbackPrefix = StringDecryptor.decrypt("");
    private static final String unlockPreferenceKey = StringDecryptor.decrypt("");
    private static List<? extends MaterialItem2> templateList;
    private static String sourceTag;
    private static FollowUsDialogFragment helperDialog;

    public static final FollowSocialHelper INSTANCE = new FollowSocialHelper();

    private FollowSocialHelper() {
    }

    /**
     * Stores the list as given, even null; a null or blank sourceId keeps the previous sourceTag,
     * so setTemplates(list, " ") after showDialog("a", ...) leaves sourceTag as "a".
     */
    public final void setTemplates(List<? extends MaterialItem2> list, String sourceId) {
        templateList = list;
        if (sourceId == null || StringsKt.isBlank((CharSequence) sourceId)) {
            sourceId = sourceTag;
        }
        sourceTag = sourceId;
    }

    public final void showDialog(String sourceId, FragmentManager fm, String pageName) {
        Intrinsics.checkParameterIsNotNull(sourceId, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(fm, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(pageName, StringDecryptor.decrypt(""));

        sourceTag = sourceId;
        // Reuses helperDialog when it is set and otherwise builds a fresh dialog; either way the
        // source, page name and click action are applied again before showing.
        FollowUsDialogFragment dialog = helperDialog;
        if (dialog == null) {
            dialog = new FollowUsDialogFragment();
        }
        dialog.setSourceId(sourceId);
        dialog.setPageName(pageName);
        dialog.setOnFollowUsClick(ShowFollowDialogAction.INSTANCE);
        dialog.show(fm, StringDecryptor.decrypt(""));
    }

    /**
     * Bit 1 of mask replaces the caller's flag with true, so openMarket$default(INSTANCE, false,
     * 1, null) unlocks, while mask 0 passes the flag through unchanged.
     */
    public static /* synthetic */ void openMarket$default(FollowSocialHelper followSocialHelper, boolean unlock, int mask, Object marker) {
        if ((mask & 1) != 0) {
            unlock = true;
        }
        followSocialHelper.openMarket(unlock);
    }

    public final void openMarket(boolean unlock) {
        String versionSuffix = FeatureGate.getMarketLinkSuffix();
        try {
            Uri uri = Uri.parse(marketUrlPrefix + versionSuffix);
            Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
            // Restricting the intent to the store package makes startActivity throw when that app
            // is absent, which sends control to the web fallback below.
            intent.setPackage(marketPackage);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is needed because the activity is
            // started from the application context rather than from an activity.
            intent.addFlags(268435456);
            CameraApp.getAppContext().startActivity(intent);
            // Unlocking runs only after startActivity returns without throwing.
            if (unlock) {
                INSTANCE.unlockTemplate();
            }
        } catch (Exception e) {
            try {
                Uri webUri = Uri.parse(webUrlPrefix + versionSuffix);
                Intent intentWeb = new Intent(StringDecryptor.decrypt(""), webUri);
                intentWeb.addFlags(268435456);
                CameraApp.getAppContext().startActivity(intentWeb);
                if (unlock) {
                    INSTANCE.unlockTemplate();
                }
            } catch (Exception webError) {
                // Reached only when both the store intent and the web intent fail; nothing is
                // unlocked in that case.
                ToastUtils.showToastResource(CameraApp.getAppContext(), R.string.ox);
            }
        }
    }

    public final void openWebPage() {
        try {
            Uri uri = Uri.parse(buildDownloadUrl());
            Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
            intent.addFlags(268435456);
            CameraApp.getAppContext().startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToastResource(CameraApp.getAppContext(), R.string.ox);
        }
    }

    public final boolean isTemplateUnlocked() {
        return PreferenceUtils.getBoolean(unlockPreferenceKey, false);
    }

    /**
     * Picks a prefix from the installed version of appPackageName: a version code of 3002850 or
     * higher gives newVersionPrefix + fallbackPrefix + suffix, a lower one gives oldVersionPrefix
     * + fallbackPrefix + suffix, and any exception, such as the package not being installed, gives
     * fallbackPrefix + suffix alone.
     */
    private final String buildDownloadUrl() {
        String versionSuffix = FeatureGate.getDownloadLinkSuffix();
        String prefix;
        try {
            PackageInfo packageInfo = CameraApp.getAppContext().getPackageManager().getPackageInfo(appPackageName, 0);
            // getLongVersionCode exists only from API 28, so older devices read the int
            // versionCode field instead.
            long versionCode = Build.VERSION.SDK_INT >= 28 ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            if (versionCode >= 3002850) {
                prefix = newVersionPrefix + fallbackPrefix;
            } else {
                prefix = oldVersionPrefix + fallbackPrefix;
            }
            return prefix + versionSuffix;
        } catch (Exception e) {
            return fallbackPrefix + versionSuffix;
        }
    }

    /**
     * Launches on a new MainScope each call and returns at once; the preference write and the
     * event in UnlockTemplateContinuation happen later on the main dispatcher.
     */
    private final void unlockTemplate() {
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UnlockTemplateContinuation(null));
    }
}
