/*
 * Gathers device facts and shared helpers for an SDK: storage space, VPN, mock-location and root
 * checks, reverse geocoding, screen and hardware traits, CPU info, launcher and system-app
 * lookups, and cache-expiry timing. It also converts values into FlatBuffers offsets and bytes and
 * validates usage records before they are logged. The API-level flags are fixed when the class
 * loads and choose which platform calls each check uses. The only mutable shared state is the
 * launcher-package cache and the random generator. getStorageSpace goes through StorageHelper,
 * which picks one volume path that getPathSpace then measures.
 */
package quanodor;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.location.Address;
import android.location.Geocoder;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.google.flatbuffers.FlatBufferBuilder;

import defPackage.R;
import defPackage.RemoteConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

/**
 * 设备相关的工具类
 */
public class DeviceUtils {

    /**
     * Each flag is computed once when the class loads, so every later check of the running API
     * level is a plain boolean read.
     */
    public static final boolean isApi20 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH;

    public static final boolean isApi19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    public static final boolean isApi21 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /**
     * api是否大于等于22(Android5.1)
     */
    public static final boolean isApi22 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;

    /**
     * api是否大于等于18
     */
    public static final boolean isApi18 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2;

    /**
     * api是否大于等于17(Android 4.2)
     */
    public static final boolean isApi17 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;

    /**
     * api是否大于等于16(Android 4.1)
     */
    public static final boolean isApi16 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

    /**
     * api是否大于等于23
     */
    public static final boolean isApi23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /**
     * api是否大于等于24
     */
    public static final boolean isApi24 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;

    /**
     * FlatBuffers writes from the end of its buffer toward the front, so the written bytes sit
     * between the buffer's position and the end of the backing array. The copy starts at that
     * position and spans offset() bytes; for example, a 1024-byte buffer holding 100 written bytes
     * copies array[924..1024). buf.array() requires a heap-backed buffer.
     */
    public static byte[] toBytes(FlatBufferBuilder b) {
        ByteBuffer buf = b.dataBuffer();
        byte[] data = buf.array();
        int offset = buf.position();

        byte[] result = new byte[b.offset()];
        System.arraycopy(data, offset, result, 0, result.length);

        return result;
    }

    /**
     * 获取磁盘空间
     *
     * @return [ 剩余空间, 总空间 ]
     */
    public static long[] getStorageSpace(Context context) {
        // The path comes from StorageHelper, which prefers a removable volume. When no path is
        // found, the result is [-1, -1], not null, so callers can tell "no path" apart from the
        // null that getPathSpace returns on failure.
        String sdPath = StorageHelper.getExternalPath(context);
        if (!TextUtils.isEmpty(sdPath)) {
            return getPathSpace(sdPath);
        }

        return new long[]{
                -1L,
                -1L
        };
    }

    /**
     * Returns [available bytes, total bytes] for the file system that holds path, or null if
     * StatFs throws, for example on a path that does not exist.
     */
    public static long[] getPathSpace(String path) {
        try {
            final StatFs statFs = new StatFs(path);

            long blockSize, availableBlock, blockCount;

            // Below API 18 the int getters are widened into long variables before multiplying, so
            // 4096 × 3,000,000 blocks gives 12,288,000,000 without int overflow.
            if (isApi18) {
                blockSize = statFs.getBlockSizeLong();
                availableBlock = statFs.getAvailableBlocksLong();
                blockCount = statFs.getBlockCountLong();
            } else {
                blockSize = statFs.getBlockSize();//API level 18 deprecated
                availableBlock = statFs.getAvailableBlocks();//API level 18 deprecated
                blockCount = statFs.getBlockCount();//API level 18 deprecated
            }

            return new long[]{
                    availableBlock * blockSize,
                    blockSize * blockCount
            };
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * VPN 是否启用
     *
     * @param context context
     * @return true for used
     */
    public static boolean isVpnUsed(Context context, String osVersion) {

        // The result is chosen by three branches. On API 23+ with the permission, only the active
        // network is checked. On API 21–22 with the permission, connected networks are scanned
        // until one has the VPN transport. In every other case, including API 23+ without the
        // permission, a prefix test on osVersion or on the first active interface name decides.
        boolean result = false;

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);

        if (manager == null) {
            return false;
        }

        // The same permission gates both capability branches. Without it, even new devices fall
        // through to the string-prefix fallback.
        boolean hasAccessPermission = isPermissionGranted(context, StringDecryptor.decrypt(""));

        if (isApi23 && hasAccessPermission) {
            Network activeNetwork = manager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(activeNetwork);
                if (capabilities != null) {
                    result = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                }
            }
        } else if (isApi21 && hasAccessPermission) {
            Network[] netArray = manager.getAllNetworks();
            // Any exception while scanning networks leaves result as it was, so a failed scan
            // reports no VPN.
            try {
                if (netArray != null) {
                    for (Network network : netArray) {
                        NetworkInfo networkInfo = manager.getNetworkInfo(network);
                        if (networkInfo != null) {
                            if (!networkInfo.isConnected()) {
                                continue;
                            }

                            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
                            if (network != null) {
                                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                                    result = true;
                                }
                            }

                            if (result) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception ignored) {
            }

        } else {
            // A non-empty osVersion takes precedence. The interface scan runs only when osVersion
            // is null or empty.
            if (!TextUtils.isEmpty(osVersion)) {
                result |= osVersion.startsWith(StringDecryptor.decrypt(""));
            } else {
                // 前三种判断失败，则使用这种
                try {
                    Enumeration<NetworkInterface> networkInterfaces =
                            NetworkInterface.getNetworkInterfaces();
                    while (networkInterfaces.hasMoreElements()) {
                        NetworkInterface networkInterface = networkInterfaces.nextElement();
                        // The loop breaks at the first interface that is up, so later interfaces
                        // are never examined even if one of them would match.
                        if (networkInterface.isUp()) {
                            result |= networkInterface.getName().startsWith(StringDecryptor.decrypt(""));
                            // 只检查第一个已启用的网络接口
                            break;
                        }
                    }
                } catch (SocketException ignored) {
                }
            }
        }

        return result;
    }

    /**
     * On API 23+, the check tries to register a test provider under a decrypted name.
     * addTestProvider throws a SecurityException unless the app may supply mock locations, so a
     * provider that appears and is then removed means true. If a provider with that name already
     * exists, nothing is attempted and the result stays false.
     */
    public static boolean isMockLocationEnabled(Context context) {
        boolean result = false;
        if (DeviceUtils.isApi23) {
            LocationManager service = (LocationManager) context.getSystemService(LocationManager.class);
            if (service == null) {
                return false;
            }

            try {
                List<String> providers = service.getAllProviders();
                if (!providers.contains(StringDecryptor.decrypt(""))) {
                    service.addTestProvider(StringDecryptor.decrypt(""), false, false, false, false,
                            false, false, false, 0, 0);
                    providers = service.getAllProviders();
                    if (providers.contains(StringDecryptor.decrypt(""))) {
                        // The provider is removed right away so that the probe leaves no test
                        // provider behind.
                        service.removeTestProvider(StringDecryptor.decrypt(""));
                        result = true;
                    }
                }
            } catch (Exception ignored) {
            }
        } else {
            //noinspection deprecation
            result = Settings.Secure.getInt(context.getContentResolver(),
                    StringDecryptor.decrypt(""), 0) != 0;
        }
        return result;
    }

    /**
     * 反向地址解析
     *
     * @param context   上下文
     * @param longitude 经度
     * @param dimension 纬度
     * @return 反向地址编码结果
     */
    public static String reverseGeocode(Context context, double dimension, double longitude) {

        if (!isPermissionGranted(context, StringDecryptor.decrypt(""))) {
            return null;
        }

        String result = null;
        try {
            Geocoder geocoder = new Geocoder(context);
            List<Address> list = geocoder.getFromLocation(dimension, longitude, 1);
            if (list != null && !list.isEmpty()) {
                Address address = list.get(0);

                // 构建结果
                StringBuilder resultBuilder = new StringBuilder(128);
                // The country name always comes first. Each later part is preceded by a separator
                // and is skipped when empty, so an address with only a country and a locality
                // gives country + separator + locality.
                resultBuilder.append(address.getCountryName());//国家名

                String adminArea = address.getAdminArea();//省名

                if (!TextUtils.isEmpty(adminArea)) {
                    resultBuilder.append(StringDecryptor.decrypt(""));
                    resultBuilder.append(adminArea);
                }

                String subAdminArea = address.getSubAdminArea();
                if (!TextUtils.isEmpty(subAdminArea)) {
                    resultBuilder.append(StringDecryptor.decrypt(""));
                    resultBuilder.append(subAdminArea);
                }

                String locality = address.getLocality();//城市名
                if (!TextUtils.isEmpty(locality)) {
                    resultBuilder.append(StringDecryptor.decrypt(""));
                    resultBuilder.append(locality);
                }

                String subLocality = address.getSubLocality();
                if (!TextUtils.isEmpty(subLocality)) {
                    resultBuilder.append(StringDecryptor.decrypt(""));
                    resultBuilder.append(subLocality);
                }

                result = resultBuilder.toString();
            }

        } catch (Exception ignored) {
        }
        return result;
    }

    /**
     * A separator goes only between entries, never before the first byte. An empty array gives an
     * empty string, and a null array throws from the for-each loop.
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder build = new StringBuilder();
        for (byte b : bytes) {
            if (build.length() > 0) {
                build.append(StringDecryptor.decrypt(""));
            }
            build.append(String.format(StringDecryptor.decrypt(""), b));
        }
        return build.toString();
    }

    /**
     * 判断当前业务是否被允许
     */
    public static boolean isAllowed() {
        // With no engine config loaded, the business is allowed by default. Once a config exists,
        // the remote enablePrefetch flag decides.
        return Engine.getInstance().getConfig() == null || RemoteConfig.enablePrefetch.getValue();
    }

    /**
     * t and interval are in milliseconds. A t later than now also counts as elapsed, so a
     * timestamp from a clock set back cannot block the action forever. Example: interval 60,000
     * and t = now − 90,000 gives true.
     */
    public static boolean isIntervalElapsed(long interval, long t) {
        long now = System.currentTimeMillis();
        return now < t || now - t > interval;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return PermissionUtils2.checkPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Only MODE_ALLOWED counts. MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all return false, as
     * do devices below API 19 and any exception from the lookup.
     */
    public static boolean isAppOpAllowed(Context context, String op) {
        if (isApi19) {
            AppOpsManager appManager = (AppOpsManager) context.getSystemService(AppOpsManager.class);
            if (appManager == null) {
                return false;
            }

            try {
                int i = appManager.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName());
                return i == AppOpsManager.MODE_ALLOWED;
            } catch (Exception ignored) {
            }
        }

        return false;
    }

    /**
     * The preferences file name is the package name plus a decrypted suffix. The result is null
     * when the key has never been written.
     */
    public static String getStoredString(Context context) {
        SharedPreferences sp = context.getSharedPreferences(context.getPackageName() + StringDecryptor.decrypt(""), Context.MODE_PRIVATE);
        return sp.getString(StringDecryptor.decrypt(""), null);
    }

    private static final byte[] EMPTY_BYTES = new byte[]{};

    /**
     * The method returns whatever the static advertisingId field holds once loadIds returns. The
     * connection object itself is not kept.
     */
    public static String getCachedDeviceId(Context context) {
        IdServiceConnection connection = new IdServiceConnection(context);
        connection.loadIds();

        return IdServiceConnection.advertisingId;
    }

    /**
     * Filled lazily by isLauncherPackage and shared across all calls. Once it is non-empty, it is
     * never refreshed, so launchers installed later are not seen.
     */
    private static final HashSet<String> launcherPackages = new HashSet<>();

    /**
     * Reports whether an NFC adapter exists, not whether NFC is switched on.
     */
    public static boolean hasNfc(Context context) {
        NfcManager manager = (NfcManager) context.getSystemService(NfcManager.class);

        return !(manager == null || manager.getDefaultAdapter() == null);
    }

    public static boolean isTablet(Context context) {
        // Reads a boolean resource, so the answer follows whichever resource qualifier matches the
        // current configuration.
        return context.getResources().getBoolean(R.bool.o_isTablet);
    }

    public static boolean isRooted(Context context) {
        // Short-circuit order runs the file-existence checks first, then starts a process, and
        // queries native code last. Any non-zero native status counts as a positive result.
        return hasSuBinary() || hasSuCommand() || getRootStatus(context) != 0;
    }

    private static boolean hasSuBinary() {

        String[] paths = new String[] {
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
        };

        // Returns at the first decrypted path that exists. An existing path of any kind, file or
        // directory, counts.
        for (final String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasSuCommand() {

        Process process = null;
        try {
            String[] cmd = new String[]{
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt("")
            };
            // The result is true only if the command writes at least one line to standard output.
            // A command that cannot be started throws, which is logged and gives false.
            process = Runtime.getRuntime().exec(cmd);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String result = reader.readLine();
            return result != null;
        } catch (Throwable t) {
            Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + t.getMessage());
            return false;
        } finally {
            if (process != null) {
                // The process is destroyed in every outcome, so a command that keeps running does
                // not outlive this check.
                process.destroy();
            }
        }
    }

    public static int getRootStatus(Context context) {
        // Returns the native call's int unchanged. isRooted treats any non-zero value as positive.
        return NativeBridge.queryRf(context, StringDecryptor.decrypt(""));
    }

    /**
     * 在每半小时的前5分钟内返回一个随机延迟（毫秒），否则返回0
     */
    static long getRandomDelay() {
        // minute % 30 maps minutes 0–4 and 30–34 into the window. The delay is a whole number of
        // seconds in [0, d) converted to milliseconds; for example, d = 120 gives 0 to 119,000 ms.
        // Outside the window, or when d ≤ 0, it returns 0.
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        minute = minute % 30;
        if (minute >= 0 && minute < 5) {
            long d = RemoteConfig.shortPollWindow.getSeconds();
            if (d > 0) {
                return random.nextInt((int) d) * 1000;
            }
        }
        return 0;
    }

    /**
     * Seeded once at class load and shared by every getRandomDelay call.
     */
    private static Random random = new Random(System.currentTimeMillis());

    /**
     * The command is passed as the second argument after a decrypted first element. Standard
     * output is read byte by byte until the stream ends, and each byte becomes one char, so
     * multi-byte text is not decoded. The method returns null if the process cannot start or the
     * read throws.
     */
    public static String runShellCommand(String command) {
        final String[] args = new String[]{StringDecryptor.decrypt(""), command};
        final StringBuilder output = new StringBuilder();
        try {
            InputStream in = new ProcessBuilder(args).start().getInputStream();
            int i;
            while ((i = in.read()) != -1) {
                output.append((char) i);
            }
            return output.toString();
        } catch (Exception ignore) {
        }

        return null;
    }

    /**
     * A missing setting defaults to 0, so false. Any non-zero value means enabled.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        //noinspection deprecation
        return Settings.Secure.getInt(context.getContentResolver(), StringDecryptor.decrypt(""), 0) != 0;
    }

    /**
     * A mutable pair of start and end values. The no-argument constructor leaves both at 0.
     */
    public static class TimeRange {
        private long start;
        private long end;

        public TimeRange(long s, long e) {
            start = s;
            end = e;
        }

        public TimeRange() {
        }

        public long getStart() {
            return start;
        }

        public void setStart(long start) {
            this.start = start;
        }

        public long getEnd() {
            return end;
        }

        public void setEnd(long end) {
            this.end = end;
        }
    }

    public static long currentTimeSeconds() {
        // Integer division truncates, so 1,999 ms becomes 1 s.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 根据时间戳和类型判断是否已过期
     *
     * @param updateTime 上次更新/检测的时间戳
     * @param type       类型
     */
    public static boolean isCacheExpired(long updateTime, int type) {
        // 1000 × 60 × 60 × 24 × 7 evaluates in int arithmetic to 604,800,000, which fits without
        // overflow. This default is used only while the engine has no config.
        long delay = 1000 * 60 * 60 * 24 * 7;

        if (Engine.getInstance().getConfig() != null) {
            // Types 20, 21, 25 and 6–9 use the long window. Every other type, including unknown
            // ones, uses the day window.
            switch (type) {
                case 20:
                case 21:
                case 25:
                    delay = RemoteConfig.weekLongWindow.getSeconds();
                    break;
                case 6:
                case 7:
                case 8:
                case 9:
                    delay = RemoteConfig.weekLongWindow.getSeconds();
                    break;
                default:
                    delay = RemoteConfig.weekDayWindow.getSeconds();
            }
        }

        long now = DeviceUtils.currentTimeSeconds();
        // Elapsed time is measured in seconds. An updateTime in the future counts as expired.
        // Example: a 604,800 s window with updateTime = now − 700,000 gives true.
        return now < updateTime || now - updateTime > delay;

    }

    /**
     * Despite its name, hasMenuKey here is true when real metrics exceed app-visible metrics; for
     * example, a real height of 2340 against 2214 visible leaves 126 px reserved. The method
     * returns the negation, so that device gives false. When there is no WindowManager, the result
     * is true.
     */
    public static boolean hasNoNavigationBar(Context context) {
        boolean hasMenuKey = false;
        if (Build.VERSION.SDK_INT >= 17) {
            WindowManager windowManager = (WindowManager) context.getSystemService(WindowManager.class);
            if (windowManager == null) {
                return true;
            }
            Display d = windowManager.getDefaultDisplay();

            // API level 17 加入的方法
            DisplayMetrics realDisplayMetrics = new DisplayMetrics();
            d.getRealMetrics(realDisplayMetrics);
            int realHeight = realDisplayMetrics.heightPixels;
            int realWidth = realDisplayMetrics.widthPixels;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            d.getMetrics(displayMetrics);
            int displayHeight = displayMetrics.heightPixels;
            int displayWidth = displayMetrics.widthPixels;

            // 判断是否有导航条
            hasMenuKey = (realWidth - displayWidth > 0) || (realHeight - displayHeight > 0);
        } else {
            // Below API 17, the flag is true only when neither a permanent menu key nor a back key
            // exists, so devices with either hardware key return true.
            boolean hasMenu = ViewConfiguration.get(context).hasPermanentMenuKey();
            boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
            hasMenuKey = !(hasMenu || hasBackKey);
        }
        return !hasMenuKey;
    }

    public static int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    /**
     * Only the first line that starts with the decrypted prefix is used. It is split into at most
     * two parts, and the second part is trimmed, has its first character dropped, and is trimmed
     * again. An empty string is returned when no line matches or reading fails.
     */
    public static String readCpuInfoValue() {
        BufferedReader br = null;
        String value = "";
        try {
            String line;
            String[] arr;
            FileReader fr = new FileReader(StringDecryptor.decrypt(""));
            br = new BufferedReader(fr);
            while ((line = br.readLine()) != null) {
                if (line.startsWith(StringDecryptor.decrypt(""))) {
                    arr = line.split(StringDecryptor.decrypt(""), 2);
                    if (arr.length >= 2) {
                        value = arr[1];
                        if (!TextUtils.isEmpty(value) && value.length() > 1) {
                            value = value.trim().substring(1, value.length()).trim();
                        }
                    }
                    break;
                }
            }
        } catch (Exception ignore) {
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return value;
    }

    /**
     * 0 marks an absent string. Like all FlatBuffers objects, strings must be created before
     * startTable of the table that references them, because nesting is not allowed.
     */
    public static int createStringOffset(FlatBufferBuilder bb, String value) {
        return value == null ? 0 : bb.createString(value);
    }

    /**
     * Preserves list order and maps null elements to 0. A null list returns null, not an empty
     * array.
     */
    public static int[] createStringOffsets(FlatBufferBuilder bb, List<String> values) {
        if (values == null) {
            return null;
        }
        final String[] strings = new String[values.size()];
        //noinspection SuspiciousToArrayCall
        values.toArray(strings);
        return createStringOffsets(bb, strings);
    }

    public static int[] createStringOffsets(FlatBufferBuilder bb, String[] values) {
        if (values == null) {
            return null;
        }

        final int[] offsets = new int[values.length];
        for (int i = 0; i < offsets.length; i++) {
            offsets[i] = createStringOffset(bb, values[i]);
        }
        return offsets;
    }

    public static byte booleanToByte(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    /**
     * Both Calendars are overwritten and reused, so callers must not rely on their prior times.
     * Fields are compared in each Calendar's own time zone, so the same instant can give different
     * days for different zones.
     */
    public static boolean isSameDay(Calendar a, Calendar b, long millis0, long millis1) {
        a.setTimeInMillis(millis0);
        b.setTimeInMillis(millis1);

        return (a.get(Calendar.YEAR) == b.get(Calendar.YEAR))
                && (a.get(Calendar.MONTH) == b.get(Calendar.MONTH))
                && (a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isLauncherPackage(Context context, String packageName) {
        // The cache is filled from activities matching the decrypted action and category. If none
        // are found, false is returned and the query runs again on the next call.
        if (launcherPackages.isEmpty()) {
            Intent intent = new Intent();

            intent.setAction(StringDecryptor.decrypt(""));
            intent.addCategory(StringDecryptor.decrypt(""));

            PackageManager manager = context.getPackageManager();

            List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
            if (infos != null) {
                for (ResolveInfo info : infos) {
                    launcherPackages.add(info.activityInfo.packageName);
                }
            }

            if (launcherPackages.isEmpty()) {
                return false;
            }

        }

        return launcherPackages.contains(packageName);
    }

    public static boolean isSystemApp(PackageManager packageManager, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            int flags = packageInfo.applicationInfo.flags;
            // Counts both preinstalled apps and updated preinstalled apps. The byte round trip
            // gives the same value as the boolean test. An unknown package name gives false.
            return DeviceUtils.booleanToByte((flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0) != 0;
        } catch (PackageManager.NameNotFoundException ignore) {
        }

        return false;
    }

    public static boolean isLowMemory() {
        // Integer division twice means the result is true whenever the value is below 2,097,152;
        // for example, 2,000,000 / 1024 = 1953, and 1953 / 1024 = 1.
        return MemoryInfo.getAvailableStorage() / 1024 / 1024 <= 1;
    }

    /**
     * 校验使用记录的数据是否合法，不合法时记录日志
     *
     * @param engine 内部实例
     * @param info   待校验的使用记录
     * @return 如果数据错误就返回true
     */
    public static boolean reportInvalidData(Engine engine, AppUsageSession info, String appLabel) {
        // Time ranges hold start/end pairs, so their count must be even and equal twice the flag
        // count. Checks run in order and stop at the first failure, logging only that one.
        // Example: 6 times with 3 flags passes the length checks, while 6 times with 2 flags is
        // reported.
        int timeRangeLength = info.getTimeRanges().length;
        int[] flagsLength = info.getFlags();
        if (timeRangeLength % 2 != 0) {
            EventLogger8.logMessage(engine, appLabel + StringDecryptor.decrypt("") + timeRangeLength);
            return true;
        } else if (timeRangeLength / 2 != flagsLength.length) {
            EventLogger8.logMessage(engine, appLabel + StringDecryptor.decrypt("") + timeRangeLength + StringDecryptor.decrypt("") + flagsLength.length);
            return true;
        } else {
            for (int flag : flagsLength) {
                // Valid flags lie in the range -1 to 9 inclusive.
                if (flag < -1 || flag > 9) {
                    EventLogger8.logMessage(engine, appLabel + StringDecryptor.decrypt("") + flag);
                    return true;
                }
            }
            for (long time : info.getTimeRanges()) {
                // Every timestamp must be positive. Zero counts as invalid.
                if (time <= 0) {
                    EventLogger8.logMessage(engine, appLabel + StringDecryptor.decrypt("") + time);
                    return true;
                }
            }
        }

        return false;
    }

    public static class StorageHelper {
        /**
         * When volumes are known, the first volume's path is taken and then replaced by each
         * removable volume, so the last removable volume wins, or the first volume if none is
         * removable. An empty volume list uses the environment-variable fallback.
         */
        public static String getExternalPath(Context context) {
            String name = null;
            List<VolumeInfo> volumes = getVolumes(context);
            if (volumes != null && !volumes.isEmpty()) {
                for (VolumeInfo v : volumes) {
                    if (name == null) {
                        name = v.path;
                    }
                    if (v.removable == 1) {
                        name = v.path;
                    }
                }
            } else {
                String path = System.getenv(StringDecryptor.decrypt(""));
                if (isExistingFile(path)) {
                    name = path;
                }
                String secondaryPath = System.getenv(StringDecryptor.decrypt(""));
                if (!TextUtils.isEmpty(secondaryPath)) {
                    String[] paths = secondaryPath.split(StringDecryptor.decrypt(""));
                    // The secondary path replaces the primary only if its first entry is an
                    // existing directory with a non-zero size and differs from the primary value.
                    if (paths.length > 0 && isExistingFile(paths[0]) && getTotalBytes(paths[0]) > 0 && !TextUtils.equals(path, paths[0])) {
                        name = paths[0];
                    }
                }
                // If both environment paths fail, the method falls back to the standard external
                // storage directory, but only when the storage state equals the decrypted value.
                if (TextUtils.isEmpty(name)) {
                    if (TextUtils.equals(StringDecryptor.decrypt(""), android.os.Environment.getExternalStorageState())) {
                        File f = android.os.Environment.getExternalStorageDirectory();
                        name = f.getAbsolutePath();
                    }
                }
            }
            return name;
        }

        /**
         * Three StorageManager methods are looked up by decrypted names. The second returns the
         * volume paths, and the third maps a path to a state string; only paths whose state
         * matches are kept. getMethod throws rather than returning null, so a missing method ends
         * in the outer catch and yields null.
         */
        static List<VolumeInfo> getVolumes(Context context) {
            StorageManager msm = (StorageManager) context.getSystemService(StorageManager.class);
            if (msm == null) {
                return null;
            }
            try {
                Method method = msm.getClass().getMethod(StringDecryptor.decrypt(""));
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }

                method = msm.getClass().getMethod(StringDecryptor.decrypt(""));
                if (method == null) {
                    return null;
                }
                if (!method.isAccessible()) {
                    method.setAccessible(true);
                }
                String[] volumes = (String[]) method.invoke(msm);
                if (volumes == null || volumes.length == 0) {
                    return null;
                }

                method = msm.getClass().getMethod(StringDecryptor.decrypt(""), String.class);
                if (method == null) {
                    return null;
                }
                method.setAccessible(true);

                String primaryPath = null;
                if (TextUtils.equals(StringDecryptor.decrypt(""), android.os.Environment.getExternalStorageState())) {
                    File f = android.os.Environment.getExternalStorageDirectory();
                    if (f != null) {
                        primaryPath = f.getAbsolutePath();
                    }
                }

                // The list can be empty when no volume's state matches, and callers treat an empty
                // list like null.
                List<VolumeInfo> infos = new ArrayList<>();
                for (String path : volumes) {
                    if (TextUtils.isEmpty(path)) {
                        continue;
                    }
                    try {
                        if (StringDecryptor.decrypt("").equals((String) method.invoke(msm, path))) {
                            int removable = 0;
                            // On API 21+, the platform decides removability per path. Older
                            // devices treat any path other than the primary external directory as
                            // removable.
                            if (DeviceUtils.isApi21) {
                                if (Environment.isExternalStorageRemovable(new File(path))) {
                                    removable = 1;
                                }
                            } else {
                                if (!TextUtils.equals(path, primaryPath)) {
                                    removable = 1;
                                }
                            }

                            infos.add(new VolumeInfo(path, removable));
                        }
                    } catch (Exception ex) {
                    }
                }
                return infos;
            } catch (Exception ex) {
            }
            return null;
        }

        /**
         * Only an existing directory qualifies. A plain file with the same path returns false.
         */
        private static boolean isExistingFile(String path) {
            File file = new File(path);
            return file.exists() && file.isDirectory();
        }

        /**
         * Returns 0 when StatFs throws. getExternalPath uses a zero result to reject the secondary
         * path.
         */
        static long getTotalBytes(String path) {
            try {
                StatFs stat = new StatFs(path);
                long count = stat.getBlockCount();
                long bytes = stat.getBlockSize();
                return count * bytes;
            } catch (Exception ignored) {
            }
            return 0;
        }
    }

    /**
     * removable is 1 for a removable volume and 0 otherwise.
     */
    public static class VolumeInfo {
        VolumeInfo(String p, int r) {
            path = p;
            removable = r;
        }

        public String path;
        public int removable;
    }

}
