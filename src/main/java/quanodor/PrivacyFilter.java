/*
 * Decides whether a host passes a host list fetched from RemoteConfig3, and forwards ad checks to
 * a shared Verifier. The host set is static: it is filled lazily on first use or replaced by
 * loadBlockedList. The list is consulted only when the remote flag is enabled, the first device id
 * does not equal a fixed value, and ConfigQuery's version check is false. In every other case
 * every host is allowed.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import defPackage.AdDisplayMode;
import defPackage.Verifier;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class PrivacyFilter {
  private static HashSet<String> blockedKeys;
  private static Verifier sharedListener;

  static {
    blockedKeys = new HashSet<String>();
  }

  public static void setListener(Verifier listener) {
    // Once a non-null listener is stored, later calls are ignored; a call made while the listener
    // is still null does take effect.
    if (sharedListener == null)
      sharedListener = listener;
  }

  public static Verifier getListener() {
    return sharedListener;
  }

  public static boolean shouldBlock(String adKey, String source, AdDisplayMode mode) {
    // With no listener set, shouldBlock returns true.
    if (getListener() != null) {
      return getListener().verify(adKey, source, mode);
    }
    return true;
  }

  private static boolean isUserConsented(Context context) {
    return RemoteConfig3.getInstance(context).isEnabled();
  }

  private static boolean isTestDevice(Context context) {
    return ConfigQuery.isVersionAtLeast13(context);
  }

  private static boolean isChinaRegion(Context context) {
    List<String> deviceIds = DeviceIds.getIdList();
    // Only the first id in DeviceIds' list is compared; an empty list or an empty first id gives
    // false.
    if (deviceIds.size() > 0) {
      String firstId = deviceIds.get(0);
      if (!TextUtils.isEmpty(firstId)) {
        return TextUtils.equals(StringDecryptor.decrypt(""), firstId);
      }
    }
    return false;
  }

  public static ArrayList<String> loadBlockedList(Context context) {
    ArrayList<String> hosts = RemoteConfig3.getInstance(context).getHostList();
    // Clears the set before adding, so it mirrors the latest list; the fetched list itself is
    // returned.
    blockedKeys.clear();
    blockedKeys.addAll(hosts);
    return hosts;
  }

  private static HashSet<String> getBlockedSet(Context context) {
    // Fetches again whenever the set is empty, so an empty remote list is re-requested on every
    // call.
    if (blockedKeys.isEmpty()) {
      ArrayList<String> hosts = RemoteConfig3.getInstance(context).getHostList();
      blockedKeys.addAll(hosts);
    }

    return blockedKeys;
  }

  public static String getTag() {
    return StringDecryptor.decrypt("");
  }

  public static boolean isFilterActive(Context context) {
    return isUserConsented(context) && !isChinaRegion(context) && !isTestDevice(context);
  }

  public static boolean isAllowed(Context context, String host) {
    if (isFilterActive(context)) {
      // While the filter is active, the result is set membership: a host in the set returns true,
      // and any other host returns false.
      return getBlockedSet(context).contains(host);
    }
    return true;
  }
}
