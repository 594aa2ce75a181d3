package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import com.belsaren.quanodor.free.square.bean.Mission;

/**
 * 各种埋点/上报入口
 */
public class EventLogger {
    private static final String prefName = StringDecryptor.decrypt("");

    public static void reportMissionStatus(Mission bean, int status, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), type);
        bundle.putString(StringDecryptor.decrypt(""), bean == null ? "-1" : String.valueOf(bean.getUserId()));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(status));
        reportBundle(67262581, bundle);
    }

    public static void reportMissionShare(Mission bean, String group, String media) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), media);
        bundle.putString(StringDecryptor.decrypt(""), bean == null ? "-1" : String.valueOf(bean.getUserId()));
        bundle.putString(StringDecryptor.decrypt(""), group);

        reportBundle(67262581, bundle);
    }

    public static void sendMissionToHost(Mission bean, String group, String media) {
        LottieHelper.ShareReportListener listener = LottieHelper.getReportListener();
        if (listener == null) {
            return;
        }

        String action = StringDecryptor.decrypt("");
        String userId = bean == null ? "-1" : String.valueOf(bean.getUserId());
        String mode = bean == null ? "-1" : String.valueOf(bean.getMode());
        listener.reportMissionEvent(action, media, group, userId, mode);

    }

    public static void reportFourFields(String action, String searchWord, String assetType, String previewType) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), action);
        bundle.putString(StringDecryptor.decrypt(""), searchWord);
        bundle.putString(StringDecryptor.decrypt(""), assetType);
        bundle.putString(StringDecryptor.decrypt(""), previewType);
        reportBundle(67262581, bundle);
    }

    public static void reportEightFields(String action, String arg2, String arg3, String arg4, String arg5, String arg6, String arg7, String arg8, String arg9) {
        reportTenFields(StringDecryptor.decrypt(""), action, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, "");
    }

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

    public static void reportNineFields(String source, String id, String mode, String prompt, String negative, String radio, String model, String history) {
        reportElevenFields(StringDecryptor.decrypt(""), source, id, mode, prompt, negative, radio, model, history, "");
    }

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

    public static void forwardFiveFields(String key, String id, String mode, String source, String value) {
        LottieHelper.ShareReportListener listener = LottieHelper.getReportListener();
        if (listener == null) {
            return;
        }

        listener.reportFields(key, id, mode, source, value);
    }


    public static void reportPair(String param, String data) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), data);
        bundle.putString(StringDecryptor.decrypt(""), param);
        reportBundle(67244405, bundle);
    }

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

    public static void reportCodeAndText(int code, String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(code));
        bundle.putString(StringDecryptor.decrypt(""), arg);
        reportBundle(67247477, bundle);
    }

    public static void reportBundle(int code, Bundle bundle) {
        LottieHelper.ShareReportListener listener = LottieHelper.getReportListener();
        if (listener == null) {
            return;
        }
        listener.reportBundle(code, bundle);
    }

    public static void reportSingle(String arg) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg);
        reportBundle(67240565, bundle);

    }

    public static void reportPairWithAction(String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        reportBundle(67262581, bundle);
    }

    public static void reportFiveFieldsAlt(String arg1, String arg2, String arg3, String arg4, String arg5) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        bundle.putString(StringDecryptor.decrypt(""), arg3);
        bundle.putString(StringDecryptor.decrypt(""), arg4);
        bundle.putString(StringDecryptor.decrypt(""), arg5);
        reportBundle(67244405, bundle);
    }

    public static void reportTwoLongs(String arg1, long arg2, long arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putLong(StringDecryptor.decrypt(""), arg2);
        bundle.putLong(StringDecryptor.decrypt(""), arg3);
        reportBundle(67244405, bundle);
    }

    public static void reportIntAndLong(String arg1, int arg2, long arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(arg2));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), String.valueOf(arg3));
        reportBundle(67262581, bundle);
    }

    public static void reportPairLegacy(String arg1, String arg2) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        reportBundle(67240565, bundle);
    }

    public static void reportTriple(String arg1, String arg2, String arg3) {
        Bundle bundle = new Bundle();
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        bundle.putString(StringDecryptor.decrypt(""), arg1);
        bundle.putString(StringDecryptor.decrypt(""), arg2);
        bundle.putString(StringDecryptor.decrypt(""), arg3);
        reportBundle(67262581, bundle);
    }

}
