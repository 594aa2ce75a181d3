/*
 * Turns a contact name into a section label in three steps: strip symbols with stripPattern, ask a
 * bucketing strategy for the name's bucket and that bucket's label, then map blank or special
 * labels to fixed keys. The constructor picks the strategy once, in this order: ChineseIndexer, a
 * locale-list reflective indexer, a second reflective indexer, and finally a fixed-alphabet
 * fallback. The reflective strategies fall back to the BaseIndexer alphabet lookup whenever a
 * reflective call fails. hasError records that a strategy failed to construct.
 */
package quanodor;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Pattern;

public class ContactIndexer {
    private static final String defaultKey = StringDecryptor.decrypt("");
    /**
     * Chosen once in the constructor and never replaced; every label request goes through it.
     */
    private final BaseIndexer indexer;
    private static final String otherKey = StringDecryptor.decrypt("");
    private static final String markKeyOne = StringDecryptor.decrypt("");
    private static final String markKeyTwo = StringDecryptor.decrypt("");
    private static final String markKeyThree = StringDecryptor.decrypt("");
    /**
     * Label returned for names that start with a letter the strategy could not label. Its value
     * depends on whether the locale language at construction is Japanese.
     */
    private final String fallbackKey;
    /**
     * Set when LocaleListIndexer or ReflectiveIndexer throws during construction, even if a later
     * strategy succeeds. ContactInitials treats a true value as a reason to bypass this class.
     */
    private boolean hasError = false;
    private static final Pattern stripPattern = Pattern.compile(StringDecryptor.decrypt(""));

    public boolean hasError() {
        return hasError;
    }

    private static Locale getLocale(Context ctx) {
        Configuration config = ctx.getResources().getConfiguration();
        if (config == null) {
            return null;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            return config.locale;
        } else {
            return config.locale;
        }
    }

    /**
     * Keeps its own private indexChars and emptyIndex, and overrides both methods with the same
     * alphabet lookup as BaseIndexer, so its buckets are positions in its own indexChars string.
     */
    private static final class FallbackIndexer extends BaseIndexer {
        private static final String indexChars =
                StringDecryptor.decrypt("");
        private static final int emptyIndex = StringDecryptor.decrypt("").length() - 1;

        @Override
        protected int getStringIndex(String str) {
            if (str.isEmpty()) {
                return emptyIndex;
            }
            String leadingChar = str.substring(0, 1).toUpperCase();
            int index = indexChars.indexOf(leadingChar);
            if (index != -1) {
                return index;
            }
            return emptyIndex;

        }

        @Override
        protected String getLabelAt(int bucketIndex) {
            return indexChars.substring(bucketIndex, bucketIndex + 1);
        }
    }

    public ContactIndexer(Context context) {
        Locale locale = getLocale(context);
        BaseIndexer indexer = null;
        // ChineseIndexer is chosen here only on API N and above. On older versions a Chinese
        // locale reaches it only after both reflective strategies fail.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && locale != null) {
            if (Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
                indexer = new ChineseIndexer();
            }
        }

        // LocaleListIndexer needs an API level above M. Any reflective failure leaves indexer
        // null, so the next strategy is tried.
        try {
            if (indexer == null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                indexer = new LocaleListIndexer(context);
            }
        } catch (Exception e) {
            hasError = true;
        }

        try {
            if (indexer == null) {
                indexer = new ReflectiveIndexer(context);
            }
        } catch (Exception e) {
            hasError = true;
        }
        if (indexer == null) {
            if (locale != null && Locale.CHINESE.getLanguage().equals(locale.getLanguage())) {
                indexer = new ChineseIndexer();
            }
        }

        // FallbackIndexer is the last resort, so indexer is never null after this point.
        if (indexer == null) {
            indexer = new FallbackIndexer();
        }
        this.indexer = indexer;

        if (context.getResources().getConfiguration().locale.getLanguage().equals(Locale.JAPANESE.getLanguage())) {
            fallbackKey = StringDecryptor.decrypt("");
        } else {
            fallbackKey = StringDecryptor.decrypt("");
        }
    }

    /**
     * Null in gives null out; otherwise every match of stripPattern is replaced by the replacement
     * string.
     */
    public static String stripSymbols(CharSequence value) {
        if (value == null) {
            return null;
        }
        return stripPattern.matcher(value).replaceAll(StringDecryptor.decrypt(""));
    }

    /**
     * The name must be non-null. When the current-locale language matches one configured value and
     * the label is blank, a leading character equal to one of the three mark keys yields a fixed
     * label. A label that strips to empty is replaced according to the stripped name's first code
     * point: a digit label for digits, fallbackKey for letters, otherKey for anything else. One
     * special label also maps to otherKey, and any other label is returned as is.
     */
    public String getIndexLabel(CharSequence contactName) {
        String trimContactName = stripSymbols(contactName);
        int bucket = indexer.getStringIndex(trimContactName);
        String label = indexer.getLabelAt(bucket);
        if (LocaleUtils.getCurrentLocale().getLanguage().equals(StringDecryptor.decrypt("")) && label.trim().isEmpty() && trimContactName.length() > 0) {
                char c = trimContactName.charAt(0);
                // skip a leading right-to-left mark
                String key = String.valueOf(c == 8207 ? trimContactName.charAt(1) : c);
                if (key.equals(markKeyOne) || key.equals(markKeyTwo) || key.equals(markKeyThree)) {
                    return StringDecryptor.decrypt("");
            }
        }
        String stripedTrimName = stripSymbols(label);
        // Example: if the strategy gives a name beginning with 7 an empty label, Character.isDigit
        // matches and the digit label is returned instead.
        if (stripedTrimName.isEmpty() && trimContactName.length() > 0) {
                int firstCode = trimContactName.codePointAt(0);
                if (Character.isDigit(firstCode)) {
                    return StringDecryptor.decrypt("");
                } else if (Character.isLetter(firstCode)) {
                    return fallbackKey;
                }
                return otherKey;
        } else if (label.equals((StringDecryptor.decrypt(""))) ) {
            return otherKey;
        } else {
            return label;
        }
    }

    /**
     * Default strategy. The bucket is the position of the name's upper-cased first character in
     * indexChars, or emptyIndex when the name is empty or the character is absent. A bucket's
     * label is the single character at that position. These private static fields are not visible
     * to subclasses, so the super calls made by the reflective strategies use these values.
     */
    private static class BaseIndexer {
        private static final String indexChars = StringDecryptor.decrypt("");
        private static final int emptyIndex =  StringDecryptor.decrypt("").length() - 1;

        protected int getStringIndex(String str) {
            if (str.isEmpty()) {
                return emptyIndex;
            }
            String leadingChar = str.substring(0, 1).toUpperCase();
            int index = indexChars.indexOf(leadingChar);
            if (index != -1) {
                return index;
            }
            return emptyIndex;

        }

        protected String getLabelAt(int bucketIndex) {
            return indexChars.substring(bucketIndex, bucketIndex + 1);
        }
    }

    /**
     * Builds an index object reflectively from the configuration's first locale, or from English
     * when the locale list is empty. A Locale[] method is called with the default locale and then
     * with English. A no-arg call then replaces the object with its result, and the bucket-index,
     * bucket and label methods are resolved on that result and on the bucket type. Any failure
     * here throws to the ContactIndexer constructor.
     */
    private static class LocaleListIndexer extends BaseIndexer {
        private Object indexObject;
        private Method indexMethod;
        private Method bucketMethod;
        private Method labelMethod;

        public LocaleListIndexer(Context context) throws Exception {
            Method localesMethod = Configuration.class.getDeclaredMethod(StringDecryptor.decrypt(""));
            Object locales = localesMethod.invoke(context.getResources().getConfiguration());
            int localeCount = (int) locales.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(locales);
            Method localeAtMethod = locales.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
            Locale locale;
            if (localeCount == 0) {
                locale = Locale.ENGLISH;
            } else {
                locale = (Locale) localeAtMethod.invoke(locales, 0);
            }
            Class<?> indexClass = Class.forName(StringDecryptor.decrypt(""));
            Constructor<?> indexConstructor = indexClass.getConstructor(new Class[]{Locale.class});
            indexObject = indexConstructor.newInstance(locale);
            Method localeArrayMethod = indexClass.getDeclaredMethod(StringDecryptor.decrypt(""), Locale[].class);
            localeArrayMethod.invoke(indexObject, new Object[]{new Locale[]{Locale.getDefault()}});
            localeArrayMethod.invoke(indexObject, new Object[]{new Locale[]{Locale.ENGLISH}});
            indexObject = indexObject.getClass().getDeclaredMethod(StringDecryptor.decrypt("")).invoke(indexObject);
            indexMethod = indexObject.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), CharSequence.class);
            bucketMethod = indexObject.getClass().getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
            Class<?> bucketType = bucketMethod.getReturnType();
            labelMethod = bucketType.getDeclaredMethod(StringDecryptor.decrypt(""));

        }

        /**
         * Any exception from the reflective call, including a failed cast, falls back to the
         * BaseIndexer alphabet lookup.
         */
        @Override
        protected int getStringIndex(String str) {
            try {
                int value = (int) indexMethod.invoke(indexObject, str);
                return value;
            } catch (Exception e) {
                return super.getStringIndex(str);
            }
        }

        /**
         * Fetches the bucket object first and then its label; if either call fails, the
         * single-character BaseIndexer label is used.
         */
        @Override
        protected String getLabelAt(int bucketIndex) {
            try {
                Object bucket = bucketMethod.invoke(indexObject, bucketIndex);
                return (String) labelMethod.invoke(bucket);
            } catch (Exception e) {
                return super.getLabelAt(bucketIndex);
            }
        }
    }

    /**
     * First tries the upper-cased first character against its own indexChars. If that fails, it
     * takes the first pinyin entry for the whole string from PinyinDatabase and buckets by that
     * pinyin's upper-cased first letter. A missing, empty or unlisted pinyin yields emptyIndex.
     */
    private static final class ChineseIndexer extends BaseIndexer {
        private static final String indexChars =
                StringDecryptor.decrypt("");
        private static final int emptyIndex = StringDecryptor.decrypt("").length() - 1;

        @Override
        protected int getStringIndex(String str) {
            if (str.isEmpty()) {
                return emptyIndex;
            }
            String leadingChar = str.substring(0, 1).toUpperCase();
            int index = indexChars.indexOf(leadingChar);
            if (index != -1) {
                return index;
            }
            ArrayList<PinyinEntry> pinyins = PinyinDatabase.getInstance().lookup(str);
            if (pinyins != null && !pinyins.isEmpty()) {
                String pinyin = pinyins.get(0).pinyin;
                if (!TextUtils.isEmpty(pinyin)) {
                    String label = pinyin.substring(0, 1).toUpperCase();
                    int labelIndex = indexChars.indexOf(label);
                    if (labelIndex != -1) {
                        return labelIndex;
                    }
                }
            }
            return emptyIndex;
        }

        @Override
        protected String getLabelAt(int bucketIndex) {
            return indexChars.substring(bucketIndex, bucketIndex + 1);
        }
    }

    /**
     * Constructs a reflectively loaded indexer class for the current locale from LocaleUtils. When
     * that language is not English, it passes English to one of the class's Locale methods. Unlike
     * LocaleListIndexer, its bucket method returns the label string directly.
     */
    private static class ReflectiveIndexer extends BaseIndexer {
        private Method indexMethod;
        private Method bucketMethod;
        private Object indexerObject;

        public ReflectiveIndexer(Context context) throws Exception {
            Locale locale = LocaleUtils.getCurrentLocale();
            Class<?> indexerClass = Class.forName(StringDecryptor.decrypt(""));
            indexMethod = indexerClass.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
            bucketMethod = indexerClass.getDeclaredMethod(StringDecryptor.decrypt(""), int.class);
            indexerObject = indexerClass.getConstructor(new Class[]{Locale.class}).newInstance(locale);

            if (!locale.getLanguage().equals(Locale.ENGLISH.getLanguage())){
                indexerClass.getDeclaredMethod(StringDecryptor.decrypt(""), Locale.class).invoke(indexerObject, Locale.ENGLISH);
            }
        }

        @Override
        protected int getStringIndex(String str) {
            try {
                int value = (int) indexMethod.invoke(indexerObject, str);
                return value;
            } catch (Exception e) {
                return super.getStringIndex(str);
            }
        }

        @Override
        protected String getLabelAt(int bucketIndex) {
            try {
                return (String) bucketMethod.invoke(indexerObject, bucketIndex);
            } catch (Exception e) {
                return super.getLabelAt(bucketIndex);
            }

        }
    }

}
