/*
 * Base class for targets that take results as method calls rather than annotated methods. Only the
 * granted and denied handlers are required; the other hooks do nothing by default.
 */
package defPackage;

public abstract class PermissionCallback {
    private int grantState = 0;

    abstract public void onPermissionsGranted(String[] grantedPermission);
    abstract public void onPermissionsDenied(String[] deniedPermission);

    public void onPermissionsNeverAsk(String[] neverAskPermission){};

    public void showRationale(PermissionResult permissionResult) {}
    public void showSettingsHint(PermissionResult permissionResult) {};

    public int getGrantState() {
        return grantState;
    }

}
