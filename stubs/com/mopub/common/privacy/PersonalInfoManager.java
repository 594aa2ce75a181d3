// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.mopub.common.privacy;

public class PersonalInfoManager {
    public static boolean canCollectPersonalInformation() {
        return false;
    }
    public static void grantConsent() {
}
    public static void revokeConsent() {
}
}
