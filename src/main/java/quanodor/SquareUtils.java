/*
 * Static helpers for the square feature: mission countdown and date-range texts worked out from
 * times given in seconds, two prefilled messages sent through sendFeedbackEmail, and a check of
 * whether an artifact qualifies for prize registration. The countdown uses the last sync time from
 * MissionRepository rather than the device clock. Both message helpers read the stored account and
 * fall back to a fixed default name when there is none.
 */
package quanodor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.belsaren.quanodor.free.square.bean.Artifact;

import org.n.account.core.model.UserAccount;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SquareUtils {
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * endTime and the last sync time are in seconds and are turned into milliseconds before
     * comparing. Time already past gives null. More than one day up to three days gives a day
     * count: for example 50 hours is 180,000,000 ms, which makes days equal to 2. Under one day
     * gives hours, or the ending-soon text when under an hour. Exactly 24 hours, or more than
     * three days, gives the ongoing text. The int constants, up to 259,200,000, fit within int
     * range.
     */
    public static String getCountdownText(Context context, long endTime) {
        String timeStr = null;
        long surPlusTime = endTime * 1000L - MissionRepository.getInstance().getLastSyncTime() * 1000L;
        if (surPlusTime < 0) {
            timeStr = null;
        } else {
            if (surPlusTime <= 3 * 24 * 3600 * 1000 && surPlusTime > 24 * 3600 * 1000) {
                int days = (int) (surPlusTime / (24 * 3600 * 1000));
                if (days == 1) {
                    timeStr = context.getResources().getString(R.string.square_mission_cutdown_one_day);
                } else {
                    timeStr = String.format(context.getResources().getString(R.string.square_mission_cutdown_days)
                            , String.valueOf(days));
                }
            } else if (surPlusTime < 24 * 3600 * 1000) {
                int hour = (int) (surPlusTime / (3600 * 1000));
                if (hour == 0) {
                    timeStr = context.getResources().getString(R.string.square_mission_comming_to_on_end);
                } else if (hour == 1) {
                    timeStr = context.getResources().getString(R.string.square_mission_cutdown_one_hour);
                } else {
                    timeStr = String.format(context.getResources().getString(R.string.square_mission_cutdown_hours),
                            String.valueOf(hour));
                }
            } else {
                timeStr = context.getResources().getString(R.string.square_mission_on_going);
            }
        }
        return timeStr;
    }


    /**
     * Joins the formatted start and end with a separator only when both are present; a negative
     * time leaves its part out, so two negative times give an empty string.
     */
    public static String getTimeRangeText(long beginTime, long endTime) {
        String formatStartTime = formatDate(beginTime);
        String formatEndDate   = formatDate(endTime);

        StringBuilder dateBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(formatStartTime)) {
            dateBuilder.append(formatStartTime);
        }

        if (!TextUtils.isEmpty(formatStartTime) && !TextUtils.isEmpty(formatEndDate)) {
            dateBuilder.append(StringDecryptor.decrypt(""));
        }

        if (!TextUtils.isEmpty(formatEndDate)) {
            dateBuilder.append(formatEndDate);
        }
        return dateBuilder.toString();
    }

    /**
     * Takes seconds and formats them in the default locale; negative input or a formatting
     * exception gives null.
     */
    private static String formatDate(long timeLong) {
        String formatDate = null;
        if (timeLong < 0) {
            return formatDate;
        }
        Date date = new Date(timeLong * 1000);
        SimpleDateFormat formatter = new SimpleDateFormat(StringDecryptor.decrypt(""), Locale.getDefault());
        try {
            formatDate = formatter.format(date);
        } catch (Exception e) { return null; }
        return formatDate;
    }

    /**
     * Builds the registration message from the mission title and the account name and hands it to
     * sendFeedbackEmail; the code shows no dialog.
     */
    public static void showPrizeRegistrationDialog(Context context, String missionTitle) {
        String messageTitle = context.getResources().getString(R.string.square_winner_prize_registration_title);
        UserAccount userAccount = AccountDbHelper.queryAccount(context);

        String userId2 = StringDecryptor.decrypt("");
        if (userAccount != null) {
            userId2 = userAccount.name;
        }

        String messageDesc = String.format(context.getResources().getString(R.string.square_winner_prize_registration_desc), missionTitle, userId2);
        sendFeedbackEmail(context, messageTitle, messageDesc);
    }

    /**
     * Fills the complaint message template with the account name, or the default, plus a second
     * fixed string, then sends it the same way.
     */
    public static void showUserComplaintDialog(Context context) {
        String messageTitle = context.getResources().getString(R.string.square_user_complaint_title);
        UserAccount userAccount = AccountDbHelper.queryAccount(context);

        String userId2 = StringDecryptor.decrypt("");
        if (userAccount != null) {
            userId2 = userAccount.name;
        }
        String userId3 = StringDecryptor.decrypt("");

        String messageDesc = String.format(context.getResources().getString(R.string.square_user_complaint_message), userId2, userId3);
        sendFeedbackEmail(context, messageTitle, messageDesc);
    }

    /**
     * The target address comes from the feed_back_email resource after a fixed prefix; desc and
     * title go in as two extras. FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity
     * context. The resolveActivity check stops startActivity from running when no app can handle
     * the intent and shows a toast in its place.
     */
    public static void sendFeedbackEmail(Context context, String title, String desc) {
        Uri uri = Uri.parse(StringDecryptor.decrypt("") + context.getResources().getString(R.string.feed_back_email));
        Intent intent = new Intent(StringDecryptor.decrypt(""), uri);
        intent.putExtra(StringDecryptor.decrypt(""), desc);
        intent.putExtra(StringDecryptor.decrypt(""), title);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            ToastUtils.showToastAsync(context, context.getResources().getString(R.string.menu_email_not_install));
        }
    }
    /**
     * Null gives false. Otherwise the artifact qualifies only when its height is 1 and its ratio
     * is non-empty; if the action handler reports that ratio as unsupported, FeatureGate decides
     * the result, and if not it is true.
     */
    public static boolean isPrizeClaimable(Artifact artifact) {
        if (artifact == null) {
            return false;
        }
        boolean showPrizeRegistration = false;
        if (artifact.getHeight() == 1 && !TextUtils.isEmpty(artifact.getRatio())) {
            showPrizeRegistration = true;
        }

        if (!showPrizeRegistration) {
            return false;
        }

        if (SquareShareManager.getActionHandler().isUnsupported(artifact.getRatio())) {
            return FeatureGate.isEnabled();
        } else {
            return true;
        }
    }
}
