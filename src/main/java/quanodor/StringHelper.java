/*
 * Static string helpers for report data: time truncation by format pattern, splitting on a
 * delimiter so that everything before the last part becomes the key, index-to-label lookup,
 * conditional joins and suffix expansion of a set. Every separator, comparison value, label and
 * suffix comes from StringDecryptor.decrypt, so the exact output depends on those strings.
 */
package quanodor;

import android.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * 字符串与数据处理工具
 */
public abstract class StringHelper {

    /**
     * 解析并规范化时间格式
     */
    public static long normalizeTime(String pattern, long timeMillis) {
        // Returns 0 when parsing fails, which callers cannot tell apart from the epoch itself.
        long l = 0L;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
            // Formatting and then parsing back drops every field the pattern lacks: with
            // "yyyy-MM-dd", any time of a day becomes local midnight of that day.
            String timeStr = simpleDateFormat.format(timeMillis);
            l = simpleDateFormat.parse(timeStr).getTime();
        } catch (ParseException parseException) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return l;
    }

    /**
     * 拆分键值对（支持多个分隔符的情况）
     */
    public static Pair<String, String> splitPair(String delimitedString) {
        String defaultVal = StringDecryptor.decrypt("");
        // Input equal to the comparison value is not split; it comes back whole as the key with an
        // empty value.
        if (!defaultVal.equals(delimitedString)) {
            String[] parts = delimitedString.split(StringDecryptor.decrypt(""));
            String key, value;
            // With more than two parts, only the last part is the value and everything before the
            // final separator stays in the key: "a:b:c" split on ":" gives ("a:b", "c"). The
            // length arithmetic assumes a one-character separator.
            if (parts.length > 2) {
                value = parts[parts.length - 1];
                int valueLength = value.length();
                key = delimitedString.substring(0, delimitedString.length() - valueLength - 1);
            } else {
                // This branch needs at least one separator in the input, otherwise parts[1] is out
                // of range.
                key = parts[0];
                value = parts[1];
            }
            String strKey = key;
            String strValue = value;
            return new Pair<>(strKey, strValue);
        }
        return new Pair<>(delimitedString, "");
    }

    /**
     * 根据标签索引获取对应的字符串
     */
    public static String indexToLabel(int index) {
        String label;
        // Indexes 0 to 3 each have their own label; every other value, negative ones included,
        // gets the default label.
        switch (index) {
            case 0:
                label = StringDecryptor.decrypt("");
                break;
            case 1:
                label = StringDecryptor.decrypt("");
                break;
            case 2:
                label = StringDecryptor.decrypt("");
                break;
            case 3:
                label = StringDecryptor.decrypt("");
                break;
            default:
                label = StringDecryptor.decrypt("");
        }
        return label;
    }

    /**
     * 拼接两个字符串，如果第一个非空则用分隔符连接
     */
    public static String joinIfNotEmpty(String str1, String str2) {
        String defaultVal = StringDecryptor.decrypt("");
        String result;
        // str2 is used only when str1 differs from the comparison value; otherwise str1 is
        // returned alone.
        if (!defaultVal.equals(str1)) {
            result = str1 + StringDecryptor.decrypt("") + str2;
        } else {
            result = str1;
        }
        return result;
    }

    /**
     * 用指定分隔符连接三个字符串
     */
    public static String joinWithSeparator(String first, String second, String third) {
        String defaultVal = StringDecryptor.decrypt("");
        String result;
        // When first equals the comparison value, second is dropped and a fixed prefix is put
        // before third.
        if (defaultVal.equals(first)) {
            result = StringDecryptor.decrypt("") + third;
        } else {
            result = first + StringDecryptor.decrypt("") + second + StringDecryptor.decrypt("") + third;
        }
        return result;
    }

    /**
     * 为每个字符串添加后缀变体，返回所有可能的组合
     */
    public static Set<String> expandVariants(Set<String> bases) {
        HashSet<String> variantSet;
        // Null and empty input both give a new, empty, mutable set.
        if (bases == null || bases.size() == 0) {
            variantSet = new HashSet<>();
        } else {
            variantSet = new HashSet<>();
            for (String base : bases) {
                String processed;
                // Each base other than the comparison value yields three suffixed variants, and
                // the comparison value itself adds one fixed string; because the result is a set,
                // two distinct bases give at most six entries and duplicates collapse.
                if (!StringDecryptor.decrypt("").equals(base)) {
                    String suffix1 = StringDecryptor.decrypt("");
                    String suffix2 = StringDecryptor.decrypt("");
                    String variant1 = base + suffix1 + suffix2;

                    String suffix3 = StringDecryptor.decrypt("");
                    String suffix4 = StringDecryptor.decrypt("");
                    String variant2 = base + suffix3 + suffix4;

                    String suffix5 = StringDecryptor.decrypt("");
                    String suffix6 = StringDecryptor.decrypt("");
                    String variant3 = base + suffix5 + suffix6;

                    variantSet.add(variant1);
                    variantSet.add(variant2);
                    processed = variant3;
                } else {
                    processed = StringDecryptor.decrypt("");
                }
                variantSet.add(processed);
            }
        }
        return variantSet;
    }
}
