package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class MarketLauncher implements Callback2 {
    private final UpdateInfo item;
    private String source;

    @Override // quanodor.Callback2
    public boolean handle(Object obj) {
        return execute((Context) obj);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    public MarketLauncher(UpdateInfo updateInfo, String str) {
        this.item = updateInfo;
        this.source = str;
    }

    public boolean execute(Context context) {
        DialogListener dialogListener = UpdateManager.getInstance().getUpdateConfig().getDialogListener();
        if (dialogListener != null) {
            dialogListener.onMarket();
        }
        return launchMarket(context, this.item, this.source);
    }

    private static boolean launchMarket(Context context, UpdateInfo updateInfo, String str) {
        Intent intent = new Intent(StringDecryptor.decrypt(""));
        intent.setData(Uri.parse(updateInfo.getInstallPath()));
        intent.addFlags(268435456);
        if (PackageUtils.isPackageInstalled(context, StringDecryptor.decrypt(""))) {
            intent.setPackage(StringDecryptor.decrypt(""));
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception unused) {
            // Fall back to installing directly when no market can handle the link
            return new InstallAction(updateInfo, false, str).execute(context);
        }
    }
}
