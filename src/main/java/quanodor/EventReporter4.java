/*
 * Stateless static helpers that send analytics events through the EventLogger2 from
 * ConfigManager6.getDelegateProvider(). Most of them turn an integer result code into a label with
 * codeToString first. Several also pass AppDatabaseHelper's cached value for the given Context.
 * Most methods drop the event silently when the Context or required values are null, and some
 * reject null arguments by throwing.
 */
package quanodor;

import android.content.Context;
import kotlin.jvm.internal.Intrinsics;

public final class EventReporter4 {

    public static final EventReporter4 INSTANCE = new EventReporter4();

    private EventReporter4() {
    }

    /** Maps a known result code to its label; unknown codes give an empty string. */
    public static final String codeToString(Integer num) {
        // Seven codes have labels. For example, 9007 picks the fifth branch, while null, 0 or 1234
        // all fall through to the final empty string.
        return (num != null && num.intValue() == 800000) ? StringDecryptor.decrypt("") : (num != null && num.intValue() == 900000) ? StringDecryptor.decrypt("") : (num != null && num.intValue() == 1000000) ? StringDecryptor.decrypt("") : (num != null && num.intValue() == 1100000) ? StringDecryptor.decrypt("") : (num != null && num.intValue() == 9007) ? StringDecryptor.decrypt("") : (num != null && num.intValue() == 8020) ? StringDecryptor.decrypt("") : (num != null && num.intValue() == 2000000) ? StringDecryptor.decrypt("") : "";
    }

    public static final void reportCodedEvent(Context context, String str, String str2, String str3, Integer num, String str4) {
        if (context == null) {
            return;
        }
        // The Context is only checked for null. The event fields and the code label go straight to
        // logEventSix, with a null in the fifth position.
        ConfigManager6.getDelegateProvider().logEventSix(str, str2, str3, str4, null, codeToString(num));
    }

    public static final void reportEvent(Context context, Integer num, String str, String str2, String str3) {
        // Any of these four being null drops the event without logging. str3 may be null.
        if (num == null || str == null || str2 == null || context == null) {
            return;
        }
        String codeToString = codeToString(num);
        AppDatabaseHelper instance = AppDatabaseHelper.getInstance(context);
        EventLogger2 delegateProvider = ConfigManager6.getDelegateProvider();
        Intrinsics.checkExpressionValueIsNotNull(instance, StringDecryptor.decrypt(""));
        // An empty string and 0 fill two fixed slots. The cached value read from AppDatabaseHelper
        // travels with the event.
        delegateProvider.logEventWithIndexExtra(StringDecryptor.decrypt(""), str, str2, "", 0, instance.getCachedValue(), codeToString, str3);
    }

    /**
     * Only the Context is checked. str3 is passed before str and str2, and a null num just yields
     * an empty label.
     */
    public static final void reportEventReversed(Context context, Integer num, String str, String str2, String str3) {
        if (context == null) {
            return;
        }
        String codeToString = codeToString(num);
        AppDatabaseHelper instance = AppDatabaseHelper.getInstance(context);
        EventLogger2 delegateProvider = ConfigManager6.getDelegateProvider();
        Intrinsics.checkExpressionValueIsNotNull(instance, StringDecryptor.decrypt(""));
        delegateProvider.logEventWithIndex(StringDecryptor.decrypt(""), str3, str, str2, 0, instance.getCachedValue(), codeToString);
    }

    public static final void reportEventWithParam(Context context, Integer num, String str, String str2) {
        // str2 is checked first, so a null str2 throws even when the early return below would
        // otherwise have skipped the event.
        Intrinsics.checkParameterIsNotNull(str2, StringDecryptor.decrypt(""));
        if (num == null || str == null || context == null) {
            return;
        }
        ConfigManager6.getDelegateProvider().reportQuad(StringDecryptor.decrypt(""), str, codeToString(num), str2);
    }

    public static final void reportEventWithValue(Context context, Integer num, String str, String str2, Integer num2) {
        if (num == null || str == null || num2 == null || context == null) {
            return;
        }
        String codeToString = codeToString(num);
        AppDatabaseHelper.getInstance(context);
        // The event carries only str and the code label.
        ConfigManager6.getDelegateProvider().logEventTriple(StringDecryptor.decrypt(""), str, codeToString);
    }

    public static final void reportPair(String str, String str2, String str3, String str4) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str3, StringDecryptor.decrypt(""));
        ConfigManager6.getDelegateProvider().recordFinal(str, str2, str3, str4);
    }

    /**
     * Compared with reportPair, str4 must also be non-null here, and the values go to recordExtra
     * instead of recordFinal.
     */
    public static final void reportPairAlt(String str, String str2, String str3, String str4) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str3, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str4, StringDecryptor.decrypt(""));
        ConfigManager6.getDelegateProvider().recordExtra(str, str2, str3, str4);
    }

    public static final void reportRawEvent(Context context, String str, String str2, String str3, String str4, String str5) {
        if (context == null) {
            return;
        }
        AppDatabaseHelper instance = AppDatabaseHelper.getInstance(context);
        EventLogger2 delegateProvider = ConfigManager6.getDelegateProvider();
        Intrinsics.checkExpressionValueIsNotNull(instance, StringDecryptor.decrypt(""));
        // All five strings are forwarded as given, with the cached value appended.
        delegateProvider.reportSix(str, str2, str3, str4, str5, instance.getCachedValue());
    }

    public static final void reportSimple(Integer num, String str, String str2) {
        // No null checks. A null num gives an empty label.
        ConfigManager6.getDelegateProvider().recordDetail(StringDecryptor.decrypt(""), codeToString(num), str, str2);
    }

    public static final void reportTimed(String str, String str2, Integer num, long j, String str3) {
        // Sends the raw code as a decimal string instead of a label. For example, 8020 becomes
        // "8020", and null stays null.
        ConfigManager6.getDelegateProvider().logTimedEvent(StringDecryptor.decrypt(""), str, str2, j, num != null ? String.valueOf(num.intValue()) : null, str3);
    }

    public static final void reportTimedEvent(Context context, Integer num, String str, long j, String str2, String str3, String str4) {
        Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(str2, StringDecryptor.decrypt(""));
        if (context == null) {
            return;
        }
        String codeToString = codeToString(num);
        AppDatabaseHelper instance = AppDatabaseHelper.getInstance(context);
        EventLogger2 delegateProvider = ConfigManager6.getDelegateProvider();
        Intrinsics.checkExpressionValueIsNotNull(instance, StringDecryptor.decrypt(""));
        delegateProvider.logTimedEventDetailed(StringDecryptor.decrypt(""), str, codeToString, j, str2, str3, null, instance.getCachedValue(), str4);
        // After logging, the same kind of event is also sent to AdjustTracker.trackEvent.
        AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
    }
}
