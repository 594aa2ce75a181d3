/*
 * Gathers device, app and network facts for a NetworkAwareRequest into one RequestInfo. Most
 * values are read only when the request's policy has the matching flag bit. Otherwise they keep
 * null, false or -1. The network part reuses the interface name and type recorded when the request
 * passed through its interceptor, falling back to ConnectivityManager when those are missing.
 */
package quanodor;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.os.LocaleListCompat;

import java.util.Calendar;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;
import defPackage.AppInfo;
import defPackage.DeviceInfo;

public class RequestInfoFactory {
  public static RequestInfo buildRequestInfo(Context context, NetworkAwareRequest request) {
    // Passed as null to all three builders, none of which reads it.
    Properties properties = null;
    RequestInfo.DeviceInfo deviceInfo = buildDeviceInfo(context, request, properties);
    RequestInfo.AppInfo appInfo = buildAppInfo(context, request, properties);
    RequestInfo.NetworkDetails networkInfo = buildNetworkInfo(context, request, properties);
    return new RequestInfo(deviceInfo, appInfo, networkInfo);
  }

  private static RequestInfo.AppInfo buildAppInfo(Context context, NetworkAwareRequest request, Properties properties) {
    RequestPolicy policy = request.getPolicy();
    String platform = request.getPlatformName(context);
    String deviceId = request.getDeviceId(context);
    String tag = request.getTag();
    String packageName = context.getPackageName();
    PackageManager packageManager = context.getPackageManager();
    PackageInfo packageInfo = null;
    try {
      packageInfo = packageManager.getPackageInfo(packageName, 0);
    } catch (Exception ignored) { }
    // Without the app's own package info the whole app part is null.
    if (packageInfo == null) {
      return null;
    }
    int versionCode = packageInfo.versionCode;
    String apiVersion = request.getApiVersion();
    String payloadString = null;
    // Flag 512 adds a hex hash of the request's payload bytes; otherwise that field stays null.
    if (policy.hasFlag(512)) {
      byte[] payloadBytes = request.getPayloadBytes();
      payloadString = HashHex.hashToHex(payloadBytes);
    }
    String installerPackageName = packageManager.getInstallerPackageName(packageName);
    short flag = 0;
    // Flag 2048 fills a two-bit mask: 0x1 for a system app, 0x2 for a granted permission. For
    // example, a system app holding the permission gets 3.
    if (policy.hasFlag(2048)) {
      flag = 0;
      boolean isSystemApp = (packageInfo.applicationInfo.flags & 0x1) != 0;
      if (isSystemApp) {
        flag = (short) (flag | 0x1);
      }
      boolean hasPermission = ContextCompat.checkSelfPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
      if (hasPermission) {
        flag = (short) (flag | 0x2);
      }
    }
    List<String> headerNames = request.getHeaderNames(context);
    String userAgent = request.getUserAgent(context);
    String traceId = ConfigHelper.getUserAgent();
    String clientVersion = request.getClientVersion();
    return
      new RequestInfo.AppInfo(platform, deviceId, tag, packageName, PackageUtils.getVersionCode(context), apiVersion, payloadString, installerPackageName,
        packageInfo.firstInstallTime, packageInfo.lastUpdateTime, flag, headerNames, userAgent, traceId, clientVersion);
  }

  private static RequestInfo.DeviceInfo buildDeviceInfo(Context context, NetworkAwareRequest request, Properties properties) {
    RequestPolicy policy = request.getPolicy();
    String androidId = null;
    // Flag 2 adds the Android ID and flag 131072 adds the value held in
    // IdServiceConnection.advertisingId.
    if (policy.hasFlag(2)) {
      androidId = NetUtils.getAndroidId(context);
    }
    String adId = null;
    if (policy.hasFlag(131072)) {
      adId = IdServiceConnection.advertisingId;
    }

    context.registerReceiver(null, new IntentFilter(StringDecryptor.decrypt("")));
    String locale = request.getLocaleName();
    // An empty locale name from the request falls back to the first entry of the default locale
    // list.
    if (TextUtils.isEmpty(locale)) {
      locale = LocaleListCompat.getDefault().get(0).toString();
    }

    String programId = request.getAppId();
    long currentTimeMillis = System.currentTimeMillis();

    Calendar calendar = Calendar.getInstance();
    TimeZone timeZone = calendar.getTimeZone();
    // Offset in minutes at the current instant, so daylight saving is included. For example,
    // UTC+5:30 is 19800000 ms, which gives 330.
    int timeZoneOffset = timeZone.getOffset(calendar.getTimeInMillis()) / 1000 / 60;
    short timezone = (short) timeZoneOffset;

    int apiLevel = Build.VERSION.SDK_INT;

    String osVer = null;
    if (policy.hasFlag(8192)) {
      osVer = Build.VERSION.RELEASE;
    }

    boolean isDebugMode = false;
    if (policy.hasFlag(262144)) {
      isDebugMode = MarketHelper.isDevelopmentEnabled(context);
    }
    long uptime = -1;
    if (policy.hasFlag(64)) {
      // elapsedRealtime counts time since boot including deep sleep. Without flag 64 the value is
      // -1.
      uptime = SystemClock.elapsedRealtime();
    }

    PackageManager packageManager = context.getPackageManager();
    String firstPackageVersion = StringDecryptor.decrypt("");
    // Flags 128 and 256 each look up one package's version name. If the package is absent, any
    // Throwable leaves the default string in place.
    if (policy.hasFlag(128)) {
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(StringDecryptor.decrypt(""), 0);
        firstPackageVersion = packageInfo.versionName;
      } catch (Throwable ignored) { }
    }
    String secondPackageVersion = StringDecryptor.decrypt("");
    if (policy.hasFlag(256)) {
      try {
        PackageInfo packageInfo = packageManager.getPackageInfo(StringDecryptor.decrypt(""), 0);
        secondPackageVersion = packageInfo.versionName;
      } catch (Throwable ignored) { }
    }
    RequestInfo.DeviceInfo deviceInfo =
      new RequestInfo.DeviceInfo(context, androidId, adId,
        false,
        (byte) -1, (byte) -1, null,
        locale,
        programId,
        currentTimeMillis, timezone, -1, -1, apiLevel, osVer, isDebugMode, false, uptime, firstPackageVersion, secondPackageVersion);
    return deviceInfo;
  }

  private static RequestInfo.NetworkDetails buildNetworkInfo(Context context, NetworkAwareRequest request, Properties properties) {
    RequestPolicy policy = request.getPolicy();

    // Despite its name, this holds the interface display name from intercept. When that is null,
    // it holds the active network's type name, read only if the permission is granted.
    String ip = request.getLocalIp();
    if (ip == null) {
      try {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
        boolean hasPermission = ContextCompat.checkSelfPermission(
          context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
          NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
          if (networkInfo != null) {
            ip = networkInfo.getTypeName();
          }
        }
      } catch (Exception e) { }
    }

    boolean isVpn = false;
    if (policy.hasFlag(4)) {
      isVpn = hasVpnTransport(context, ip);
    }

    boolean isProxy = false;
    if (policy.hasFlag(8)) {
      // Flag 8 reports a proxy when the system default proxy host is non-empty.
      isProxy = !TextUtils.isEmpty(Proxy.getDefaultHost());
    }

    int type = -1;
    if (policy.hasFlag(16)) {
      // Flag 16 takes the type recorded in intercept, and 0 falls back to
      // NetworkUtils.getNetworkClass. Without the flag the type is -1.
      type = request.getNetworkType();
      if (type == 0) {
        type = NetworkUtils.getNetworkClass(context);
      }
    }

    RequestInfo.NetworkDetails networkDetails = new RequestInfo.NetworkDetails(null, isVpn, isProxy, type);
    return networkDetails;
  }

  /**
   * Picks a method by API level. From 23, the active network's capabilities decide. On 21 and 22,
   * all connected networks are checked. Below 21, it tests a prefix of the given name string.
   */
  private static boolean hasVpnTransport(Context context, String ip) {
    boolean result = false;

    ConnectivityManager manager = (ConnectivityManager) SystemServices.getService(context, StringDecryptor.decrypt(""));
    if (Build.VERSION.SDK_INT >= 23) {
      Network network = manager.getActiveNetwork();
      if (network != null) {
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        if (capabilities != null) {
          result = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
        }
      }
    } else if (Build.VERSION.SDK_INT >= 21) {
      Network[] networks = manager.getAllNetworks();
      if (networks != null) {
        // The last connected network with capabilities decides the result.
        for (Network network : networks) {
          NetworkInfo info = manager.getNetworkInfo(network);
          if (info != null && info.isConnected()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            if (capabilities != null) {
              result = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
            }
          }
        }
      }
    } else {
      if (!TextUtils.isEmpty(ip)) {
        result = ip.startsWith(StringDecryptor.decrypt(""));
      }
    }
    return result;
  }
}
