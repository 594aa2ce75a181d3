package defPackage;

/**
 * 权限请求结果，应用于会话式结果返回
 */
public class PermissionResult {
}
