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
        if (missionList == null || missionList.size() == 0) {
            return activityMission;
        }
        for (Mission mission : missionList) {
            if (1 == mission.getType()
                    && mission.getTargetStage() == targetStage && mission.getStageMax() == stageMax) {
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
            boolean b = mission.getTargetStage() == targetStage && mission.getStageMax() == stageMax;
            // a non-positive receive count matches any count; the last match wins
            if (b && (mission.getReceiveCount() <= 0 || mission.getReceiveCount() == receiveCount)) {
                activityMission = mission;
            }
        }
        return activityMission;
    }

    public interface ShareReportListener {
        void onShareReport(String where, String missionId, String processId, String type, String from);

        void onShareResult(String where, String missionId, String processId, String type, String from);

        void onEvent(int stringRes, Bundle bundle);
    }

    public interface ShareActionHandler {
        void startMission(Activity context, Mission mission);

        void openUrl(Activity context, String urlAddress);

        void openPage(Activity context, String pageName, String pageData);

        void reportMission(Context context, String where, String missionType, String status, long costTime, Mission mission);

        void reportClick(Context context, String where, String missionId, String fromType);

        boolean isAvailable(String path);

        String resolveText(Context context, String content);

        void playAnimation(LottieAnimationView animationView, String path);
    }
}
