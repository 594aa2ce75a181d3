/*
 * Derives a channel string from the name of an entry in the installed APK that starts with a given
 * prefix, falling back to a built-in default. It then splits that string into a channel id and a
 * list of further values. getApkChannel scans the APK and caches the result. loadChannelInfo
 * parses the cached string into channelId and channelList, which getChannelId and getChannelList
 * fill lazily. The list is guarded by its own monitor and handed out only as copies.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelReader {

    private static String channelId;
    private static List<String> channelList = new ArrayList<>(2);
    private static String cachedChannel;

    /**
     * Returns the first entry, in the archive's enumeration order, whose name starts with prefix.
     * It returns "" for an empty prefix, no match or any read error, and the file is closed in
     * every case.
     */
    public static String findEntryWithPrefix(String apkPath, String prefix) {
        if (TextUtils.isEmpty(prefix)) {
            return "";
        }
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(apkPath);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                if (entry == null) {
                    continue;
                }
                String entryName = entry.getName();
                if (entryName.startsWith(prefix)) {
                    return entryName;
                }
            }
        } catch (Exception e) {
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) { }
            }
        }
        return "";
    }

    public static String getApkChannel(Context context) {
        String assets;
        String apkPath;
        String channel = cachedChannel;
        if (TextUtils.isEmpty(channel)) {
            // sourceDir is the path of the installed base APK.
            apkPath = context.getApplicationInfo().sourceDir;
            assets = StringDecryptor.decrypt("");
            channel = findEntryWithPrefix(apkPath, assets);
        }
        if (TextUtils.isEmpty(channel)) {
            // The fallback is cached too, so the APK is scanned again only while both results are
            // empty.
            channel = ByteSwapCodec.decodeString(new byte[]{});
        }
        cachedChannel = channel;
        return channel;
    }

    private static void loadChannelInfo(Context context) {
        String str = getApkChannel(context);
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // split takes a regular expression and drops trailing empty parts; part 0 is ignored. For
        // parts [p, 42, a, b], channelId becomes "42" and the list becomes [a, b]. Fewer than
        // three parts, or an empty id, leave both fields untouched.
        String[] strArray = str.split(StringDecryptor.decrypt(""));
        if (strArray == null || strArray.length < 3) {
            return;
        }

        String id = strArray[1];
        if(TextUtils.isEmpty(id)) {
            return;
        }
        channelId = id;

        List<String> list = new ArrayList<String>();
        for (int i = 2; i < strArray.length; i++){
            list.add(strArray[i]);
        }

        synchronized (channelList) {
            channelList.clear();
            channelList.addAll(list);
        }
    }

    public static String getChannelId(Context context) {
        String id = channelId;
        // The default is not cached, so every call without an id parses the channel string again.
        if (TextUtils.isEmpty(id)) {
            loadChannelInfo(context);
            id = channelId;
            if (TextUtils.isEmpty(id)) {
                id = StringDecryptor.decrypt("");
            }
        }
        return id;
    }

    static List<String> getChannelList(Context context) {
        List<String> list = null;
        synchronized (channelList) {
            list = new ArrayList<String>(channelList);
        }
        // An empty list here means loading has never succeeded, since a successful load always
        // adds at least one element.
        if (!list.isEmpty()) {
            return list;
        }
        loadChannelInfo(context);
        synchronized (channelList) {
            list = new ArrayList<String>(channelList);
        }
        if (list.isEmpty()) {
            // Thrown when the channel string is missing, has fewer than three parts, or has an
            // empty id.
            throw new RuntimeException(StringDecryptor.decrypt(""));
        }
        return list;
    }

}
