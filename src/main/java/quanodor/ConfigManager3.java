/*
 * Resolves a caller-supplied setting name to a stored string value, falling back to a built-in
 * default when nothing non-empty is stored. getInstance hands out one shared object built on the
 * application context; getConfigValue first maps the name to an internal key, then reads it
 * through the inherited getString, and calls getDefaultValue only when that read is empty. Every
 * name, key and default is produced at runtime by StringDecryptor.decrypt, so the switch tables
 * are the only place the mappings live. The same settingValue fields serve as read keys in
 * getConfigValue and as match targets in getDefaultValue, tying both lookups together.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

/**
 * Extends LegacyTracker for its constructor and for getString, which does the actual reads for
 * every key this class resolves.
 */
public class ConfigManager3 extends LegacyTracker {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not a partly written reference.
     */
    private static volatile ConfigManager3 instance;

    /**
     * Static, so it is decrypted once when the class loads and shared by every instance rather
     * than rebuilt per construction.
     */
    private static final String settingValue0 = StringDecryptor.decrypt("");

    /**
     * The settingValue fields are decrypted once per construction and reused on every lookup.
     * Changing the text one of them yields changes both the key getConfigValue reads and the key
     * getDefaultValue must recognise, including the hash case label that guards it there.
     */
    private final String settingValue1 = StringDecryptor.decrypt("");
    private final String settingValue2 = StringDecryptor.decrypt("");
    private final String settingValue3 = StringDecryptor.decrypt("");
    private final String settingValue4 = StringDecryptor.decrypt("");
    private final String settingValue5 = StringDecryptor.decrypt("");
    private final String settingValue6 = StringDecryptor.decrypt("");
    private final String settingValue7 = StringDecryptor.decrypt("");
    private final String settingValue8 = StringDecryptor.decrypt("");
    private final String settingValue9 = StringDecryptor.decrypt("");
    private final String settingValue10 = StringDecryptor.decrypt("");
    private final String settingValue11 = StringDecryptor.decrypt("");
    private final String settingValue12 = StringDecryptor.decrypt("");
    private final String settingValue13 = StringDecryptor.decrypt("");
    private final String settingValue14 = StringDecryptor.decrypt("");
    private final String settingValue15 = StringDecryptor.decrypt("");
    private final String settingValue16 = StringDecryptor.decrypt("");
    private final String settingValue17 = StringDecryptor.decrypt("");
    private final String settingValue18 = StringDecryptor.decrypt("");
    private final String settingValue19 = StringDecryptor.decrypt("");
    private final String settingValue20 = StringDecryptor.decrypt("");
    private final String settingValue21 = StringDecryptor.decrypt("");
    private final String settingValue22 = StringDecryptor.decrypt("");
    private final String settingValue23 = StringDecryptor.decrypt("");
    private final String settingValue24 = StringDecryptor.decrypt("");
    private final String settingValue25 = StringDecryptor.decrypt("");
    private final String settingValue26 = StringDecryptor.decrypt("");
    private final String settingValue27 = StringDecryptor.decrypt("");
    private final String settingValue28 = StringDecryptor.decrypt("");
    private final String settingValue29 = StringDecryptor.decrypt("");
    private final String settingValue30 = StringDecryptor.decrypt("");
    private final String settingValue31 = StringDecryptor.decrypt("");
    private final String settingValue32 = StringDecryptor.decrypt("");

    /**
     * Private so that the only way in is getInstance, which keeps a single instance per process;
     * the decrypted second argument is handed unchanged to the LegacyTracker constructor.
     */
    private ConfigManager3(Context paramContext) {
        super(paramContext, StringDecryptor.decrypt(""));
    }

    /**
     * Returns "" for a null or empty name, null for a name it does not recognise, and otherwise
     * the stored value or its default. Example: a name whose hash is -2010398349 and which equals
     * that case's decrypted string gets index 4, so the key is settingValue1; if getString yields
     * "" for it, getDefaultValue(settingValue1) supplies the result.
     */
    public String getConfigValue(String paramString) {
        // TextUtils.isEmpty is true for null as well as "", so a null name returns "" here instead
        // of failing at hashCode below.
        if (TextUtils.isEmpty(paramString)) return "";

        // Map the requested name to the stored setting key
        int index = -1;
        // The hash picks a case cheaply and equals confirms it, because distinct strings can share
        // a hash; a name whose hash matches a label but whose text differs leaves index at -1.
        switch (paramString.hashCode()) {
            // Each label must equal the hashCode of the string decrypted inside its case, or that
            // name can never be matched; the index numbers here are local to this method and
            // differ from those in getDefaultValue.
            case -2058506227:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 6;
                }
                break;
            case -2010398349:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 4;
                }
                break;
            case -1983049695:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 17;
                }
                break;
            case -1884416305:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 21;
                }
                break;
            case -1802872567:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 0;
                }
                break;
            case -1732578149:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 29;
                }
                break;
            case -1668264369:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 19;
                }
                break;
            case -1629098234:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 2;
                }
                break;
            case -1299607178:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 22;
                }
                break;
            case -1238474735:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 8;
                }
                break;
            case -1165722686:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 3;
                }
                break;
            case -1125665024:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 7;
                }
                break;
            case -721592430:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 35;
                }
                break;
            case -639763810:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 24;
                }
                break;
            case -72673363:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 27;
                }
                break;
            case -38404466:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 18;
                }
                break;
            case 143954015:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 14;
                }
                break;
            case 165534826:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 28;
                }
                break;
            case 176613656:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 9;
                }
                break;
            case 177518558:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 1;
                }
                break;
            case 515029048:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 5;
                }
                break;
            case 533429522:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 25;
                }
                break;
            case 708408682:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 34;
                }
                break;
            case 732872697:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 23;
                }
                break;
            case 747785456:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 16;
                }
                break;
            case 803351016:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 20;
                }
                break;
            case 876662918:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 31;
                }
                break;
            case 889506831:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 33;
                }
                break;
            case 929307410:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 15;
                }
                break;
            case 1162928393:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 12;
                }
                break;
            case 1293465189:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 26;
                }
                break;
            case 1580594796:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 11;
                }
                break;
            case 1913104828:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 30;
                }
                break;
            case 1976015528:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 13;
                }
                break;
            case 2070138182:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 32;
                }
                break;
            case 2133992697:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 10;
                }
                break;
            // Any hash not listed leaves index at -1, which the next switch turns into an empty
            // key.
            default:
                break;
        }

        String key;
        // Second stage turns the index into the actual storage key; keeping it separate from the
        // hash switch means the key text can be edited without touching the hash labels above.
        switch (index) {
            // Indexes 0 to 3 decrypt their keys anew on every call instead of reading a field.
            case 0:
                key = StringDecryptor.decrypt("");
                break;
            case 1:
                key = StringDecryptor.decrypt("");
                break;
            case 2:
                key = StringDecryptor.decrypt("");
                break;
            case 3:
                key = StringDecryptor.decrypt("");
                break;
            // From here on index n reads settingValue(n minus 3), so index 4 gives settingValue1
            // and index 35 gives settingValue32.
            case 4:
                key = settingValue1;
                break;
            case 5:
                key = settingValue2;
                break;
            case 6:
                key = settingValue3;
                break;
            case 7:
                key = settingValue4;
                break;
            case 8:
                key = settingValue5;
                break;
            case 9:
                key = settingValue6;
                break;
            case 10:
                key = settingValue7;
                break;
            case 11:
                key = settingValue8;
                break;
            case 12:
                key = settingValue9;
                break;
            case 13:
                key = settingValue10;
                break;
            case 14:
                key = settingValue11;
                break;
            case 15:
                key = settingValue12;
                break;
            case 16:
                key = settingValue13;
                break;
            case 17:
                key = settingValue14;
                break;
            case 18:
                key = settingValue15;
                break;
            case 19:
                key = settingValue16;
                break;
            case 20:
                key = settingValue17;
                break;
            case 21:
                key = settingValue18;
                break;
            case 22:
                key = settingValue19;
                break;
            case 23:
                key = settingValue20;
                break;
            case 24:
                key = settingValue21;
                break;
            case 25:
                key = settingValue22;
                break;
            case 26:
                key = settingValue23;
                break;
            case 27:
                key = settingValue24;
                break;
            case 28:
                key = settingValue25;
                break;
            case 29:
                key = settingValue26;
                break;
            case 30:
                key = settingValue27;
                break;
            case 31:
                key = settingValue28;
                break;
            case 32:
                key = settingValue29;
                break;
            case 33:
                key = settingValue30;
                break;
            case 34:
                key = settingValue31;
                break;
            case 35:
                key = settingValue32;
                break;
            // Reached for index -1, that is, any unrecognised name.
            default:
                key = "";
        }
        // An unrecognised name returns null, unlike the "" returned for an empty name, so callers
        // must handle both.
        if (TextUtils.isEmpty(key)) return null;

        // The second argument is the value getString is given to fall back on; passing "" lets the
        // next check treat a missing entry and an empty stored entry the same way.
        String str = getString(key, "");
        // A stored empty string counts as absent, so it can never override a default; key is
        // non-empty here, which keeps the hashCode call in getDefaultValue from failing.
        if (TextUtils.isEmpty(str)) {
            str = getDefaultValue(key);
        }

        return str;
    }

    /**
     * The first caller's context determines the instance; later calls ignore their argument and
     * return the same object.
     */
    public static ConfigManager3 getInstance(Context paramContext) {
        // First check without the lock lets calls after initialisation skip synchronization.
        if (instance == null) {
            // Locking on the class object serialises the threads that all saw null.
            synchronized (ConfigManager3.class) {
                // Checked again under the lock because another thread may have built the instance
                // while this one waited; without it two instances could be created.
                if (instance == null)
                    instance = new ConfigManager3(paramContext.getApplicationContext());
            }
        }
        return instance;
    }

    // Fallback used when no stored value exists for the key
    private String getDefaultValue(String paramString) {
        // Index numbers here group keys by shared default and are unrelated to the indexes in
        // getConfigValue.
        int index = -1;
        // Expects a non-null key, which getConfigValue guarantees. Each label must equal the
        // hashCode of the string compared in its case, so a settingValue field only gets a default
        // if its hash is the listed one. Example: settingValue1 is matched only under 896442430,
        // giving index 34.
        switch (paramString.hashCode()) {
            // Most cases compare against the instance fields, so the key must be the same text as
            // the field getConfigValue passed in.
            case -1667631694:
                if (paramString.equals(settingValue4)) {
                    index = 24;
                }
                break;
            case -1538546097:
                if (paramString.equals(settingValue14)) {
                    index = 33;
                }
                break;
            case -1527302621:
                if (paramString.equals(settingValue32)) {
                    index = 35;
                }
                break;
            case -1496298460:
                if (paramString.equals(settingValue24)) {
                    index = 15;
                }
                break;
            case -1495106819:
                if (paramString.equals(settingValue25)) {
                    index = 10;
                }
                break;
            case -1342768283:
                if (paramString.equals(settingValue31)) {
                    index = 20;
                }
                break;
            case -1242670539:
                if (paramString.equals(settingValue29)) {
                    index = 21;
                }
                break;
            case -1219426062:
                if (paramString.equals(settingValue9)) {
                    index = 26;
                }
                break;
            case -1180160230:
                if (paramString.equals(settingValue30)) {
                    index = 18;
                }
                break;
            case -1157222822:
                if (paramString.equals(settingValue7)) {
                    index = 30;
                }
                break;
            case -1150886065:
                if (paramString.equals(settingValue19)) {
                    index = 7;
                }
                break;
            case -1004855570:
                if (paramString.equals(settingValue20)) {
                    index = 13;
                }
                break;
            case -1003663929:
                if (paramString.equals(settingValue21)) {
                    index = 8;
                }
                break;
            case -864134942:
                if (paramString.equals(settingValue6)) {
                    index = 25;
                }
                break;
            case -671894504:
                if (paramString.equals(settingValue2)) {
                    index = 19;
                }
                break;
            case -600528604:
                if (paramString.equals(settingValue15)) {
                    index = 4;
                }
                break;
            case -295818298:
                if (paramString.equals(settingValue5)) {
                    index = 29;
                }
                break;
            case -35607243:
                if (paramString.equals(settingValue28)) {
                    index = 23;
                }
                break;
            case 120501330:
                if (paramString.equals(settingValue8)) {
                    index = 17;
                }
                break;
            // This case and three others compare against strings decrypted on the spot rather than
            // a settingValue field.
            case 286090372:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 3;
                }
                break;
            case 333016042:
                if (paramString.equals(settingValue11)) {
                    index = 27;
                }
                break;
            case 507263580:
                if (paramString.equals(settingValue3)) {
                    index = 22;
                }
                break;
            case 611777811:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 0;
                }
                break;
            case 689928768:
                if (paramString.equals(settingValue17)) {
                    index = 12;
                }
                break;
            case 691120409:
                if (paramString.equals(settingValue18)) {
                    index = 6;
                }
                break;
            case 713654277:
                if (paramString.equals(settingValue10)) {
                    index = 31;
                }
                break;
            case 772794147:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 2;
                }
                break;
            case 896442430:
                if (paramString.equals(settingValue1)) {
                    index = 34;
                }
                break;
            case 1250488845:
                if (paramString.equals(StringDecryptor.decrypt(""))) {
                    index = 1;
                }
                break;
            case 1308159203:
                if (paramString.equals(settingValue22)) {
                    index = 14;
                }
                break;
            case 1309350844:
                if (paramString.equals(settingValue23)) {
                    index = 9;
                }
                break;
            case 1358916096:
                if (paramString.equals(settingValue16)) {
                    index = 5;
                }
                break;
            case 1594718534:
                if (paramString.equals(settingValue12)) {
                    index = 32;
                }
                break;
            case 1840680015:
                if (paramString.equals(settingValue26)) {
                    index = 16;
                }
                break;
            case 1841871656:
                if (paramString.equals(settingValue27)) {
                    index = 11;
                }
                break;
            case 2033058309:
                if (paramString.equals(settingValue13)) {
                    index = 28;
                }
                break;
            default:
                break;
        }

        // Collapses many indexes onto a few shared defaults, so editing one default changes it for
        // every key in its group.
        switch (index) {
            // Indexes 0 and 1 fall through to the same default.
            case 0:
            case 1:
                paramString = StringDecryptor.decrypt("");
                break;
            case 2:
                paramString = StringDecryptor.decrypt("");
                break;
            case 3:
                paramString = StringDecryptor.decrypt("");
                break;
            // Eight keys share this default: settingValue15, 16, 18, 19, 21, 23, 25 and 27,
            // reached through indexes 4 to 11.
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 12 to 16 map from settingValue17, 20, 22, 24 and 26.
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 17 and 18 come from settingValue8 and settingValue30.
            case 17:
            case 18:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 19 to 21 come from settingValue2, settingValue31 and settingValue29.
            case 19:
            case 20:
            case 21:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 22 and 23 come from settingValue3 and settingValue28.
            case 22:
            case 23:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 24 to 28 come from settingValue4, 6, 9, 11 and 13.
            case 24:
            case 25:
            case 26:
            case 27:
            case 28:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 29 to 33 come from settingValue5, 7, 10, 12 and 14.
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                paramString = StringDecryptor.decrypt("");
                break;
            // Indexes 34 and 35 come from settingValue1 and settingValue32, so the worked example
            // in getConfigValue ends here.
            case 34:
            case 35:
                paramString = StringDecryptor.decrypt("");
                break;
            // A key with no entry in the hash switch gets "", which getConfigValue returns as is,
            // so such a setting reads as "" rather than null.
            default:
                paramString = "";
        }

        // The parameter is reused to carry the result, so the caller's key text is not what comes
        // back.
        return paramString;
    }
}
