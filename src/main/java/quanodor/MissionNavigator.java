/*
 * Wires SquareShareManager to the rest of the app. A report listener forwards share events to
 * EventReporter3 and EventDispatcher. An action handler turns mission, profile, store, animation
 * and image requests into screen launches or helper calls. Mission clicks are routed by mode code,
 * and for some modes impression data is then stored in StateHolder for the screen just opened. The
 * class also keeps a static current mission that any caller can set or read.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import defPackage.AccountManager2;
import defPackage.PhotoEditActivity;
import defPackage.ResourceNotSupportDialog;
import defPackage.SelfProfileActivity;
import defPackage.StoreLauncher;
import defPackage.UserProfileActivity;

public class MissionNavigator {
    /**
     * A plain static field with no synchronization. It is null until setCurrentMission is called,
     * and the last write wins.
     */
    private static Mission currentMission = null;
    public static final String keyA10 = StringDecryptor.decrypt("");
    public static final String keyB = StringDecryptor.decrypt("");

    private static final String TAG_C = StringDecryptor.decrypt("");

    public static void initNavigator(Context context) {
        SquareShareManager.setReportListener(context, new SquareShareManager.ShareReportListener() {
            @Override
            public void reportDetailed(String s, String s1, String s2, String s3, String s4) {
                // A null is inserted as the fourth argument, so the five strings fill positions
                // one to three, five and six of reportEventSix.
                EventReporter3.reportEventSix(s, s1, s2, null, s3, s4);
            }

            @Override
            public void sendBundle(int i, Bundle bundle) {
                EventDispatcher.sendBundle(i, bundle);
            }

            @Override
            public void reportLabeled(String s, String s1, String s2, String s3, String s4) {
                EventReporter3.reportEventWithLabels(s, s1, s2, s3, s4);
            }
        });

        SquareShareManager.setActionHandler(new SquareShareManager.ShareActionHandler() {
            @Override
            public boolean isUnsupported(String s) {
                return EditJsonCodec.isUnsupported(s);
            }

            @Override
            public void onLaunch(Context context, String primary, String secondary, String key, long id, Mission mission) {
                // If the key is unsupported, only the dialog is shown and no editor is launched.
                // Otherwise the two strings go into a TextBundle for the editor.
                if (EditJsonCodec.isUnsupported(key)) {
                    showRewardDialog(context);
                } else {
                    TextBundle textBundle = new TextBundle();
                    textBundle.primary = primary;
                    textBundle.secondary = secondary;
                    // The id is passed as a decimal string; for example, 42L becomes "42".
                    PhotoEditActivity.startWithMission(context, textBundle, key, String.valueOf(id), mission);
                }
            }

            @Override
            public void onOpen(Activity activity, String s, String s1) {
                if (TextUtils.equals(s, AccountManager2.INSTANCE.getUserId())) {
                    SelfProfileActivity.start(activity, s1);
                } else {
                    UserProfileActivity.start(activity, s, s1);
                }
            }

            @Override
            public void onMissionClick(Activity activity, Mission mission) {
                // Routing by mode code: 0 opens home with code 105, 3 routes to 104, 1 to 109 and
                // 2 to 101. Mode 4 launches an artifact or the mission screen. Integer.MAX_VALUE
                // shows the not-supported dialog. Any other code throws IllegalStateException with
                // the code appended to the message.
                if (mission.getModeCode() == 0) {
                    RouteDispatcher.openHomeWithCode(activity, 105, StringDecryptor.decrypt(""));
                } else if (mission.getModeCode() == 3) {
                    RouteDispatcher.dispatchRoute(activity, 104, StringDecryptor.decrypt(""));
                } else if (mission.getModeCode() == 1) {
                    RouteDispatcher.dispatchRoute(activity, 109, StringDecryptor.decrypt(""));
                } else if (mission.getModeCode() == 2) {
                    RouteDispatcher.dispatchRoute(activity, 101, StringDecryptor.decrypt(""));
                } else if (mission.getModeCode() == 4) {
                    // With exactly one valid artifact, the registered handler's onLaunch is
                    // called, so the unsupported-key check runs on the artifact's ratio, which is
                    // passed in the key position. With zero or several artifacts, the mission
                    // screen opens instead.
                    if (mission.validArtifacts.size() == 1) {
                        Artifact artifact = mission.validArtifacts.get(0);
                        SquareShareManager.getActionHandler().onLaunch(activity, StringDecryptor.decrypt(""), "", artifact.getRatio(), artifact.id, mission);
                    } else {
                        defPackage.MissionNavigator.openMission(activity, mission, StringDecryptor.decrypt(""), "");
                    }
                } else if (mission.getModeCode() == Integer.MAX_VALUE) {
                    ResourceNotSupportDialog dialog = new ResourceNotSupportDialog(activity);
                    dialog.setListener(new ResourceNotSupportDialog.ActionListener() {
                        @Override
                        public void onConfirm() {
                            IntentLauncher.openUriFormatted(activity, StringDecryptor.decrypt(""));
                        }

                        @Override
                        public void onClose() {

                        }
                    });
                    DialogUtils2.showDialogSafely(dialog);
                    // Returning here skips the StateHolder clear and the impression setup, so this
                    // path leaves shared state as it was.
                    return;
                } else {
                    throw new IllegalStateException(StringDecryptor.decrypt("") + mission.getModeCode());
                }
                // Reached only for modes 0 to 4. Mode 4 therefore ends with state cleared and no
                // impression info stored.
                StateHolder.clear();
                if (mission.getModeCode() == 0) {
                    ImpressionInfo impressionInfo = new ImpressionInfo();
                    // The (int) casts narrow these values. For example, target 7, current 3 and
                    // reward 0 give width 7, height 3 and depth 0.
                    impressionInfo.width = (int) mission.getTargetCount();
                    impressionInfo.height = (int) mission.getCurrentCount();
                    impressionInfo.depth = (int) mission.getReward();
                    impressionInfo.label = mission.getExtraA();
                    // A reward above zero selects 8, and zero or below selects 7. For example,
                    // reward 5 gives viewId 8, and reward 0 gives 7.
                    impressionInfo.viewId = impressionInfo.depth > 0 ? 8 : 7;
                    impressionInfo.timestamp = mission.getUserId();
                    impressionInfo.flags = mission.getModeCode();
                    StateHolder.setSecond(impressionInfo);
                } else if (mission.getModeCode() == 3 || mission.getModeCode() == 2 || mission.getModeCode() == 1) {
                    // Modes 1, 2 and 3 store only the user id and the mode code. The counts and
                    // label are left unset.
                    ImpressionInfo impressionInfo = new ImpressionInfo();
                    impressionInfo.timestamp = mission.getUserId();
                    impressionInfo.flags = mission.getModeCode();
                    StateHolder.setSecond(impressionInfo);
                }

            }

            @Override
            public void onPage(Activity activity, String s) {
                SelfProfileActivity.start(activity, s);
            }

            @Override
            public void onAnimation(LottieAnimationView view, String s) {
                LottieAssetExtractor.loadAnimation(view, s);
            }

            @Override
            public void onStore(Context context, String s, String s1, String s2) {
                StoreLauncher.startDetailActivity(context, s, s1, s2);
            }

            @Override
            public String scaleAndSave(Context context, String s) {
                // The decoded bitmap is used only for saving. It is recycled once saveScaled
                // returns, so only the returned path outlives this call.
                Bitmap bitmap = BitmapFactory.decodeFile(s);
                String path = BitmapSaver.saveScaled(context, bitmap, s.endsWith(StringDecryptor.decrypt("")));
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return path;
            }
        });
    }

    /**
     * Shows the not-supported dialog. Confirm opens a formatted URI and close does nothing. The
     * description is set after DialogUtils2 has shown the dialog.
     */
    private static void showRewardDialog(Context context) {
        ResourceNotSupportDialog dialog = new ResourceNotSupportDialog(context);
        dialog.setListener(new ResourceNotSupportDialog.ActionListener() {
            @Override
            public void onConfirm() {
                IntentLauncher.openUriFormatted(context, StringDecryptor.decrypt(""));
            }

            @Override
            public void onClose() {

            }
        });
        DialogUtils2.showDialogSafely(dialog);
        dialog.setDescription(R.string.x_);
    }

    public static Mission getCurrentMission() {
        return currentMission;
    }

    public static void setCurrentMission(Mission mission) {
        currentMission = mission;
    }
}
