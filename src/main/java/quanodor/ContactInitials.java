/*
 * Returns one index character for a contact name, caching a ContactIndexer in a static field. It
 * falls back to per-language AbstractCharIndexer subclasses when that indexer reported an error,
 * when the current language is excluded, or when labelling throws. Blank names get the first
 * character of defaultIndex.
 */
package quanodor;

import android.content.Context;

import java.util.Locale;

public class ContactInitials {
    private static ContactIndexer contactIndexer;
    private static AbstractCharIndexer indexerInstance;
    private static final String defaultIndex = StringDecryptor.decrypt("kunB");
    public static Character getInitial(Context context, CharSequence contactName) {
        if (contactName == null || contactName.length() == 0 || contactName.toString().trim().isEmpty() || contactName.toString().trim().equals("")) {
            return defaultIndex.charAt(0);
        }
        Locale locale = LocaleUtils.getCurrentLocale();
        // The cached indexer keeps the locale it was built with until reset() clears it.
        if (contactIndexer == null) {
            contactIndexer = new ContactIndexer(context);
        }
        boolean languageExcluded = locale.getLanguage().equals(StringDecryptor.decrypt("CgE="));
        try {
            if (contactIndexer == null || contactIndexer.hasError() || languageExcluded) {
                return getInitialByLocale(context, contactName);
            }
            String indexLabel = contactIndexer.getIndexLabel(contactName).trim();
            // A label equal to defaultIndex is recomputed with SimpleCharIndexer, which maps
            // unmapped non-digit characters to its fallback character instead of '#'.
            if (indexLabel.equals(defaultIndex)) {
                return getInitialFromContacts(context, contactName);
            }
            if (StringDecryptor.decrypt("kunF").equals(indexLabel) || "".equals(indexLabel)) {
                return defaultIndex.charAt(0);
            }
            return indexLabel.charAt(0);
        } catch (Exception e) {
             return getInitialByLocale(context, contactName);
        }
    }

    /**
     * Picks the subclass from Locale.getDefault() rather than from the current locale in
     * LocaleUtils. It builds a new instance on every call, which reloads the resource table each
     * time.
     */
    private static Character getInitialByLocale(Context context, CharSequence contactName) {
        String curLanguage = Locale.getDefault().getLanguage();
        if (curLanguage.equals(StringDecryptor.decrypt("ERs="))) {
            indexerInstance = new ArabicTextNormalizer(context);
        } else if (curLanguage.equals(StringDecryptor.decrypt("BAE="))) {
            indexerInstance = new ThaiCharIndexer(context);
        } else {
            indexerInstance = new PinyinCharIndexer(context);
        }
        return indexerInstance.getIndex(contactName);
    }

    private static Character getInitialFromContacts(Context context, CharSequence contactName) {
        indexerInstance = new SimpleCharIndexer(context);
        return indexerInstance.getIndex(contactName);
    }

    /**
     * Clearing both caches makes the next getInitial call build a new ContactIndexer.
     */
    public static void reset() {
        if (indexerInstance != null) {
            indexerInstance = null;
        }
        if (contactIndexer != null) {
            contactIndexer = null;
        }
    }
}
