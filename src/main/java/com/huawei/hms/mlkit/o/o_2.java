/*
 * Builds cache keys by joining parts with a decrypted separator. It also truncates a timestamp to
 * the precision of a date pattern and maps an int type to a label.
 */
package com.huawei.hms.mlkit.o;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import quanodor.StringDecryptor;

/**
 * 缓存数据的 Key
 */
public abstract class o_2 {
    // 生成缓存的key
    public static String a(String a, String p) {
        // A first part equal to the constant is returned alone, without the separator or p.
        if (StringDecryptor.decrypt("").equals(a)) {
            return a;
        }
        return (a + StringDecryptor.decrypt("") + p);
    }

    public static String a(String a, String p, String s) {
        if (StringDecryptor.decrypt("").equals(a)) {
            // With the constant prefix, p is dropped and the result is the constant followed by s.
            return StringDecryptor.decrypt("").concat(String.valueOf(s));
        }
        return (a + StringDecryptor.decrypt("") + p + StringDecryptor.decrypt("") + s);
    }

    public static long a(String format, long ts) {
        long timestamp;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            // Formatting and then parsing drops the fields the pattern omits; e.g. a day-only
            // pattern maps any time to that day's midnight in the default time zone. A parse
            // failure returns 0.
            String thisTime = simpleDateFormat.format(ts);
            timestamp = simpleDateFormat.parse(thisTime).getTime();
        } catch (ParseException e) {
            as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            timestamp = 0;
        }
        return timestamp;
    }

    public static String a(int type) {
        String label;
        // Types 0 to 3 each select their own constant, and any other value gets the default label.
        switch (type) {
            case 0: {
                label = StringDecryptor.decrypt("");
                break;
            }
            case 1: {
                label = StringDecryptor.decrypt("");
                break;
            }
            case 2: {
                label = StringDecryptor.decrypt("");
                break;
            }
            case 3: {
                label = StringDecryptor.decrypt("");
                break;
            }
            default: {
                label = StringDecryptor.decrypt("");
                break;
            }
        }
        return label;
    }
}
