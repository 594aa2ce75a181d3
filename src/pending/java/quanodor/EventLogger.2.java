package quanodor;

import android.os.Bundle;
import android.text.TextUtils;
import kotlin.text.StringsKt;

public final class EventLogger {
    public static /* synthetic */ void logWithLong$default(String str, String str2, String str3, String str4, String str5, String str6, Long l2, String str7, int i2, Object obj) {
        logWithLong(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : l2, (i2 & 0x80) != 0 ? null : str7);
    }

    public static final void logWithLong(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity, Long number, String tagName) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        if (number != null) {
            bundle.putLong(StringDecryptor.decrypt(""), number.longValue());
        }
        if (tagName != null) {
            bundle.putString(StringDecryptor.decrypt(""), tagName);
        }
        send(67240565, bundle);
    }

    public static /* synthetic */ void logStrings$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, int i2, Object obj) {
        logStrings(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : str10,
                (i2 & 0x400) != 0 ? null : str11, (i2 & 0x800) != 0 ? null : str12);
    }

    public static final void logStrings(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity, String itemType, String itemName, String itemOrder, String source, String context, String tagName) {
        CharSequence sequence = eventType;
        boolean blank = true;
        if (sequence != null && !StringsKt.isBlank(sequence)) {
            blank = false;
        }
        if (blank) {
            return;
        }
        if (sequence.length() == 0) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        if (itemType != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemType);
        }
        if (itemName != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemName);
        }
        if (itemOrder != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemOrder);
        }
        if (source != null) {
            bundle.putString(StringDecryptor.decrypt(""), source);
        }
        if (context != null) {
            bundle.putString(StringDecryptor.decrypt(""), context);
        }
        if (tagName != null) {
            bundle.putString(StringDecryptor.decrypt(""), tagName);
        }
        send(67262581, bundle);
    }

    public static /* synthetic */ void logStringsLenient$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, int i2, Object obj) {
        logStringsLenient(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : str10,
                (i2 & 0x400) != 0 ? null : str11, (i2 & 0x800) != 0 ? null : str12);
    }

    public static final void logStringsLenient(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity, String itemType, String itemName, String itemOrder, String source, String context, String tagName) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        if (itemName != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemName);
        }
        if (itemType != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemType);
        }
        if (itemOrder != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemOrder);
        }
        if (source != null) {
            bundle.putString(StringDecryptor.decrypt(""), source);
        }
        if (context != null) {
            bundle.putString(StringDecryptor.decrypt(""), context);
        }
        if (tagName != null) {
            bundle.putString(StringDecryptor.decrypt(""), tagName);
        }
        send(67244405, bundle);
    }

    public static final void logInts(String eventType, Integer commandIndex, Integer num) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (commandIndex != null) {
            bundle.putInt(StringDecryptor.decrypt(""), commandIndex.intValue());
        }
        if (num != null) {
            bundle.putInt(StringDecryptor.decrypt(""), num.intValue());
        }
        send(67244405, bundle);
    }

    public static /* synthetic */ void logWithSixAlt$default(String str, String str2, String str3, String str4, String str5, String str6, int i2, Object obj) {
        logWithSixAlt(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6);
    }

    public static final void logWithSixAlt(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        send(84036981, bundle);
    }

    public static /* synthetic */ void logWithSixSecondary$default(String str, String str2, String str3, String str4, String str5, String str6, int i2, Object obj) {
        logWithSixSecondary(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6);
    }

    public static final void logWithSixSecondary(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        send(84037237, bundle);
    }

    public static final void logMixed(String eventType, String actionName, Long number, Integer num, String tagName, String prefix, String suffix) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (number != null) {
            bundle.putLong(StringDecryptor.decrypt(""), number.longValue());
        }
        if (num != null) {
            bundle.putInt(StringDecryptor.decrypt(""), num.intValue());
        }
        if (tagName != null) {
            bundle.putString(StringDecryptor.decrypt(""), tagName);
        }
        if (prefix != null) {
            bundle.putString(StringDecryptor.decrypt(""), prefix);
        }
        if (suffix != null) {
            bundle.putString(StringDecryptor.decrypt(""), suffix);
        }
        send(67240821, bundle);
    }

    public static /* synthetic */ void logWithFourIfPresent$default(String str, String str2, String str3, String str4, int i2, Object obj) {
        logWithFourIfPresent(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4);
    }

    public static final void logWithFourIfPresent(String eventType, String actionName, String category, String objectId) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        send(84017525, bundle);
    }

    public static /* synthetic */ void logWithFiveDeferred$default(String str, String str2, String str3, String str4, String str5, int i2, Object obj) {
        logWithFiveDeferred(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5);
    }

    public static final void logWithFiveDeferred(String eventType, String actionName, String category, String objectId, String objectType) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        sendDeferred(84024949, bundle);
    }

    public static final void logWithSixDeferred(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        sendDeferred(84025205, bundle);
    }

    public static /* synthetic */ void logWithDouble$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, Integer num, String str10, String str11, Double d, int i2, Object obj) {
        logWithDouble(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : num,
                (i2 & 0x400) != 0 ? null : str10, (i2 & 0x800) != 0 ? null : str11,
                (i2 & 0x1000) != 0 ? null : d);
    }

    public static final void logWithDouble(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity, String itemType, String itemName, String itemOrder, Integer commandIndex, String source, String context, Double score) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        if (itemType != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemType);
        }
        if (itemName != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemName);
        }
        if (itemOrder != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemOrder);
        }
        if (commandIndex != null) {
            bundle.putInt(StringDecryptor.decrypt(""), commandIndex.intValue());
        }
        if (source != null) {
            bundle.putString(StringDecryptor.decrypt(""), source);
        }
        if (context != null) {
            bundle.putString(StringDecryptor.decrypt(""), context);
        }
        if (score != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), score.doubleValue());
        }
        sendDeferred(84024437, bundle);
    }

    public static /* synthetic */ void logFull$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, Integer num, String str10, String str11, Double d, String str12, String str13, int i2, Object obj) {
        logFull(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : num,
                (i2 & 0x400) != 0 ? null : str10, (i2 & 0x800) != 0 ? null : str11,
                (i2 & 0x1000) != 0 ? null : d, (i2 & 0x2000) != 0 ? null : str12,
                (i2 & 0x4000) != 0 ? null : str13);
    }

    public static final void logFull(String eventType, String actionName, String category, String objectId, String objectType, String itemIdentity, String itemType, String itemName, String itemOrder, Integer commandIndex, String source, String context, Double score, String tagName, String prefix) {
        if (TextUtils.isEmpty(eventType)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), eventType);
        if (actionName != null) {
            bundle.putString(StringDecryptor.decrypt(""), actionName);
        }
        if (category != null) {
            bundle.putString(StringDecryptor.decrypt(""), category);
        }
        if (objectId != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectId);
        }
        if (objectType != null) {
            bundle.putString(StringDecryptor.decrypt(""), objectType);
        }
        if (itemIdentity != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemIdentity);
        }
        if (itemType != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemType);
        }
        if (itemName != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemName);
        }
        if (itemOrder != null) {
            bundle.putString(StringDecryptor.decrypt(""), itemOrder);
        }
        if (commandIndex != null) {
            bundle.putInt(StringDecryptor.decrypt(""), commandIndex.intValue());
        }
        if (source != null) {
            bundle.putString(StringDecryptor.decrypt(""), source);
        }
        if (context != null) {
            bundle.putString(StringDecryptor.decrypt(""), context);
        }
        if (score != null) {
            bundle.putDouble(StringDecryptor.decrypt(""), score.doubleValue());
        }
        if (tagName != null) {
            bundle.putString(StringDecryptor.decrypt(""), tagName);
        }
        if (prefix != null) {
            bundle.putString(StringDecryptor.decrypt(""), prefix);
        }
        sendDeferred(84024693, bundle);
    }

    private static final void send(int eventType, Bundle params) {
        AppContext.EventListener eventListener = AppContext.getEventListener();
        if (eventListener != null) {
            eventListener.onEvent(eventType, params);
        }
    }

    private static final void sendDeferred(int eventType, Bundle params) {
        AppContext.EventListener eventListener = AppContext.getEventListener();
        if (eventListener != null) {
            eventListener.onEventError(eventType, params);
        }
    }

    public static final void logBasic(String str) {
        logStringsLenient$default(str, null, null, null, null, null, null, null, null, null, null, null, 4094, null);
    }

    public static final void logWithTwo(String str, String str2) {
        logWithLong$default(str, str2, null, null, null, null, null, null, 252, null);
    }

    public static final void logWithThree(String str, String str2, String str3) {
        logStrings$default(str, str2, str3, null, null, null, null, null, null, null, null, null, 4088, null);
    }

    public static final void logWithFour(String str, String str2, String str3, String str4) {
        logWithLong$default(str, str2, str3, str4, null, null, null, null, 240, null);
    }

    public static final void logWithFive(String str, String str2, String str3, String str4, String str5) {
        logWithLong$default(str, str2, str3, str4, str5, null, null, null, 224, null);
    }

    public static final void logWithSix(String str, String str2, String str3, String str4, String str5, String str6) {
        logWithLong$default(str, str2, str3, str4, str5, str6, null, null, 192, null);
    }

    public static final void logWithSixAndLong(String eventType, String str, String str2, String str3, String str4, String str5, Long l2) {
        logWithLong$default(eventType, str, str2, str3, str4, str5, l2, null, 128, null);
    }

    public static final void logWithSeven(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, null, null, null, null, null, 3968, null);
    }

    public static final void logWithEight(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, str8, null, null, null, null, 3840, null);
    }

    public static final void logWithNine(String eventType, String str, String str2, String str3, String str4, String componentName, String componentType, String componentData, String componentTag) {
        logStrings$default(eventType, str, str2, str3, str4, componentName, componentType, componentData, componentTag, null, null, null, 3584, null);
    }

    public static final void logWithTen(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, null, null, 3072, null);
    }

    public static final void logWithEleven(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, null, 2048, null);
    }

    public static final void logPair(String str, String str2) {
        logWithFourIfPresent$default(str, str2, null, null, 12, null);
    }

    public static final void logTriple(String str, String str2, String str3) {
        logStringsLenient$default(str, str2, str3, null, null, null, null, null, null, null, null, null, 4088, null);
    }

    public static final void logFourStrings(String str, String str2, String str3, String str4, String str5) {
        logStrings$default(str, str2, str3, str4, str5, null, null, null, null, null, null, null, 4064, null);
    }

    public static final void logWithFiveAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, null, null, null, null, null, 3968, null);
    }

    public static final void logWithSevenAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, str8, null, null, null, null, 3840, null);
    }

    public static final void logWithEightAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, str8, str9, null, null, null, 3584, null);
    }

    public static final void logWithNineAlt(String eventType, String componentType, String str, String str2, String page, String componentName, String componentState, String componentSubType, String str3, String str4) {
        logStringsLenient$default(eventType, componentType, str, str2, page, componentName, componentState, componentSubType, str3, str4, null, null, 3072, null);
    }

    public static final void logWithTenAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, null, 2048, null);
    }

    public static final void logPairAlt(String str, String str2, String str3) {
        logWithFourIfPresent$default(str, str2, str3, null, 8, null);
    }

    public static final void logFiveStrings(String str, String str2, String str3, String str4) {
        logWithFiveDeferred$default(str, str2, str3, str4, null, 16, null);
    }
}
