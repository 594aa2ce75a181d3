/*
 * Wraps defPackage.PermissionRequester to request either one PermissionItem or all items of a
 * list, forwarding results to a PermissionCallback and logging each permission with the caller's
 * source tag. Both entry points log every requested permission first, then build a request with a
 * target callback and call requestAll. A permanent refusal shows a confirm dialog: confirm logs
 * and opens the permission settings with request code 1100, while cancel reports a denial. In the
 * list variant, a permanent refusal counts as a denial only when it hits the first permission of a
 * required item.
 */
package quanodor;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    protected static final String SOURCE_TAG = StringDecryptor.decrypt("");

    /**
     * Requests exactly the item's permissions. callback may be null, in which case results are
     * only logged; granted permissions are forwarded without a log entry.
     */
    public static void requestPermissionItem(final String sourceFrom, final Context context, final PermissionItem item, final PermissionCallback callback) {
        // 点击权限打点
        reportPermissions(item.permissions, sourceFrom);
        // 权限申请开始
        defPackage.PermissionRequester.from(context)
                .setPermissions(item.permissions)
                .setTarget(new defPackage.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(String[] permissions) {
                        if (callback != null) callback.onPermissionsGranted(permissions);
                    }

                    @Override
                    public void onPermissionsDenied(String[] permissions) {
                        // The callback runs before the denied permissions are logged, with one log
                        // call per permission.
                        if (callback != null) callback.onPermissionsDenied(permissions);
                        // 权限打点
                        if (permissions != null) {
                            for (int i = 0; i < permissions.length; i++) {
                                ConfigManager.getSettings().logPermissionEvent(
                                        permissions[i],
                                        StringDecryptor.decrypt(""),
                                        sourceFrom,
                                        "");
                            }
                        }
                    }

                    @Override
                    public void onPermissionsNeverAsk(final String[] permissions) {
                        // The super call runs the base class's own handling before the dialog
                        // below is shown.
                        super.onPermissionsNeverAsk(permissions);
                        // An optional item is reported as denied at once; a required item is
                        // reported denied only if the user cancels the dialog. So an optional item
                        // whose dialog is cancelled is reported denied twice.
                        if (!item.required && callback != null) {
                            callback.onPermissionsDenied(permissions);
                        }

                        String dialogTitleText = context.getResources().getString(R.string.tips);
                        String dialogOKText = context.getResources().getString(R.string.permission_reject_no_remind);

                        // The denial above is still delivered when this check fails; only the
                        // dialog and the logging after it are skipped.
                        if (!ContextChecker.isValid(context)) {
                            return;
                        }

                        // 显示打开权限的dialog
                        defPackage.CommonConfirmDialog dialog = new defPackage.CommonConfirmDialog(context, dialogTitleText, dialogOKText, new defPackage.CommonConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onPermissionsDenied(permissions);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                // 跳转到设置界面
                                ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                // 1100 is the request code passed to openPermissionSettings;
                                // nothing in this class reads the settings screen's result.
                                defPackage.PermissionRequester.from(context).openPermissionSettings(context, 1100);
                            }
                        });
                        dialog.showDialog();

                        // Logs the dialog display after showDialog, then logs each permanently
                        // refused permission.
                        ConfigManager.getSettings().logShow(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                        // 权限打点
                        if (permissions != null) {
                            for (int i = 0; i < permissions.length; i++) {
                                ConfigManager.getSettings().logPermissionEvent(
                                        permissions[i],
                                        StringDecryptor.decrypt(""),
                                        sourceFrom,
                                        "");
                            }
                        }
                    }
                }).requestAll();
    }

    /**
     * Logs one event per permission; a null or empty array logs nothing.
     */
    private static void reportPermissions(String[] permissions, String sourceFrom) {
        if (permissions != null) {
            for (int index = 0; index < permissions.length; index++) {
                ConfigManager.getSettings().logPermissionEvent(
                        permissions[index],
                        StringDecryptor.decrypt(""),
                        sourceFrom,
                        "");
            }
        }
    }

    /**
     * Flattens every item's permissions into one array in list order, keeping duplicates: items A
     * {p1, p2} and B {p3} give {p1, p2, p3}. items and each item's permissions array must be
     * non-null, since both are dereferenced without checks.
     */
    public static void requestPermissions(final String sourceFrom, final Context context, final List<PermissionItem> items, final PermissionCallback callback) {
        final List<String> permissionList = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            PermissionItem item = items.get(i);
            for (int j = 0; j < item.permissions.length; j++) {
                permissionList.add(item.permissions[j]);
            }
        }
        String[] needs = permissionList.toArray(new String[permissionList.size()]);

        // 点击权限打点
        reportPermissions(needs, sourceFrom);

        // 权限申请开始
        defPackage.PermissionRequester.from(context)
                .setPermissions(needs)
                .setTarget(new defPackage.PermissionCallback() {
                    @Override
                    public void onPermissionsGranted(String[] permissions) {
                        // Here granted permissions are also logged, after the callback.
                        if (callback != null) callback.onPermissionsGranted(permissions);
                        // 打点相关
                        if (permissions != null) {
                            for (int i = 0; i < permissions.length; i++) {
                                ConfigManager.getSettings().logPermissionEvent(
                                        permissions[i],
                                        StringDecryptor.decrypt(""),
                                        sourceFrom,
                                        "");
                            }
                        }
                    }

                    @Override
                    public void onPermissionsDenied(String[] permissions) {
                        if (callback != null) callback.onPermissionsDenied(permissions);
                        // 打点相关
                        if (permissions != null) {
                            for (int i = 0; i < permissions.length; i++) {
                                ConfigManager.getSettings().logPermissionEvent(
                                        permissions[i],
                                        StringDecryptor.decrypt(""),
                                        sourceFrom,
                                        "");
                            }
                        }
                    }

                    @Override
                    public void onPermissionsNeverAsk(final String[] permissions) {
                        // A required item counts as refused only when its first permission is
                        // among the never-ask ones. Each match calls onPermissionsDenied with the
                        // whole never-ask array, so two matching required items give two calls,
                        // and a required item refused only on its other permissions gives none.
                        super.onPermissionsNeverAsk(permissions);
                        if (callback != null) {
                            for (int i = 0; i < items.size(); i++) {
                                PermissionItem item = items.get(i);
                                if (item.required) {
                                    for (int j = 0; j < permissions.length; j++) {
                                        // 当前的预设权限与获得的永久拒绝权限重合，则当做拒绝处理
                                        if (permissions[j].equals(item.permissions[0])) {
                                            callback.onPermissionsDenied(permissions);
                                        }
                                    }
                                }
                            }
                        }

                        // The dialog is shown even when no required item matched, so cancelling it
                        // can still report a denial.
                        String dialogTitleText = context.getResources().getString(R.string.tips);
                        String dialogOKText = context.getResources().getString(R.string.permission_reject_no_remind);

                        // 显示打开权限的dialog
                        defPackage.CommonConfirmDialog dialog = new defPackage.CommonConfirmDialog(context, dialogTitleText, dialogOKText, new defPackage.CommonConfirmDialog.ConfirmCallback() {
                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onPermissionsDenied(permissions);
                                }
                            }

                            @Override
                            public void onConfirm() {
                                // 跳转到设置界面
                                ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                // Uses the same request code, 1100, as the single-item path.
                                defPackage.PermissionRequester.from(context).openPermissionSettings(context, 1100);
                            }
                        });
                        dialog.showDialog();
                        // Logs the dialog display, then each never-ask permission.
                        ConfigManager.getSettings().logShow(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

                        // 打点相关
                        if (permissions != null) {
                            for (int i = 0; i < permissions.length; i++) {
                                ConfigManager.getSettings().logPermissionEvent(
                                        permissions[i],
                                        StringDecryptor.decrypt(""),
                                        sourceFrom,
                                        "");
                            }
                        }
                    }
                }).requestAll();
    }
}
