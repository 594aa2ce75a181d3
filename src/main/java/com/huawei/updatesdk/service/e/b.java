/*
 * Eager singleton holding a channel number found once, when it is built. The number comes first
 * from a stored int key. If that gives 0, a stored string is split and its second part is looked
 * up among the values of the static table. b() returns the number, where 0 means neither source
 * matched.
 */
package com.huawei.updatesdk.service.e;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import quanodor.StringDecryptor;

public final class b {
    private static final Map<Integer, String> a_10 = new HashMap<Integer, String>();
    private static b b_3;
    static {
        a_10.put(1, StringDecryptor.decrypt(""));
        a_10.put(2, StringDecryptor.decrypt(""));
        a_10.put(3, StringDecryptor.decrypt(""));
        a_10.put(4, StringDecryptor.decrypt(""));
        a_10.put(5, StringDecryptor.decrypt(""));
        a_10.put(6, StringDecryptor.decrypt(""));
        a_10.put(7, StringDecryptor.decrypt(""));
        a_10.put(8, StringDecryptor.decrypt(""));
        // Key 8 is put twice. HashMap keeps only the second value, so the first one can never be
        // matched.
        a_10.put(8, StringDecryptor.decrypt(""));
        a_10.put(9, StringDecryptor.decrypt(""));
        a_10.put(10, StringDecryptor.decrypt(""));
        a_10.put(11, StringDecryptor.decrypt(""));
        a_10.put(12, StringDecryptor.decrypt(""));
        // Created once the table is filled, as the constructor looks channel names up in it
        b_3 = new b();
    }
    /**
     * The field initializer runs before the constructor body, so the value set in the constructor
     * is not overwritten.
     */
    private int c = 0;

    private b() {
        c = c();
        if (c == 0) {
            c = d();
        }
        com.huawei.updatesdk.a.a.b.a.a.a.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + c);
    }

    public static b a() {
        return b_3;
    }

    private String a(String channel) {
        String tmp;
        String pChannel;

        // split takes a regular expression and needs exactly two parts. "x<sep>y" gives "y", while
        // no separator, or more than one, gives "".
        if (!TextUtils.isEmpty(channel)) {
            tmp = StringDecryptor.decrypt("");
            String channels[] = channel.split(tmp);
            if (channels.length == 2) {
                pChannel = channels[1];
                return pChannel;
            }

        }
        return "";
    }

    private int c() {
        String key = StringDecryptor.decrypt("");
        // 0 is passed as the second argument, and a 0 result makes the constructor fall back to
        // d().
        return com.huawei.updatesdk.a.a.c.a.b.a(key, 0);
    }

    private int d() {
        String channelAssetsName = com.huawei.updatesdk.a.a.c.a.b.a(StringDecryptor.decrypt(""), "");
        String channelName = a(channelAssetsName);
        if (!TextUtils.isEmpty(channelName)) {
            Set<Map.Entry<Integer, String>> entries = a_10.entrySet();
            // HashMap order is not fixed. If two keys held the same value, which key is returned
            // could vary.
            for (Map.Entry<Integer, String> item : entries) {
                if (channelName.equals(item.getValue())) {
                    return item.getKey();
                }
            }
        }
        return 0;
    }

    public int b() {
        return c;
    }
}
