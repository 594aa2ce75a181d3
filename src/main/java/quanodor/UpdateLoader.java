/*
 * Builds an UpdateInfo for one package from its stored task and the installed PackageInfo, then
 * schedules UpdateManager's follow-up work for it as a side effect of loading.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

public class UpdateLoader {

    /**
     * 加载数据
     *
     * @param context 上下文
     * @param key     包名
     * @return 包信息
     */
    public static Pair<UpdateInfo, TaskInfo> load(Context context, String key) {
        TaskInfo item = null;
        // The stored task is read before the try, so a package that is not installed still costs a
        // store read.
        item = TaskStore.loadTask(context, key);
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageInfo(key, 0);
            String displayKey = TaskStore.sign(item);
            // Arguments follow the constructor's order, which pairs differently named TaskInfo
            // fields (url into appName, mimeType into title, and so on).
            UpdateInfo updateInfo = new UpdateInfo(displayKey, key, item.mode, item.url, item.state, item.mimeType, item.destination, item.flags, item.packageName, item.title, item.notes, item.extra, item.cookie, item.channel, item.description, item.userAgent, item.referer, item.md5, item.source, item.signature, item.createTime, pkgInfo);

            // Each successful load calls startUpdate, so every caller of load, checkLocalUpdate
            // included, also triggers scheduling.
            UpdateManager.getInstance().startUpdate(context, updateInfo);

            return new Pair<>(updateInfo, item);
        } catch (Exception e) {
            // Any exception, such as NameNotFoundException when the package is not installed,
            // yields null rather than a partial pair.
            return null;
        }
    }

}
