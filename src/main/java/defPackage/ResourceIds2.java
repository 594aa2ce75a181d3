/*
 * Holds a fixed string resource id that PermissionRequester passes to getString for its toast.
 */
package defPackage;

public final class ResourceIds2 {
    public static final class StringIds {
        public final static int permission_fail = 0x7f0f02b2;
    }
}
