/*
 * Answers connectivity questions using ConnectivityManager, TelephonyManager, the system proxy
 * setting and java.net.NetworkInterface, with service names from StringDecryptor.decrypt fetched
 * via SystemServices.getService. getNetworkClass combines the checks into one byte: -1 with no
 * network, 9 on Wi-Fi, and otherwise the mobile code from getMobileNetworkClass.
 * getNetworkTypeForAddress gives 8 instead of 9 when the address matches one of two IPv4 prefixes.
 * Several methods catch errors and return false, -1 or a partial list instead of throwing. The
 * class keeps no state between calls.
 */
package quanodor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager cm =
                    (ConnectivityManager) SystemServices.getService(
                            context,
                            StringDecryptor.decrypt(""));
            // Any non-null active network info counts as connected, whatever its state; any
            // Throwable, including one from a null service, leaves the result false.
            connected = cm.getActiveNetworkInfo() != null;
        } catch (Throwable ignored) {}
        return connected;
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) SystemServices.getService(
                        context,
                        StringDecryptor.decrypt(""));
        NetworkInfo network = null;
        try {
            // The service is fetched outside the try, but a null manager only fails here, inside
            // it, so the method returns false instead of throwing.
            network = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        } catch (Exception ignored) {}

        return network != null && network.isConnected();
    }

    public static byte getNetworkClass(Context context) {
        // The order matters: the no-network check comes first, and Wi-Fi wins over mobile when
        // both are reported.
        if (!isNetworkConnected(context)) {
            return -1;
        } else if (isWifiConnected(context)) {
            return 9;
        } else {
            return getMobileNetworkClass(context);
        }
    }

    public static byte getNetworkTypeForAddress(Context context, InetAddress address) {
        if (isWifiConnected(context)) {
            // For example, on Wi-Fi an IPv4 address matching either prefix gives 8, and an IPv6
            // address always gives 9. Without Wi-Fi the address is ignored.
            return isPrivateIpv4(context, address) ? (byte) 8 : (byte) 9;
        } else {
            return getMobileNetworkClass(context);
        }
    }

    public static boolean isMobileDataActive(Context context) {
        TelephonyManager tm =
                (TelephonyManager) SystemServices.getService(
                        context,
                        StringDecryptor.decrypt(""));

        int state;
        try {
            // Any failure, including a null manager, sets -1, which counts as active because only
            // a state of 0 returns false.
            state = tm.getDataState();
        } catch (Throwable e) {
            state = -1;
        }
        return state != 0;
    }

    public static boolean isRoaming(Context context) {
        TelephonyManager tm =
                (TelephonyManager) SystemServices.getService(
                        context,
                        StringDecryptor.decrypt(""));
        // No exception is caught here, so a null manager or any error from the call reaches the
        // caller.
        return tm.isNetworkRoaming();
    }

    private static boolean isPrivateIpv4(Context context, InetAddress address) {
        boolean isPrivate = false;
        if (address instanceof Inet4Address) {
            // The match compares the start of the dotted text form of the address, not numeric
            // ranges.
            String ipStr = ((Inet4Address) address).getHostAddress();
            isPrivate =
                    ipStr.startsWith(StringDecryptor.decrypt(""))
                            || ipStr.startsWith(StringDecryptor.decrypt(""));
        }
        return isPrivate;
    }


    /**
     * Maps the telephony network type to a byte. GPRS, EDGE, CDMA, iDEN and GSM give 2. UMTS, the
     * EVDO, HSPA and 1xRTT types, eHRPD, TD-SCDMA and IWLAN give 3. LTE and type 19 give 4. Any
     * other type, including unknown, gives -2.
     */
    private static byte getMobileNetworkClass(Context context) {
        TelephonyManager manager = (TelephonyManager) SystemServices.getService(context, StringDecryptor.decrypt(""));
        if (manager != null) {
            switch (manager.getNetworkType()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_GSM:
                    return 2;

                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                    return 3;

                case TelephonyManager.NETWORK_TYPE_LTE:
                case 19:
                    return 4;

                default:
                    return -2;
            }
        } else {
            // 0 means no telephony manager was found, which callers can tell apart from -2 for an
            // unknown network type.
            return 0;
        }
    }

    public static boolean isProxySet() {
        String proxy = Proxy.getDefaultHost();
        // TextUtils.isEmpty treats a null host the same as an empty one.
        return !TextUtils.isEmpty(proxy);
    }

    public static boolean isVpnConnected(Context context) {
        return isVpnInterfaceActive(context, null);
    }

    /**
     * Takes one of three paths by API level. From M it checks only the active network; on Lollipop
     * it scans every network; below that it matches a prefix against an interface or type name.
     */
    public static boolean isVpnInterfaceActive(Context context, String netInterface) {
        boolean vpnInUse = false;
        ConnectivityManager cm = (ConnectivityManager) SystemServices.getService(context, StringDecryptor.decrypt(""));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                if (caps != null) {
                    vpnInUse = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] allNetworks = cm.getAllNetworks();
            if (allNetworks != null) {
                // Each connected network with capabilities overwrites vpnInUse, so the last such
                // network in the array decides the result.
                for (Network network : allNetworks) {
                    NetworkInfo netInfo = cm.getNetworkInfo(network);
                    if (netInfo != null && netInfo.isConnected()) {
                        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                        if (caps != null) {
                            vpnInUse = caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                        }
                    }
                }
            }
        } else {
            // With no interface name given, the type name of the active network is used, but only
            // when the permission check returns PERMISSION_GRANTED.
            if (TextUtils.isEmpty(netInterface)) {
                ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
                if (PermissionUtils2.checkPermission(context, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
                    NetworkInfo activeNetworkInfo = connManager.getActiveNetworkInfo();
                    if (activeNetworkInfo != null) {
                        netInterface = activeNetworkInfo.getTypeName();
                    }
                }
            }

            // With no name from either source, the result stays false.
            if (!TextUtils.isEmpty(netInterface)) {
                vpnInUse = netInterface.startsWith(StringDecryptor.decrypt(""));
            }
        }

        return vpnInUse;
    }

    /**
     * Keeps only interfaces that are not loopback, virtual or point-to-point and that have a
     * non-empty display name and a hardware address.
     */
    public static ArrayList<NetworkInterfaceInfo> getInterfaces() {
        ArrayList<NetworkInterfaceInfo> toReturn = new ArrayList<>();

        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();

            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface ni = networkInterfaces.nextElement();
                if (!ni.isLoopback() && !ni.isVirtual() && !ni.isPointToPoint()) {
                    String displayName = ni.getDisplayName();
                    if (!TextUtils.isEmpty(displayName)) {
                        byte[] hardwareAddress = ni.getHardwareAddress();
                        if (hardwareAddress != null) {
                            NetworkInterfaceInfo item = new NetworkInterfaceInfo();
                            item.name = displayName;
                            item.hardwareAddress = hardwareAddress;
                            item.up = ni.isUp();
                            toReturn.add(item);
                        }
                    }
                }
            }
        } catch (SocketException e) {
        }
        return toReturn;
    }

    /**
     * Holds one interface's display name, hardware address bytes and up state, as read during the
     * getInterfaces scan.
     */
    public static class NetworkInterfaceInfo {
        public String name;
        public byte[] hardwareAddress;
        public boolean up;

        @Override
        public String toString() {
            return super.toString();
        }
    }
}
