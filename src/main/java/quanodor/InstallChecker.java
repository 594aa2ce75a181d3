package quanodor;

import android.content.Context;

public class InstallChecker {
    public static boolean isEligible(Context context, UpdateInfo updateInfo) {
        boolean hasWebTag = updateInfo.hasWebTag();
        boolean hasGoogleAccount = MarketHelper.hasGoogleAccount(context);
        boolean isPackageInstalled = MarketHelper.isPackageInstalled(context);
        if (hasWebTag && hasGoogleAccount && isPackageInstalled) {
            return true;
        }
        return false;
    }

    public static boolean isFromUnknownSource(Context context) {
        boolean isChinaSim = SimOperatorHelper.isChinaSim(context);
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        if (!StringDecryptor.decrypt("").equals(installerPackageName) && isChinaSim) {
            return true;
        }
        return false;
    }
}
