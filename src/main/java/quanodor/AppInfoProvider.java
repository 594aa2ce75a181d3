/*
 * Fills in the AdPlatform hooks. It supplies an icon drawable through AppCompatResources, a name
 * from ConfigStrings, a fresh DownloadTaskManager as the default settings object, and the launcher
 * mipmap id from getPriority. There is no dialog listener.
 */
package quanodor;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.belsaren.quanodor.free.lenovo.R;

public class AppInfoProvider extends AdPlatform {
    @Override
    public Drawable getIcon(Context context) {
        return AppCompatResources.getDrawable(context, R.drawable.sj);
    }

    @Override
    public String getName() {
        return ConfigStrings.getPrimaryUrl();
    }

    @Override
    protected DownloadManagerBase createDefaultSettings() {
        return new DownloadTaskManager();
    }

    /**
     * The value is a resource id, not a computed ranking.
     */
    @Override
    public int getPriority() {
        return R.mipmap.ic_launcher;
    }

    @Override
    public DialogListener getDialogListener() {
        return null;
    }
}
