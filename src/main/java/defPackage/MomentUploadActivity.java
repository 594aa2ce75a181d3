/*
 * Runs a full-screen upload of one local image to a mission. It reads the path and details from
 * the intent and requires a login first, detouring through AccountLoginActivity with request code
 * 9100. Images larger than 2048 px on a side are scaled down, and then
 * SquareRepository.uploadArtifact starts, with uploadCallback driving the UI. The caller receives
 * 1001 on success, 1002 on failure and 1003 on cancel; a network change, the back key or the
 * cancel button all cancel. onUploadActivityResult is the static helper callers use to act on
 * those codes. onDestroy sends one summary report with the outcome, error code, duration and size.
 */
package defPackage;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belsaren.quanodor.free.lenovo.R;
import java.io.File;

import quanodor.AdjustTracker;
import quanodor.AppPrefs;
import quanodor.ClickThrottle;
import quanodor.ConnectivityMonitor;
import quanodor.DialogUtils2;
import quanodor.EventBusHelper;
import quanodor.FileUtils3;
import quanodor.NetRequests;
import quanodor.SessionCounter;
import quanodor.SquareRepository;
import quanodor.SquareShareManager;
import quanodor.SquareUtils;
import quanodor.StateHolder;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import quanodor.UploadVerifyTipDialog;

public class MomentUploadActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String UNUSED_EXTRA_KEY = StringDecryptor.decrypt("");
    private static final String EXTRA_KEY_MISSION_ID = StringDecryptor.decrypt("");

    private static final String EXTRA_KEY_CONTENT = StringDecryptor.decrypt("");

    private static final String EXTRA_KEY_SOURCE_TYPE = StringDecryptor.decrypt("");
    private static final String EXTRA_KEY_FILE_PATH = StringDecryptor.decrypt("");
    /**
     * 1,200,000 ms is 20 minutes; a measured duration below zero or above this limit is recorded
     * as 0.
     */
    private static final Long UPLOAD_TIME_LIMIT_MS = 1200000L;
    private RippleAnimationView progressBar;
    private View cancelButton;
    private String filePath;
    private long missionId;
    private String content;
    private int sourceType;
    private String tags = "";
    private Long startTime;
    private long uploadId;
    private TextView uploadStateText;
    private View uploadDialogContainer;
    private UploadVerifyTipDialog permissionDialog;
    private boolean uploadSucceeded;
    private ImageView successImage;
    private String title = "";
    private String source;
    private String statsType;
    private int fileSize;
    private int uploadDurationMs;
    private String compressedPath;
    /**
     * Starts at 1 and is replaced by the server code on failure. It travels in the 1002 result
     * intent and the onDestroy report.
     */
    private int errorCode = 1;
    /**
     * Once true, the back key no longer cancels. It is set on a progress report or on completion.
     */
    private boolean uploadDone;
    private boolean loggedIn;
    private View rootView;
    private ConnectivityMonitor uploader;
    private String sessionId;
    /**
     * Posts the delayed success step on the main thread. onDestroy removes all its callbacks, so
     * showUploadResult cannot run after destruction.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private NetRequests.UploadListener uploadCallback = new NetRequests.UploadListener() {
        @Override
        public void onStart() {
            // Recorded here so onComplete can compute the upload duration.
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(long current, long total) {
            // Any progress report where current has not passed total marks the upload as
            // committed: the cancel button is hidden and back presses are ignored.
            if (current <= total) {
                uploadDone = true;
                if (cancelButton != null) {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onComplete() {
            // The scaled copy is deleted even when the activity is already closing.
            if (!TextUtils.isEmpty(compressedPath)) {
                FileUtils3.deleteRecursively(new File(compressedPath));
            }
            if (isFinishing() || isDestroyed()) {
                return;
            }
            // Example: a start at 1,000 ms and completion at 6,500 ms record 5,500. A negative
            // gap, or one over the 20-minute limit, records 0.
            final int durationMs = (int) (System.currentTimeMillis() - startTime);
            if (durationMs < 0 || durationMs > UPLOAD_TIME_LIMIT_MS) {
                uploadDurationMs = 0;
            } else {
                uploadDurationMs = durationMs;
            }
            uploadDone = true;
            if (successImage != null) {
                successImage.setVisibility(View.VISIBLE);
            }
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (cancelButton != null) {
                cancelButton.setVisibility(View.GONE);
            }
            if (uploadStateText != null) {
                uploadStateText.setText(R.string.send_success);
            }
            // Sets 1001 right away, then waits one second before showUploadResult so the success
            // state stays on screen briefly.
            setResult(1001);
            uploadSucceeded = true;
            mainHandler.postDelayed(() -> showResult(), 1000);
        }

        private void showResult() {
            showUploadResult();
        }

        @Override
        public void onFailure3(int code, String msg) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            errorCode = code;
            // Only code 44008 leads to the permission dialog; every other code takes the generic
            // failure path. Both end with result 1002.
            if (code == 44008) {
                showPermissionForbidden();
            } else {
                finishWithFailure();
            }
            StatsReporter.reportCodeAndText(code, msg);
        }
    };

    /**
     * Packs the extras and starts this screen for a result with a custom animation. The caller
     * later gets 1001, 1002 or 1003 in onActivityResult.
     */
    public static void startMomentUpload(Activity activity, int requestCode, String filePath, long missionId, String content,
                                         int sourceType, String tags, String title) {
        Intent intent = new Intent(activity, MomentUploadActivity.class);
        intent.putExtra(EXTRA_KEY_FILE_PATH, filePath);
        intent.putExtra(EXTRA_KEY_MISSION_ID, missionId);
        intent.putExtra(EXTRA_KEY_CONTENT, content);
        intent.putExtra(EXTRA_KEY_SOURCE_TYPE, sourceType);
        intent.putExtra(StringDecryptor.decrypt(""), tags);
        intent.putExtra(StringDecryptor.decrypt(""), title);
        activity.startActivityForResult(intent, requestCode, ActivityOptions.makeCustomAnimation(activity, -1, -1).toBundle());
    }

    /**
     * Same as startMomentUpload, plus two extra strings; the second extra is read back as source.
     */
    public static void startMomentUploadWithExtras(Activity activity, int requestCode, String filePath, long missionId, String content,
                                                   int sourceType, String tags, String title, String extraTag, String name) {
        Intent intent = new Intent(activity, MomentUploadActivity.class);
        intent.putExtra(EXTRA_KEY_FILE_PATH, filePath);
        intent.putExtra(EXTRA_KEY_MISSION_ID, missionId);
        intent.putExtra(EXTRA_KEY_CONTENT, content);
        intent.putExtra(EXTRA_KEY_SOURCE_TYPE, sourceType);
        intent.putExtra(StringDecryptor.decrypt(""), tags);
        intent.putExtra(StringDecryptor.decrypt(""), title);
        intent.putExtra(StringDecryptor.decrypt(""), extraTag);
        intent.putExtra(StringDecryptor.decrypt(""), name);
        activity.startActivityForResult(intent, requestCode, ActivityOptions.makeCustomAnimation(activity, -1, -1).toBundle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.square_upload_moment_activity);
        // Lays content out behind the system bars in immersive mode to get the full-screen look.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        Intent intent = getIntent();
        if (intent == null) {
            finishWithFailure();
            return;
        }
        filePath = intent.getStringExtra(EXTRA_KEY_FILE_PATH);
        // With no file path there is nothing to upload, so the screen finishes at once with 1002.
        if (TextUtils.isEmpty(filePath)) {
            finishWithFailure();
            return;
        }
        missionId = intent.getLongExtra(EXTRA_KEY_MISSION_ID, -1);
        // A negative mission id means no mission was passed; statsType picks one of two labels on
        // that basis.
        statsType = missionId < 0 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
        content = intent.getStringExtra(EXTRA_KEY_CONTENT);
        sourceType = intent.getIntExtra(EXTRA_KEY_SOURCE_TYPE, 0);
        tags = intent.getStringExtra(StringDecryptor.decrypt(""));
        title = intent.getStringExtra(StringDecryptor.decrypt(""));
        source = intent.getStringExtra(StringDecryptor.decrypt(""));
        // findViews also reads the login state, which the check below depends on.
        findViews();

        uploader = new ConnectivityMonitor(this);
        // A connect and a disconnect event both cancel the upload with 1003 and report the event
        // with sessionId.
        uploader.setListener(new ConnectivityMonitor.ConnectivityListener() {

            @Override
            public void onNetworkConnected() {
                cancelUpload();
                StatsReporter.reportPairWithAction(StringDecryptor.decrypt(""), sessionId);
            }

            @Override
            public void onNetworkDisconnected() {
                cancelUpload();
                StatsReporter.reportPairWithAction(StringDecryptor.decrypt(""), sessionId);
            }

        });
        uploader.register();
        // When logged out, the upload is deferred to onActivityResult. This path returns before
        // sessionId is read from the intent, so it stays null in later reports.
        if (!loggedIn) {
            AccountLoginActivity.start(this, 9100, StringDecryptor.decrypt(""));
            return;
        }
        startUpload();

        sessionId = intent.getStringExtra(StringDecryptor.decrypt(""));
        StatsReporter.reportSingle(sessionId);
    }

    private void findViews() {
        rootView = findViewById(R.id.root_view);
        uploadDialogContainer = findViewById(R.id.upload_dialog_container);
        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);
        // The root is hidden until startUpload shows it, so nothing is visible during the login
        // detour.
        rootView.setVisibility(View.GONE);
        successImage = findViewById(R.id.succeed_img);
        progressBar = findViewById(R.id.progress_bar);
        uploadStateText = findViewById(R.id.upload_state_txt);
        loggedIn = AccountManager2.INSTANCE.isLoggedIn();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        overridePendingTransition(-1, -1);
        // The listener is cleared before unregistering, so no connectivity callback reaches a
        // destroyed activity.
        if (uploader != null) {
            uploader.setListener(null);
            uploader.unregister();
        }
        if (null != progressBar && progressBar.isAnimating()) {
            progressBar.stopAnimation();
        }
        mainHandler.removeCallbacksAndMessages(null);
        // Chooses the outcome label from uploadSucceeded. The last argument is non-null only when
        // source equals one fixed value.
        StatsReporter.reportArtifactDetail(
                StringDecryptor.decrypt(uploadSucceeded ? "" : ""),
                sessionId,
                String.valueOf(missionId),
                statsType,
                sourceType,
                String.valueOf(errorCode),
                uploadDurationMs,
                fileSize,
                StringDecryptor.decrypt("").equals(source) ? StringDecryptor.decrypt("") : null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 from the login screen resumes the upload; any other result shows a
        // toast and closes.
        if (requestCode == 9100) {
            if (1001 == resultCode) {
                startUpload();
            } else {
                ToastUtils.showToastResource(this, R.string.square_login_dialog_title);
                finishWithAnimation();
            }
        }
    }

    private void finishWithAnimation() {
        finish();
        overridePendingTransition(-1, -1);
    }

    /**
     * Guards against a closing activity and an empty path, switches the UI to its in-progress
     * state and bumps SessionCounter.count, which a finished success resets to 0.
     */
    private void startUpload() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        if (TextUtils.isEmpty(filePath)) {
            finishWithFailure();
            return;
        }
        if (rootView != null) {
            rootView.setVisibility(View.VISIBLE);
        }
        if (progressBar != null) {
            progressBar.startAnimation();
        }
        if (cancelButton != null) {
            cancelButton.setVisibility(View.VISIBLE);
        }
        if (successImage != null) {
            successImage.setVisibility(View.GONE);
        }
        if (uploadStateText != null) {
            uploadStateText.setText(R.string.square_moment_upload_going);
        }
        SessionCounter.count++;
        // inJustDecodeBounds reads only the image size without loading pixels, so huge images cost
        // no memory here.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // Example: a 3000x1500 image is over the limit and gets a scaled copy. If scaling returns
        // an empty path, the original is uploaded; compressedPath is still kept for deletion.
        if (options.outWidth > 2048 || options.outHeight > 2048) {
            compressedPath = SquareShareManager.getActionHandler().scaleAndSave(this, filePath);
            if (!TextUtils.isEmpty(compressedPath)) {
                filePath = compressedPath;
            }
        }
        // The byte length is cast to int for the stats report.
        fileSize = (int) new File(filePath).length();
        uploadId = SquareRepository.getInstance().uploadArtifact(filePath, missionId, content, -1L, title, source, tags, uploadCallback);
    }

    /**
     * Always finishes with result 1003, replacing any result set earlier in the same call chain.
     */
    private void cancelUpload() {
        NetRequests.cancelRequest(uploadId);
        setResult(1003);
        finishWithAnimation();
    }

    /**
     * Shows the failure toast and returns 1002 with errorCode in the data intent.
     */
    private void finishWithFailure() {
        ToastUtils.showToastResource(this, R.string.square_moment_upload_failed);
        Intent data = new Intent();
        data.putExtra(StringDecryptor.decrypt(""), errorCode);
        setResult(1002, data);
        finishWithAnimation();
    }

    /**
     * Both buttons return the same 1002 result; confirm first opens the complaint dialog.
     */
    private void showPermissionForbidden() {
        ToastUtils.showToastResource(this, R.string.square_moment_upload_failed);
        CommonConfirmDialog dialog = new CommonConfirmDialog(this, Html.fromHtml(this.getResources().getString(R.string.suqare_upload_upload_user_permission_forbidden)), "",
                new CommonConfirmDialog.ConfirmCallback() {
                    @Override
                    public void onCancel() {
                        Intent data = new Intent();
                        data.putExtra(StringDecryptor.decrypt(""), errorCode);
                        setResult(1002, data);
                        finishWithAnimation();
                    }

                    @Override
                    public void onConfirm() {
                        SquareUtils.showUserComplaintDialog(MomentUploadActivity.this);
                        Intent data = new Intent();
                        data.putExtra(StringDecryptor.decrypt(""), errorCode);
                        setResult(1002, data);
                        finishWithAnimation();
                    }
                });
        dialog.setConfirmText(getResources().getString(R.string.contact_us));
        dialog.showDialog();
    }

    @Override
    public void onBackPressed() {
        // After uploadDone the back key does nothing at all, so the screen cannot be left until
        // the upload finishes.
        if (!uploadDone) {
            cancelUpload();
            StatsReporter.reportPairWithAction(StringDecryptor.decrypt(""), sessionId);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cancel_button) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            setResult(1002);
            cancelUpload();
            StatsReporter.reportPairWithAction(StringDecryptor.decrypt(""), sessionId);
        }
    }

    /**
     * The tip dialog appears only while flagJ is unset and count is below 2. Example: count 0
     * shows it and stores 1, count 1 shows it and stores 2, and later uploads finish directly.
     * Cancel sets flagJ so it never appears again. When the dialog is shown, finishing waits for
     * its dismissal.
     */
    private void showUploadResult() {
        final AppPrefs prefs = AppPrefs.getInstance();
        int count = prefs.getCount();
        if (!prefs.isFlagJ() && count < 2) {
            permissionDialog = new UploadVerifyTipDialog(this);
            permissionDialog.setListener(new UploadVerifyTipDialog.OnVerifyListener() {
                @Override
                public void onConfirm() {
                    permissionDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    prefs.setFlagJ();
                    permissionDialog.dismiss();
                }
            });
            permissionDialog.setOnDismissListener(dialog -> onPermissionDialogDismissed(dialog));
            permissionDialog.setCancelable(true);
            uploadDialogContainer.setVisibility(View.GONE);
            DialogUtils2.showDialogSafely(permissionDialog);
            prefs.setCount(count + 1);

        } else {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            ToastUtils.showToastResource(getApplicationContext(), R.string.square_moment_upload_success);
            EventBusHelper.post(new EventBusHelper.CodedEvent(6));
            setResult(1001);
            finishWithAnimation();
            SessionCounter.count = 0;
        }
        // Runs after either branch; on the direct-finish path the count was just reset, so "0" is
        // reported.
        StatsReporter.reportCodeAndText(0, String.valueOf(SessionCounter.count));
        AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
    }

    private void onPermissionDialogDismissed(DialogInterface dialog) {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        ToastUtils.showToastResource(getApplicationContext(), R.string.square_moment_upload_success);
        EventBusHelper.post(new EventBusHelper.CodedEvent(6));
        setResult(1001);
        finishWithAnimation();
        SessionCounter.count = 0;
    }

    /**
     * Used by callers after this screen returns. 1001 clears StateHolder, opens
     * MissionDetailActivity to share and finishes the caller. 1003 deletes the local file and its
     * media store entry. The compressed path is deleted for every result.
     */
    public static void onUploadActivityResult(Activity activity, int result, String localFilePath, String
            compressedPath) {
        if (1001 == result) {
            StateHolder.clear();
            MissionDetailActivity.launchForShare(activity, localFilePath);
            activity.finish();
        } else if (1003 == result) {
            if (localFilePath != null) {
                final File file = new File(localFilePath);
                FileUtils3.deleteRecursively(file);
                FileUtils3.removeMediaStoreEntry(activity.getApplicationContext(), file);
            }
        }
        FileUtils3.deleteFilePath(compressedPath);
    }
}
