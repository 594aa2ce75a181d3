/*
 * Builds analytics events as Android Bundles and hands each one to a listener registered
 * elsewhere, dropping it silently when that listener is absent. The report* methods,
 * sendMissionToHost and forwardFiveFields go to SquareShareManager's report listener. The log*
 * methods go to AppContext's event listener through send (onEvent) or sendDeferred (onEventError).
 * Bundle keys come from StringDecryptor.decrypt, and each builder passes its own fixed integer
 * event id. The later overloads and $default forms pad their arguments and lead into logStrings,
 * logWithLong or logWithDouble, so whether a blank event type is filtered depends on which core
 * method is reached.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import com.belsaren.quanodor.free.square.bean.Mission;
import kotlin.text.StringsKt;

/**
 * 各种埋点/上报入口
 */
public class EventLogger {
    private static final String prefName = StringDecryptor.decrypt("");

    /**
     * Sends four string fields: a fixed StringDecryptor.decrypt value, the type, the user id ("-1"
     * when bean is null) and the status as decimal text, so status 3 becomes "3". It goes through
     * reportBundle, so nothing is sent unless a SquareShareManager listener is registered.
     */
    public static void reportMissionStatus(Mission bean, int status, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), type);
        bundle.putString(StringDecryptor.decrypt(""), bean == null ? "-1" : String.valueOf(bean.getUserId()));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(status));
        reportBundle(67262581, bundle);
    }

    /**
     * Same shape and event id as reportMissionStatus, but it carries media and group; a null bean
     * again gives user id "-1".
     */
    public static void reportMissionShare(Mission bean, String group, String media) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), media);
        bundle.putString(StringDecryptor.decrypt(""), bean == null ? "-1" : String.valueOf(bean.getUserId()));
        bundle.putString(StringDecryptor.decrypt(""), group);

        reportBundle(67262581, bundle);
    }

    /**
     * Passes plain strings to reportLabeled instead of a Bundle. With a null bean both user id and
     * mode fall back to "-1", and with no listener the method returns before the action string is
     * computed.
     */
    public static void sendMissionToHost(Mission bean, String group, String media) {
        SquareShareManager.ShareReportListener listener = SquareShareManager.getReportListener();
        if (listener == null) {
            return;
        }

        String action = StringDecryptor.decrypt("");
        String userId = bean == null ? "-1" : String.valueOf(bean.getUserId());
        String mode = bean == null ? "-1" : String.valueOf(bean.getMode());
        listener.reportLabeled(action, media, group, userId, mode);

    }

    /**
     * Stores the four caller values in the given order without null checks, so a null argument is
     * put into the Bundle as a null string value.
     */
    public static void reportFourFields(String action, String searchWord, String assetType, String previewType) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), action);
        bundle.putString(StringDecryptor.decrypt(""), searchWord);
        bundle.putString(StringDecryptor.decrypt(""), assetType);
        bundle.putString(StringDecryptor.decrypt(""), previewType);
        reportBundle(67262581, bundle);
    }

    /**
     * Puts a fixed StringDecryptor.decrypt value first and an empty string last, so the nine
     * parameters fill all eleven slots of reportTenFields under event 84036981.
     */
    public static void reportEightFields(String action, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9) {
        reportTenFields(StringDecryptor.decrypt(""), action, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, "");
    }

    /**
     * Puts all eleven arguments under their own keys, whether null or not, and reports them as one
     * event under 84036981.
     */
    public static void reportTenFields(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10, String arg11) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        bundle.putString(StringDecryptor.decrypt(""), arg3);
        bundle.putString(StringDecryptor.decrypt(""), arg4);
        bundle.putString(StringDecryptor.decrypt(""), arg5);
        bundle.putString(StringDecryptor.decrypt(""), arg6);
        bundle.putString(StringDecryptor.decrypt(""), arg7);
        bundle.putString(StringDecryptor.decrypt(""), arg8);
        bundle.putString(StringDecryptor.decrypt(""), arg9);
        bundle.putString(StringDecryptor.decrypt(""), arg10);
        bundle.putString(StringDecryptor.decrypt(""), arg11);
        reportBundle(84036981, bundle);
    }

    /**
     * Adds a fixed StringDecryptor.decrypt value first and an empty tenth value, so the eight
     * arguments fill reportElevenFields, which reports under 84037237.
     */
    public static void reportNineFields(String source, String id, String mode, String prompt, String negative, String radio, String model, String history) {
        reportElevenFields(StringDecryptor.decrypt(""), source, id, mode, prompt, negative, radio, model, history, "");
    }

    /**
     * The ten-slot counterpart of reportTenFields with its own event id; every argument is stored,
     * nulls included.
     */
    public static void reportElevenFields(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9, String arg10) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        bundle.putString(StringDecryptor.decrypt(""), arg3);
        bundle.putString(StringDecryptor.decrypt(""), arg4);
        bundle.putString(StringDecryptor.decrypt(""), arg5);
        bundle.putString(StringDecryptor.decrypt(""), arg6);
        bundle.putString(StringDecryptor.decrypt(""), arg7);
        bundle.putString(StringDecryptor.decrypt(""), arg8);
        bundle.putString(StringDecryptor.decrypt(""), arg9);
        bundle.putString(StringDecryptor.decrypt(""), arg10);
        reportBundle(84037237, bundle);
    }

    /**
     * Forwards the five strings unchanged to reportDetailed. No Bundle is built, and nothing
     * happens when no listener is registered.
     */
    public static void forwardFiveFields(String key, String id, String mode, String source, String value) {
        SquareShareManager.ShareReportListener listener = SquareShareManager.getReportListener();
        if (listener == null) {
            return;
        }

        listener.reportDetailed(key, id, mode, source, value);
    }


    /**
     * Mind the order: data is stored before param, and both come after a fixed
     * StringDecryptor.decrypt value.
     */
    public static void reportPair(String param, String data) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), data);
        bundle.putString(StringDecryptor.decrypt(""), param);
        reportBundle(67244405, bundle);
    }

    /**
     * Mixes value types: position is stored as decimal text while direction and status stay ints.
     * A reader must use getInt for those two keys, because Bundle.getString returns null for an
     * int entry.
     */
    public static void reportArtifactDetail(String key, String id, String mode, String group, int position, String source, int direction, int status, String isStar) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), id);
        bundle.putString(StringDecryptor.decrypt(""), group);
        bundle.putString(StringDecryptor.decrypt(""), mode);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(position));
        bundle.putString(StringDecryptor.decrypt(""), key);
        bundle.putString(StringDecryptor.decrypt(""), source);
        bundle.putInt(StringDecryptor.decrypt(""), direction);
        bundle.putInt(StringDecryptor.decrypt(""), status);
        bundle.putString(StringDecryptor.decrypt(""), isStar);
        reportBundle(67240821, bundle);
    }

    /**
     * arg1 is stored in every case; arg2 to arg5 are stored only when TextUtils.isEmpty is false.
     * For example, ("a", "", null, "d", "") gives a bundle with just the arg1 and arg4 keys.
     */
    public static void reportOptionalFields(String arg1, String arg2, String arg3, String arg4, String arg5) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);

        if (!TextUtils.isEmpty(arg2)) {
            bundle.putString(StringDecryptor.decrypt(""), arg2);
        }

        if (!TextUtils.isEmpty(arg3)) {
            bundle.putString(StringDecryptor.decrypt(""), arg3);
        }

        if (!TextUtils.isEmpty(arg4)) {
            bundle.putString(StringDecryptor.decrypt(""), arg4);
        }

        if (!TextUtils.isEmpty(arg5)) {
            bundle.putString(StringDecryptor.decrypt(""), arg5);
        }

        reportBundle(67262581, bundle);
    }

    /**
     * Same optional-field rule as reportOptionalFields, but sent under 67240565.
     */
    public static void reportOptionalFieldsB(String arg1, String arg2, String arg3, String arg4, String arg5) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);

        if (!TextUtils.isEmpty(arg2)) {
            bundle.putString(StringDecryptor.decrypt(""), arg2);
        }

        if (!TextUtils.isEmpty(arg3)) {
            bundle.putString(StringDecryptor.decrypt(""), arg3);
        }

        if (!TextUtils.isEmpty(arg4)) {
            bundle.putString(StringDecryptor.decrypt(""), arg4);
        }

        if (!TextUtils.isEmpty(arg5)) {
            bundle.putString(StringDecryptor.decrypt(""), arg5);
        }

        reportBundle(67240565, bundle);
    }

    /**
     * The int code is sent as decimal text, so 404 becomes "404", next to the caller's text and a
     * fixed StringDecryptor.decrypt value.
     */
    public static void reportCodeAndText(int code, String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(code));
        bundle.putString(StringDecryptor.decrypt(""), arg);
        reportBundle(67247477, bundle);
    }

    /**
     * The common exit of the report* builders. It fetches the SquareShareManager listener on every
     * call, so a listener registered or cleared later applies from the next event, and the bundle
     * is dropped when no listener is set.
     */
    public static void reportBundle(int code, Bundle bundle) {
        SquareShareManager.ShareReportListener listener = SquareShareManager.getReportListener();
        if (listener == null) {
            return;
        }
        listener.sendBundle(code, bundle);
    }

    /**
     * Two fields, a fixed StringDecryptor.decrypt value and the caller's value, sent under
     * 67240565.
     */
    public static void reportSingle(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg);
        reportBundle(67240565, bundle);

    }

    /**
     * A fixed StringDecryptor.decrypt value followed by arg1 and arg2 as given, sent under
     * 67262581.
     */
    public static void reportPairWithAction(String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        reportBundle(67262581, bundle);
    }

    /**
     * Five caller strings, each stored even when null, sent under 67244405.
     */
    public static void reportFiveFieldsAlt(String arg1, String arg2, String arg3, String arg4, String arg5) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        bundle.putString(StringDecryptor.decrypt(""), arg3);
        bundle.putString(StringDecryptor.decrypt(""), arg4);
        bundle.putString(StringDecryptor.decrypt(""), arg5);
        reportBundle(67244405, bundle);
    }

    /**
     * Keeps both numbers as longs in the Bundle, unlike reportIntAndLong, which turns its numbers
     * into text.
     */
    public static void reportTwoLongs(String arg1, long arg2, long arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putLong(StringDecryptor.decrypt(""), arg2);
        bundle.putLong(StringDecryptor.decrypt(""), arg3);
        reportBundle(67244405, bundle);
    }

    /**
     * Both numbers become decimal strings: arg2 7 and arg3 42 give "7" and "42". arg2 is stored
     * before arg1.
     */
    public static void reportIntAndLong(String arg1, int arg2, long arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(arg2));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(arg3));
        reportBundle(67262581, bundle);
    }

    /**
     * Same argument pattern as reportPairWithAction, but sent under 67240565.
     */
    public static void reportPairLegacy(String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        reportBundle(67240565, bundle);
    }

    /**
     * A fixed StringDecryptor.decrypt value followed by the three caller strings, each stored as
     * given.
     */
    public static void reportTriple(String arg1, String arg2, String arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        bundle.putString(StringDecryptor.decrypt(""), arg3);
        reportBundle(67262581, bundle);
    }

    /**
     * Each set bit of i2 forces the matching argument to null, from 0x2 for str2 up to 0x20 for
     * str6, then 0x40 for l2 and 0x80 for str7. The first argument has no bit tested, so str is
     * passed through unchanged.
     */
    public static /* synthetic */ void logWithLong$default(String str, String str2, String str3, String str4, String str5, String str6, Long l2, String str7, int i2, Object obj) {
        logWithLong(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : l2, (i2 & 0x80) != 0 ? null : str7);
    }

    /**
     * eventType is stored without a check, even when null or blank. Each other field is added only
     * when non-null, with number kept as a long, and the event is sent through send under
     * 67240565.
     */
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

    /**
     * Bits 0x2 through 0x800 null str2 through str12 in turn; eventType is not masked.
     */
    public static /* synthetic */ void logStrings$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, int i2, Object obj) {
        logStrings(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : str10,
                (i2 & 0x400) != 0 ? null : str11, (i2 & 0x800) != 0 ? null : str12);
    }

    /**
     * Unlike logStringsLenient, this drops the event when eventType is null, empty or only
     * whitespace, as StringsKt.isBlank decides. The other eleven fields go in only when non-null,
     * and the result goes through send under 67262581.
     */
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

    /**
     * Same mask layout as logStrings$default, but the method it calls does not check the event
     * type.
     */
    public static /* synthetic */ void logStringsLenient$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, int i2, Object obj) {
        logStringsLenient(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : str10,
                (i2 & 0x400) != 0 ? null : str11, (i2 & 0x800) != 0 ? null : str12);
    }

    /**
     * Has no guard on eventType, so a null or blank event is still sent, under 67244405. itemName
     * is put before itemType, which makes no difference to the Bundle.
     */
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

    /**
     * The two Integers are stored as ints only when non-null; eventType is not checked.
     */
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

    /**
     * Bits 0x2 through 0x20 null str2 through str6.
     */
    public static /* synthetic */ void logWithSixAlt$default(String str, String str2, String str3, String str4, String str5, String str6, int i2, Object obj) {
        logWithSixAlt(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6);
    }

    /**
     * Sends the eventType, unchecked, plus up to five non-null strings, through send under
     * 84036981.
     */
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

    /**
     * Same field handling as logWithSixAlt, but sent under 84037237.
     */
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

    /**
     * Mixes value types: number is stored as a long, num as an int and the rest as strings, each
     * added only when non-null, under 67240821.
     */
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

    /**
     * Bits 0x2, 0x4 and 0x8 null str2, str3 and str4.
     */
    public static /* synthetic */ void logWithFourIfPresent$default(String str, String str2, String str3, String str4, int i2, Object obj) {
        logWithFourIfPresent(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4);
    }

    /**
     * TextUtils.isEmpty rejects only null and zero length, so a whitespace-only event type such as
     * " " is still sent here, where logStrings would drop it.
     */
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

    /**
     * Bits 0x2 through 0x10 null str2 through str5.
     */
    public static /* synthetic */ void logWithFiveDeferred$default(String str, String str2, String str3, String str4, String str5, int i2, Object obj) {
        logWithFiveDeferred(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5);
    }

    /**
     * Same empty-event guard as logWithFourIfPresent, but the event is delivered through
     * sendDeferred under 84024949.
     */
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

    /**
     * Six-field form of logWithFiveDeferred with event 84025205; an empty event type returns
     * before any Bundle is built.
     */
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

    /**
     * The mask also covers the Integer at 0x200 and the Double at 0x1000, following parameter
     * order.
     */
    public static /* synthetic */ void logWithDouble$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, Integer num, String str10, String str11, Double d, int i2, Object obj) {
        logWithDouble(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : num,
                (i2 & 0x400) != 0 ? null : str10, (i2 & 0x800) != 0 ? null : str11,
                (i2 & 0x1000) != 0 ? null : d);
    }

    /**
     * After rejecting a null or empty event type, adds commandIndex as an int, score as a double
     * and the rest as strings, each only when non-null, and sends via sendDeferred under 84024437.
     */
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

    /**
     * Extends the logWithDouble mask with 0x2000 for str12 and 0x4000 for str13.
     */
    public static /* synthetic */ void logFull$default(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, Integer num, String str10, String str11, Double d, String str12, String str13, int i2, Object obj) {
        logFull(str, (i2 & 2) != 0 ? null : str2, (i2 & 4) != 0 ? null : str3, (i2 & 8) != 0 ? null : str4,
                (i2 & 0x10) != 0 ? null : str5, (i2 & 0x20) != 0 ? null : str6,
                (i2 & 0x40) != 0 ? null : str7, (i2 & 0x80) != 0 ? null : str8,
                (i2 & 0x100) != 0 ? null : str9, (i2 & 0x200) != 0 ? null : num,
                (i2 & 0x400) != 0 ? null : str10, (i2 & 0x800) != 0 ? null : str11,
                (i2 & 0x1000) != 0 ? null : d, (i2 & 0x2000) != 0 ? null : str12,
                (i2 & 0x4000) != 0 ? null : str13);
    }

    /**
     * Takes fourteen optional fields after eventType, the last two being tagName and prefix. It
     * uses the same empty-event guard and typed puts as logWithDouble and sends under 84024693.
     */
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

    /**
     * Looks up AppContext's listener on every call and passes the bundle to onEvent; with no
     * listener the event is discarded and no error is raised.
     */
    private static final void send(int eventType, Bundle params) {
        AppContext.EventListener eventListener = AppContext.getEventListener();
        if (eventListener != null) {
            eventListener.onEvent(eventType, params);
        }
    }

    /**
     * Same lookup as send, but the bundle goes to the listener's onEventError instead of onEvent.
     */
    private static final void sendDeferred(int eventType, Bundle params) {
        AppContext.EventListener eventListener = AppContext.getEventListener();
        if (eventListener != null) {
            eventListener.onEventError(eventType, params);
        }
    }

    /**
     * Mask 4094 (0xFFE) sets every bit from 0x2 to 0x800, so only the event type reaches the
     * Bundle, and it is not checked.
     */
    public static final void logBasic(String str) {
        logStringsLenient$default(str, null, null, null, null, null, null, null, null, null, null, null, 4094, null);
    }

    /**
     * Mask 252 (0xFC) covers bits 0x4 through 0x80, category through tagName, which are passed as
     * null anyway, so the event type and actionName remain.
     */
    public static final void logWithTwo(String str, String str2) {
        logWithLong$default(str, str2, null, null, null, null, null, null, 252, null);
    }

    /**
     * Mask 4088 (0xFF8) nulls the fourth through twelfth fields, and logStrings drops a blank
     * event type.
     */
    public static final void logWithThree(String str, String str2, String str3) {
        logStrings$default(str, str2, str3, null, null, null, null, null, null, null, null, null, 4088, null);
    }

    /**
     * Mask 240 (0xF0) covers objectType, itemIdentity, number and tagName.
     */
    public static final void logWithFour(String str, String str2, String str3, String str4) {
        logWithLong$default(str, str2, str3, str4, null, null, null, null, 240, null);
    }

    /**
     * Mask 224 (0xE0) keeps the first five fields and nulls itemIdentity, number and tagName.
     */
    public static final void logWithFive(String str, String str2, String str3, String str4, String str5) {
        logWithLong$default(str, str2, str3, str4, str5, null, null, null, 224, null);
    }

    /**
     * Mask 192 (0xC0) nulls only number and tagName.
     */
    public static final void logWithSix(String str, String str2, String str3, String str4, String str5, String str6) {
        logWithLong$default(str, str2, str3, str4, str5, str6, null, null, 192, null);
    }

    /**
     * Mask 128 (0x80) nulls only tagName, so l2 is kept and stored as a long when non-null.
     */
    public static final void logWithSixAndLong(String eventType, String str, String str2, String str3, String str4, String str5, Long l2) {
        logWithLong$default(eventType, str, str2, str3, str4, str5, l2, null, 128, null);
    }

    /**
     * Mask 3968 (0xF80) nulls fields eight through twelve.
     */
    public static final void logWithSeven(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, null, null, null, null, null, 3968, null);
    }

    /**
     * Mask 3840 (0xF00) nulls fields nine through twelve.
     */
    public static final void logWithEight(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, str8, null, null, null, null, 3840, null);
    }

    /**
     * Mask 3584 (0xE00) nulls the last three fields; the component values fill slots six through
     * nine.
     */
    public static final void logWithNine(String eventType, String str, String str2, String str3, String str4, String componentName, String componentType, String componentData, String componentTag) {
        logStrings$default(eventType, str, str2, str3, str4, componentName, componentType, componentData, componentTag, null, null, null, 3584, null);
    }

    /**
     * Mask 3072 (0xC00) nulls the last two fields.
     */
    public static final void logWithTen(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, null, null, 3072, null);
    }

    /**
     * Mask 2048 (0x800) nulls only tagName.
     */
    public static final void logWithEleven(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        logStrings$default(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, null, 2048, null);
    }

    /**
     * Mask 12 (0x4 | 0x8) nulls category and objectId, and logWithFourIfPresent drops an empty
     * event type.
     */
    public static final void logPair(String str, String str2) {
        logWithFourIfPresent$default(str, str2, null, null, 12, null);
    }

    /**
     * Same mask 4088 as logWithThree, but routed to logStringsLenient, so no blank check applies.
     */
    public static final void logTriple(String str, String str2, String str3) {
        logStringsLenient$default(str, str2, str3, null, null, null, null, null, null, null, null, null, 4088, null);
    }

    /**
     * Takes five values; mask 4064 (0xFE0) nulls the sixth through twelfth fields.
     */
    public static final void logFourStrings(String str, String str2, String str3, String str4, String str5) {
        logStrings$default(str, str2, str3, str4, str5, null, null, null, null, null, null, null, 4064, null);
    }

    /**
     * Mask 3968 keeps seven fields, and the call goes to logStringsLenient under 67244405.
     */
    public static final void logWithFiveAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, null, null, null, null, null, 3968, null);
    }

    /**
     * Mask 3840 keeps eight fields for logStringsLenient.
     */
    public static final void logWithSevenAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, str8, null, null, null, null, 3840, null);
    }

    public static final void logWithEightAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, str8, str9, null, null, null, 3584, null);
    }

    /**
     * Mask 3072 keeps ten fields, passed to logStringsLenient in parameter order.
     */
    public static final void logWithNineAlt(String eventType, String componentType, String str, String str2, String page, String componentName, String componentState, String componentSubType, String str3, String str4) {
        logStringsLenient$default(eventType, componentType, str, str2, page, componentName, componentState, componentSubType, str3, str4, null, null, 3072, null);
    }

    public static final void logWithTenAlt(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11) {
        logStringsLenient$default(str, str2, str3, str4, str5, str6, str7, str8, str9, str10, str11, null, 2048, null);
    }

    /**
     * Mask 8 nulls only objectId, keeping the event type, actionName and category.
     */
    public static final void logPairAlt(String str, String str2, String str3) {
        logWithFourIfPresent$default(str, str2, str3, null, 8, null);
    }

    /**
     * Takes four values; mask 16 (0x10) nulls objectType, and the event goes through sendDeferred.
     */
    public static final void logFiveStrings(String str, String str2, String str3, String str4) {
        logWithFiveDeferred$default(str, str2, str3, str4, null, 16, null);
    }

    // The forms below are the ones the callers use: Kotlin's default-argument calls (values, then a bit mask of the
    // defaulted arguments and a marker; every default is null, so the mask changes nothing) and shorter field lists.

    private static final EventLogger instance = new EventLogger();

    /**
     * Returns the shared instance, which has no fields of its own.
     */
    public static EventLogger getInstance() {
        return instance;
    }

    /**
     * Copies up to twelve values into a twelve-slot array, leaves unused slots null, ignores any
     * past the twelfth, then calls logStrings. For example, ("open", "home") puts "open" and
     * "home" in the first two fields and null elsewhere, while (null, "home") sends nothing
     * because logStrings drops a blank event type.
     */
    private static void logFields(String... fields) {
        String[] all = new String[12];
        System.arraycopy(fields, 0, all, 0, Math.min(fields.length, 12));
        logStrings(all[0], all[1], all[2], all[3], all[4], all[5], all[6], all[7], all[8], all[9], all[10], all[11]);
    }

    /**
     * Three-field form. Like every method that ends in logFields, it takes on logStrings'
     * blank-event drop and event id 67262581.
     */
    public static void logAction(String s1, String s2, String s3) {
        logFields(s1, s2, s3);
    }

    public static void logAction(String s1, String s2, String s3, String s4) {
        logFields(s1, s2, s3, s4);
    }

    /**
     * Two-field form; the other ten slots reach logStrings as null.
     */
    public static void logEvent(String s1, String s2) {
        logFields(s1, s2);
    }

    public static void logEvent(String s1, String s2, String s3, String s4, String s5, String s6) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9);
    }

    public static void logEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10);
    }

    /**
     * Eight values fill the first eight logStrings slots, whose non-null entries are stored as
     * strings.
     */
    public static void logEightFields(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    /**
     * Eleven values, so only the twelfth logStrings field is left null.
     */
    public static void logElevenFields(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11);
    }

    public static void logEventOptional(String s1, String s2) {
        logFields(s1, s2);
    }

    public static void logEventWithFourParams(String s1, String s2, String s3, String s4, String s5) {
        logFields(s1, s2, s3, s4, s5);
    }

    public static void logGuardedSix(String s1, String s2, String s3, String s4, String s5, String s6) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logItemShow(String s1, String s2, String s3, String s4, String s5, String s6) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logNineFields(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9);
    }

    public static void logQuad(String s1, String s2, String s3, String s4) {
        logFields(s1, s2, s3, s4);
    }

    public static void logSixItemEvent(String s1, String s2, String s3, String s4, String s5, String s6) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logSixStrings(String s1, String s2, String s3, String s4, String s5, String s6) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logTenFields(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10);
    }

    public static void logFiveStrings(String s1, String s2, String s3, String s4, String s5) {
        logFields(s1, s2, s3, s4, s5);
    }

    public static void logFourStrings(String s1, String s2, String s3, String s4) {
        logFields(s1, s2, s3, s4);
    }

    public static void logWithFiveAlt(String s1, String s2, String s3, String s4, String s5) {
        logFields(s1, s2, s3, s4, s5);
    }

    /**
     * mask and marker are accepted but not read; all twelve values are passed on as given, nulls
     * included.
     */
    public static void log(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logClickEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logDefault(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    /**
     * Eight values fill the first eight slots. The mask is not read, so each argument arrives as
     * whatever value the caller passed.
     */
    public static void logEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logPageEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logPageShow(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logPageShow$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logPurchaseCallback$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logPurchaseClick$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logPurchaseClickEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logResult$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logResult(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logSixStrings(String s1, String s2, String s3, String s4, String s5, String s6, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logTenItemEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logWithDefaults(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logWithEight$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logWithEight(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logWithFive$default(String s1, String s2, String s3, String s4, String s5, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5);
    }

    public static void logWithFive(String s1, String s2, String s3, String s4, String s5, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5);
    }

    public static void logWithFour$default(String s1, String s2, String s3, String s4, int mask, Object marker) {
        logFields(s1, s2, s3, s4);
    }

    public static void logWithFour(String s1, String s2, String s3, String s4, int mask, Object marker) {
        logFields(s1, s2, s3, s4);
    }

    public static void logWithFourteen(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logWithTen$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    public static void logWithTen(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8);
    }

    /**
     * Only four values, so the remaining eight logStrings fields are null.
     */
    public static void logWithSix(String s1, String s2, String s3, String s4, int mask, Object marker) {
        logFields(s1, s2, s3, s4);
    }

    public static void logWithSix(String s1, String s2, String s3, String s4, String s5, String s6, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    public static void logWithSeven(String s1, String s2, String s3, String s4, String s5, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5);
    }

    public static void logStrings(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    public static void logReport(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    /**
     * These twelve strings go to logStrings, not to the typed logWithDouble, so the event is sent
     * under 67262581 via send.
     */
    public static void logWithDouble(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10, String s11, String s12, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, s12);
    }

    /**
     * Passes null as the eleventh field, which reportTenFields stores as a null string value.
     */
    public static void reportTenFields(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, String s10) {
        reportTenFields(s1, s2, s3, s4, s5, s6, s7, s8, s9, s10, null);
    }

    /**
     * Supplies null as the eighth value, which logStringsLenient then leaves out of the Bundle.
     */
    public static void logWithSevenAlt(String s1, String s2, String s3, String s4, String s5, String s6, String s7) {
        logWithSevenAlt(s1, s2, s3, s4, s5, s6, s7, null);
    }

    /** the seventh field may be a number (a duration) */
    public static void logWithEight(String s1, String s2, String s3, String s4, String s5, String s6, Object s7, String s8, int mask, Object marker) {
        // A Long goes to logWithLong and is stored as a long under event 67240565. Any other value
        // is turned into text by String.valueOf and sent as the seventh logStrings field under
        // 67262581. For example, 1500L takes the first path, while Integer 1500 takes the second
        // as "1500".
        if (s7 instanceof Long) {
            logWithLong(s1, s2, s3, s4, s5, s6, (Long) s7, s8);
        } else {
            logFields(s1, s2, s3, s4, s5, s6, s7 == null ? null : String.valueOf(s7), s8);
        }
    }

    /** Reports a bundle the caller filled itself under an event id. */
    public void log(int eventId, Bundle bundle) {
        // Sends the caller's bundle as it is, with no checks, to the onEvent of AppContext's
        // listener.
        send(eventId, bundle);
    }

    public static void logClick$default(String s1, String s2, String s3, String s4, String s5, String s6, int mask, Object marker) {
        logFields(s1, s2, s3, s4, s5, s6);
    }

    /**
     * The numbers become decimal text before joining the string fields: size 2048 and duration 15
     * become "2048" and "15" in the third and fourth slots.
     */
    public static void log(String eventType, String path, long size, int duration, String tag, String action, String result) {
        logFields(eventType, path, String.valueOf(size), String.valueOf(duration), tag, action, result);
    }

    /**
     * Ignores mask and marker and calls the eight-argument logWithLong, so a null number is simply
     * left out.
     */
    public static void logWithLong(String s1, String s2, String s3, String s4, String s5, String s6, Long number, String s7, int mask, Object marker) {
        logWithLong(s1, s2, s3, s4, s5, s6, number, s7);
    }

    /**
     * Passes all thirteen values to logWithDouble, which drops a null or empty event type and
     * reports via sendDeferred.
     */
    public static void logDoubleItemEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, Integer index, String s10, String s11, Double score) {
        logWithDouble(s1, s2, s3, s4, s5, s6, s7, s8, s9, index, s10, s11, score);
    }

    public static void logDoubleItemEvent(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, Integer index, String s10, String s11, Double score, int mask, Object marker) {
        logWithDouble(s1, s2, s3, s4, s5, s6, s7, s8, s9, index, s10, s11, score);
    }

    /**
     * Same routing as logDoubleItemEvent: the typed fields go to logWithDouble under 84024437.
     */
    public static void logVipAction(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, Integer index, String s10, String s11, Double score) {
        logWithDouble(s1, s2, s3, s4, s5, s6, s7, s8, s9, index, s10, s11, score);
    }

    public static void logVipAction$default(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, Integer index, String s10, String s11, Double score, int mask, Object marker) {
        logWithDouble(s1, s2, s3, s4, s5, s6, s7, s8, s9, index, s10, s11, score);
    }

    /**
     * Goes to logWithDouble rather than the fifteen-field logFull, so it reports under 84024437
     * with no tagName or prefix fields.
     */
    public static void logFull(String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9, Integer index, String s10, String s11, Double score, int mask, Object marker) {
        logWithDouble(s1, s2, s3, s4, s5, s6, s7, s8, s9, index, s10, s11, score);
    }
}
