// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.common.util;

public class Drawables {
    public static Object NATIVE_PRIVACY_INFORMATION_ICON;
}
