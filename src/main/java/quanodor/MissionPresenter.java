/*
 * Loads one mission by id and carries out the actions of the mission screen: sharing the mission,
 * opening its article through the action handler, showing the prize registration dialog, and
 * opening or reporting artifacts. openMissionArticle and openMissionLink act on the mission stored
 * with setMission, because loadMission passes its result to the listener without storing it.
 * cancelLoad cancels the last load callback.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;

import defPackage.ArtifactNavigator;
import defPackage.MissionDetailActivity;

public class MissionPresenter implements ShareActions, ArtifactOpener {
    private static final String tag = StringDecryptor.decrypt("");
    private Mission mission;
    private long requestId;
    private long missionId;

    public MissionPresenter(long missionId) {
        this.missionId = missionId;
    }

    public void loadMission(NetRequests.ResultCallback<Mission> listener) {
        // A null listener means no request is made.
        if (listener == null) {
            return;
        }
        // An id of -1 fails at once through the listener with code -999, and no request is sent.
        if (this.missionId == -1L) {
            listener.onFailure2(-999, StringDecryptor.decrypt(""));
        } else {
            // The request id is kept so cancelLoad can cancel this callback. A new load overwrites
            // it, so only the latest load can be cancelled.
            this.requestId = MissionRepository.getInstance().loadMission(this.missionId, listener);
        }
    }

    @Override
    public void openArtifactUrl(Context context, long artifactId, String source, String itemId) {
        ArtifactNavigator.openArtifactById(context, artifactId, source, itemId);
    }

    @Override
    public void openArtifactLink(Context context, Artifact artifact, String source, String itemId) {
        ArtifactNavigator.openArtifact(context, artifact, source, itemId);
    }

    @Override
    public void reportArtifactStatus(Context context, long artifactId, int status, String source, String itemId) {
        MissionDetailActivity.start(context, artifactId, status, source, itemId);
    }

    public void openMissionDetail(Context context, Mission mission) {
        if (mission != null) {
            // Shares the mission through ShareHelper; a null mission does nothing.
            ShareHelper.shareMission(context, mission);
        }
    }

    public void openMissionArticle(Context context, Mission mission) {
        if (mission == null) {
            return;
        }
        // Only an Activity context is acted on, and SessionCounter.count is reset to 0 before the
        // action handler receives the stored mission.
        if (context instanceof Activity) {
            SessionCounter.count = 0;
            SquareShareManager.getActionHandler().onMissionClick((Activity) context, this.mission);
        }
    }

    public void setMissionId(long missionId) {
        this.missionId = missionId;
    }

    public void setMission(Mission mission) {
        this.mission = mission;
    }

    public void openMissionLink(Context context) {
        Mission mission = this.mission;
        if (mission == null) {
            return;
        }
        // Nothing is shown until setMission has stored a mission; its title is passed to the
        // dialog.
        SquareUtils.showPrizeRegistrationDialog(context, mission.getTitle());
    }

    public Mission getMission() {
        return this.mission;
    }

    public void cancelLoad() {
        // Before any load this cancels id 0.
        NetRequests.cancelCallbacks(new long[]{this.requestId});
    }
}
