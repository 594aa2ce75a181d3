package quanodor;

/**
 * 权限回调接口
 */
public interface PermissionCallback {

    /**
     * 权限允许
     *
     * @param permissions 权限列表
     */
    void onPermissionsGranted(String[] permissions);

    /**
     * 权限拒绝
     *
     * @param permissions 权限列表
     */
    void onPermissionsDenied(String[] permissions);
}
