/*
 * Holds two process-wide static callbacks, a report listener and an action handler, which other
 * code registers and later fetches through the getters. It also offers two mission lookups over a
 * list. isEnabled forwards to ConfigManager5's cached flag. findMission returns the first
 * category-1 mission whose target and current counts match. findMatchingMission ignores category,
 * also checks the reward, and returns the last match.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

public class SquareShareManager {

    private static final String TAG = StringDecryptor.decrypt("");
    private static ShareReportListener reportListener;
    private static ShareActionHandler actionHandler;

    /**
     * The context argument is not stored; each call replaces any previously registered listener.
     */
    public static void setReportListener(Context context, ShareReportListener listener) {
        reportListener = listener;
    }

    public static ShareReportListener getReportListener() {
        return reportListener;
    }

    public static void setActionHandler(ShareActionHandler handler) {
        actionHandler = handler;
    }

    public static ShareActionHandler getActionHandler() {
        return actionHandler;
    }

    public static boolean isEnabled() {
        return ConfigManager5.isEnabled();
    }

    public static Mission findMission(long targetStage, long stageMax, List<Mission> missionList) {
        Mission activityMission = null;
        // A null or empty list yields null, as does a list with no match.
        if (missionList == null || missionList.size() == 0) {
            return activityMission;
        }
        for (Mission mission : missionList) {
            // Example: for missions [(category 0, target 5, current 5), (category 1, target 5,
            // current 5)] and arguments (5, 5), the second one is returned.
            if (1 == mission.getCategory()
                    && mission.getTargetCount() == targetStage && mission.getCurrentCount() == stageMax) {
                activityMission = mission;
                break;
            }
        }
        return activityMission;
    }

    public static Mission findMatchingMission(long targetStage, long stageMax, long receiveCount, List<Mission> missionList) {
        Mission activityMission = null;
        if (missionList == null || missionList.size() == 0) {
            return activityMission;
        }
        for (Mission mission : missionList) {
            boolean b = mission.getTargetCount() == targetStage && mission.getCurrentCount() == stageMax;
            // a non-positive receive count matches any count; the last match wins
            if (b && (mission.getReward() <= 0 || mission.getReward() == receiveCount)) {
                activityMission = mission;
            }
        }
        return activityMission;
    }

    public interface ShareReportListener {
        void reportLabeled(String where, String missionId, String processId, String type, String from);

        void reportDetailed(String where, String missionId, String processId, String type, String from);

        void sendBundle(int stringRes, Bundle bundle);
    }

    /**
     * All of these are supplied by whatever handler was registered through setActionHandler.
     */
    public interface ShareActionHandler {
        void onMissionClick(Activity context, Mission mission);

        void onPage(Activity context, String urlAddress);

        void onOpen(Activity context, String pageName, String pageData);

        void onLaunch(Context context, String where, String missionType, String status, long costTime, Mission mission);

        void onStore(Context context, String where, String missionId, String fromType);

        boolean isUnsupported(String path);

        String scaleAndSave(Context context, String content);

        void onAnimation(LottieAnimationView animationView, String path);
    }
}
