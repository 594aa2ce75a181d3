/*
 * Lets the user pick up to 10 pictures, a category and an optional topic, then uploads them as one
 * batch through the shared ImageUploadTask while an UploadProgressDialog2 shows progress. Picture
 * count changes drive isContentSatisfied, which the confirm button checks. A user who is not
 * logged in goes to the login screen, and the upload resumes from onActivityResult. Picture
 * picking passes through a tips dialog, then the PermissionBridge callback. Topic picking goes
 * through TopicPickActivity, and each of these returns by request code 8001, 8002 or 8003. Upload
 * events arrive in onItemDone, onItemFailed, onFinished and onFailure, and dialog actions in
 * onRetry, onCancel and onDismiss.
 */
package defPackage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsaren.quanodor.materialugc.MaterialPicPreview;
import com.belsaren.quanodor.materialugc.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quanodor.AndroidUtils;
import quanodor.BaseActivity;
import quanodor.ConnectivityMonitor;
import quanodor.DialogUtils;
import quanodor.EventBusHelper;
import quanodor.EventTracker;
import quanodor.ImageUploadTask;
import kotlin.jvm.internal.Intrinsics;
import quanodor.MultiUploader;
import kotlin.TypeCastException;
import quanodor.PermissionBridge;
import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.ToastUtils;
import quanodor.UploadProgressDialog2;
import quanodor.UploadTipsDialog;

public final class MaterialUploadActivity extends BaseActivity implements View.OnClickListener, MaterialPicPreview.ChangedListener, ConnectivityMonitor.ConnectivityListener, UploadProgressDialog2.UploadActionListener, MultiUploader.Listener2 {
    /**
     * Lazily created map from view id to view, filled only by findCachedView.
     */
    private HashMap viewCache;

    private MaterialPicPreview materialPicPreview;
    private CategoryChooseView categoryChooseView;
    private TextView uploadConfirmView;
    private TextView topicNameView;
    private UploadTipsDialog tipDialog;

    /**
     * Set only by updateConfirmButton; true while the preview holds at least one picture, and read
     * by onClick before uploading.
     */
    private boolean isContentSatisfied;
    /**
     * False until the user confirms the tips dialog; startUpload clears it again, so the tips
     * dialog comes back before the next pick.
     */
    private boolean isPicSelectionEnabled;
    /**
     * Set when the same item id fails a second time; onFailure then cancels the run instead of
     * showing the failed state.
     */
    private boolean hasDuplicatePic;

    private UploadProgressDialog2 uploadProgressDialog;
    /**
     * Completed items and batch size, shown as uploaded/total in the progress dialog and sent with
     * tracking events.
     */
    private int uploadedCount;
    private int totalPicCount;
    private String fromSource;
    /**
     * Category from the intent, -1 for none; a negative value also stops loadIntentExtras from
     * reading the topic extras.
     */
    private long categoryId;
    /**
     * Topic chosen on the pick screen; when set, the upload ids and name are taken from it instead
     * of the intent fields.
     */
    private TopicBean selectedTopic;
    private long topicId;
    private long activityId;
    /**
     * Bound to the main looper and used for the delayed close after a successful upload.
     */
    private Handler uiHandler;
    /**
     * Upload to run once the login screen returns; it is set only when the confirm click finds no
     * login.
     */
    private Runnable pendingUploadAction;
    private String topicName;
    private ConnectivityMonitor uploadHelper;
    /**
     * Ids reported to onItemFailed during the current run; startUpload clears the list at the
     * start of each run.
     */
    private final ArrayList<Integer> uploadedIds;

    private UploadTipsDialog.UploadTipsListener dialogCallback;

    public MaterialUploadActivity() {
        this.uiHandler = new Handler(Looper.getMainLooper());
        this.categoryId = -1L;
        this.topicId = -1L;
        this.activityId = -1L;
        this.uploadedIds = new ArrayList<>();
        this.dialogCallback = (UploadTipsDialog.UploadTipsListener)new UploadTipsDialog.UploadTipsListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm() {
                // Confirming turns selection on and reruns onAddRequested, which then takes the
                // picker branch; closing or cancelling leaves selection off, so the next add shows
                // the tips again.
                MaterialUploadActivity.this.isPicSelectionEnabled = true;
                MaterialUploadActivity.this.onAddRequested();
            }
        };
    }

    @Override
    public int getLayoutId() {
        return ResourceIds.LayoutRes.activity_material_upload;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final View viewById = this.findViewById(ResourceIds.IdRes.material_pic_view);
        Intrinsics.checkNotNullExpressionValue(viewById, StringDecryptor.decrypt(""));
        (this.materialPicPreview = (MaterialPicPreview)viewById).setChangedListener((MaterialPicPreview.ChangedListener)this);
        final View viewById2 = this.findViewById(ResourceIds.IdRes.category_choose_view);
        Intrinsics.checkNotNullExpressionValue(viewById2, StringDecryptor.decrypt(""));
        this.categoryChooseView = (CategoryChooseView)viewById2;
        this.findViewById(ResourceIds.IdRes.topic_container).setOnClickListener((View.OnClickListener)this);
        final View viewById3 = this.findViewById(ResourceIds.IdRes.topic_name);
        Intrinsics.checkNotNullExpressionValue(viewById3, StringDecryptor.decrypt(""));
        this.topicNameView = (TextView)viewById3;
        final View viewById4 = this.findViewById(ResourceIds.IdRes.upload_confirm);
        Intrinsics.checkNotNullExpressionValue(viewById4, StringDecryptor.decrypt(""));
        (this.uploadConfirmView = (TextView)viewById4).setOnClickListener((View.OnClickListener)this);
        ((ImageView)this.findCachedView(ResourceIds.IdRes.title_bar_back)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                MaterialUploadActivity.this.finish();
            }
        });
        // Runs after the confirm view is bound, which updateConfirmButton needs; the button starts
        // in the unsatisfied style.
        this.updateConfirmButton(false);
        // Must follow the chooser and topic label lookups because it writes to both, and must come
        // before setFromSource so fromSource is already read.
        this.loadIntentExtras();
        final MaterialPicPreview materialPicPreview = this.materialPicPreview;
        if (materialPicPreview == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        materialPicPreview.setFromSource(this.fromSource);
        final CategoryChooseView categoryChooseView = this.categoryChooseView;
        if (categoryChooseView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        categoryChooseView.setFromSource(this.fromSource);
        // Connectivity changes are only tracked, and only while the progress dialog is showing.
        this.uploadHelper = new ConnectivityMonitor(this.getApplicationContext());
        final ConnectivityMonitor uploadHelper = this.uploadHelper;
        if (uploadHelper != null) {
            uploadHelper.setListener((ConnectivityMonitor.ConnectivityListener)this);
        }
        EventTracker.Companion.track(this.fromSource, StringDecryptor.decrypt(""), null, null, null);
    }

    private final void loadIntentExtras() {
        if (this.getIntent() == null) {
            return;
        }
        this.fromSource = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        this.categoryId = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), -1L);
        // Without a non-negative category the topic extras are not read at all, so topicId and
        // activityId stay -1 and topicName stays null.
        if (this.categoryId < 0L) {
            return;
        }
        final CategoryChooseView categoryChooseView = this.categoryChooseView;
        if (categoryChooseView == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        // Presets the chooser, which getCategoryId falls back to when no topic is picked.
        categoryChooseView.selectType(this.categoryId, false);
        this.topicId = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), -1L);
        this.activityId = this.getIntent().getLongExtra(StringDecryptor.decrypt(""), -1L);
        this.topicName = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
        // The intent's topic name is shown only together with a non-negative activity id and when
        // it has non-blank text.
        if (this.activityId >= 0L) {
            final String topicName = this.topicName;
            if (topicName != null && !StringsKt.isBlank(topicName)) {
                final TextView topicNameView = this.topicNameView;
                if (topicNameView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                topicNameView.setText((CharSequence)this.topicName);
            }
        }
    }

    private final void updateConfirmButton(final boolean isContentSatisfied) {
        // Only the background changes; the button stays clickable in both states.
        if (isContentSatisfied) {
            final TextView uploadConfirmView = this.uploadConfirmView;
            if (uploadConfirmView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            uploadConfirmView.setBackground(this.getResources().getDrawable(ResourceIds.DrawableRes.common_capsule_shape_gradient));
        }
        else {
            final TextView uploadConfirmView2 = this.uploadConfirmView;
            if (uploadConfirmView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            uploadConfirmView2.setBackground(this.getResources().getDrawable(ResourceIds.DrawableRes.shape_bg_round_rect_dark));
        }
        // Stored after the style change; onClick reads it to decide between the toast and the
        // upload.
        this.isContentSatisfied = isContentSatisfied;
    }

    @Override
    public void onClick(final View view) {
        // Only the confirm button and the topic container are handled; null and other views fall
        // through with no effect.
        if (view == null || view.getId() != ResourceIds.IdRes.upload_confirm) {
            if (view != null && ResourceIds.IdRes.topic_container == view.getId()) {
                EventTracker.Companion.track(this.fromSource, StringDecryptor.decrypt(""), null, null, null);
                final Intent intent = new Intent((Context)this, TopicPickActivity.class);
                // Request 8003 is handled in onActivityResult, and only a RESULT_OK answer changes
                // the topic.
                this.startActivityForResult(intent, 8003);
            }
        }
        else {
            final MaterialPicPreview materialPicPreview = this.materialPicPreview;
            if (materialPicPreview == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            final int size = materialPicPreview.getFinalPicList().size();
            EventTracker.Companion.track(this.fromSource, StringDecryptor.decrypt(""), String.valueOf(size), String.valueOf(this.getCategoryId()), String.valueOf(this.getActivityId()));
            // With no pictures the click only shows a toast explaining that content is missing.
            if (!this.isContentSatisfied) {
                final Context context = (Context)this;
                final String string = this.getResources().getString(ResourceIds.StringRes.mugc_upload_confirm_not_satisfy_content);
                ToastUtils.showToastAsync(context, string);
            }
            else if (AccountManager2.INSTANCE.isLoggedIn()) {
                this.startUpload();
            }
            else {
                // Upload is resumed once the login screen reports success
                this.pendingUploadAction = (Runnable)new Runnable() {
                    @Override
                    public final void run() {
                        resumeUpload(MaterialUploadActivity.this);
                    }
                };
                final Activity activity = (Activity)this;
                AccountLoginActivity.start(activity, 8001, StringDecryptor.decrypt(""));
            }
        }
    }

    private final void startUpload() {
        // Each run starts with selection disabled and an empty failure list, and any previous
        // progress dialog is closed before a new one is shown.
        this.isPicSelectionEnabled = false;
        this.uploadedIds.clear();
        DialogUtils.dismiss((Dialog)this.uploadProgressDialog);
        this.showUploadDialog();
        final MaterialPicPreview materialPicPreview = this.materialPicPreview;
        if (materialPicPreview == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }
        final ArrayList<String> finalPicList = materialPicPreview.getFinalPicList();
        // The count is taken from the list at start; for example 3 pictures show 0/3, while an
        // empty list leaves the progress text unset.
        this.totalPicCount = finalPicList.size();
        this.uploadedCount = 0;
        if (this.totalPicCount > 0) {
            final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
            if (uploadProgressDialog != null) {
                final StringBuilder sb = new StringBuilder();
                sb.append(this.uploadedCount);
                sb.append("/");
                sb.append(this.totalPicCount);
                uploadProgressDialog.setProgressText(sb.toString());
            }
        }
        // Each getter prefers the picked topic over the values read from the intent.
        final long categoryId = this.getCategoryId();
        final long topicId = this.getTopicId();
        final long activityId = this.getActivityId();
        final String topicName = this.getTopicName();
        final MultiUploader.Listener2 listener2 = (MultiUploader.Listener2)this;
        final boolean start = ImageUploadTask.companion.getInstance().start(categoryId, topicId, activityId, topicName, (List)finalPicList, listener2);
        // On a false return the failure toast is shown and the dialog just opened is closed
        // directly.
        if (!start) {
            ToastUtils.showToastResource(this.getApplicationContext(), ResourceIds.StringRes.square_moment_upload_failed);
            DialogUtils.dismiss((Dialog)this.uploadProgressDialog);
        }
    }

    /**
     * Returns the picked topic's name when there is a topic and its name is non-null, else the
     * intent's topic name, which may be null.
     */
    private final String getTopicName() {
        final TopicBean selectedTopic = this.selectedTopic;
        String name;
        if (selectedTopic != null) {
            name = selectedTopic.getName();
            if (name != null) {
                return name;
            }
        }
        name = this.topicName;
        return name;
    }

    /**
     * With a topic picked this returns its getTimestamp value, otherwise the intent's activity id,
     * -1 if absent.
     */
    private final long getActivityId() {
        final TopicBean selectedTopic = this.selectedTopic;
        long activityId;
        if (selectedTopic != null) {
            activityId = selectedTopic.getTimestamp();
        }
        else {
            activityId = this.activityId;
        }
        return activityId;
    }

    /**
     * With a topic picked this returns its getParticipantCount value, otherwise the intent's topic
     * id, -1 if absent.
     */
    private final long getTopicId() {
        final TopicBean selectedTopic = this.selectedTopic;
        long topicId;
        if (selectedTopic != null) {
            topicId = selectedTopic.getParticipantCount();
        }
        else {
            topicId = this.topicId;
        }
        return topicId;
    }

    /**
     * Uses the picked topic's getTopicId unless no topic is picked or that value is -1; in both
     * cases the chooser's current type is returned instead.
     */
    private final long getCategoryId() {
        final TopicBean selectedTopic = this.selectedTopic;
        long n2;
        final long n = n2 = -1L;
        if (selectedTopic != null) {
            n2 = selectedTopic.getTopicId();
        }
        if (n2 == n) {
            final CategoryChooseView categoryChooseView = this.categoryChooseView;
            if (categoryChooseView == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            return categoryChooseView.getChooseType();
        }
        return n2;
    }

    private final void showUploadDialog() {
        // A new dialog per upload run; keeping it in the field lets the callbacks and
        // getUploadProgressDialog reach the current one.
        final UploadProgressDialog2 progressDialog = UploadProgressDialog2.factory.create((Context)this);
        DialogUtils.show((Dialog)progressDialog);
        progressDialog.setListener((UploadProgressDialog2.UploadActionListener)this);
        progressDialog.showUploading();
        this.uploadProgressDialog = progressDialog;
        EventTracker.Companion.track(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, null);
    }

    @Override
    public void onPicCountChanged(final int n) {
        // Any count above zero enables upload; removing the last picture gives 0 and restores the
        // unsatisfied style.
        this.updateConfirmButton(n > 0);
    }

    @Override
    public void onAddRequested() {
        // While selection is off, a tips dialog is shown instead of the picker, and its confirm
        // callback turns selection on.
        if (!this.isPicSelectionEnabled) {
            final UploadTipsDialog.Factory factory = UploadTipsDialog.factory;
            final Context context = (Context)this;
            final UploadTipsDialog create = factory.create(context);
            create.setListener(this.dialogCallback);
            DialogUtils.show((Dialog)create);
            final Window window = create.getWindow();
            WindowManager.LayoutParams attributes = null;
            if (window != null) {
                attributes = window.getAttributes();
            }
            if (attributes != null) {
                // The dialog is sized to 90% of the screen width, for example 1080 px gives 972;
                // this happens after show and is skipped when the window is null.
                attributes.width = (int)(AndroidUtils.getScreenWidth(context) * 0.9);
            }
            final Window window2 = create.getWindow();
            if (window2 != null) {
                window2.setAttributes(attributes);
            }
            this.tipDialog = create;
        }
        else {
            final PermissionBridge.PermissionCallback callback = PermissionBridge.Companion.getCallback();
            if (callback != null) {
                final PermissionBridge.PermissionCallback instance = callback;
                final Activity activity = (Activity)this;
                final int n2 = 8002;
                final String decrypt = StringDecryptor.decrypt("");
                final MaterialPicPreview materialPicPreview = this.materialPicPreview;
                if (materialPicPreview == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }
                final ArrayList<String> finalPicList = materialPicPreview.getFinalPicList();
                final int n3 = 10;
                // Request 8002 returns the picked list to onActivityResult; the current pictures
                // and 10 are passed, matching the cap applied to the result.
                instance.requestPermissions(activity, n2, decrypt, finalPicList, n3);
            }
        }
    }

    @Override
    public void onFinished() {
        // The success state is shown first, and the rest of the close-down runs 800 ms later on
        // the main thread.
        if (!this.isFinishing() && !this.isDestroyed()) {
            final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
            if (uploadProgressDialog != null) {
                uploadProgressDialog.showSuccess();
            }
            this.uiHandler.postDelayed((Runnable)new Runnable() {
                @Override
                public final void run() {
                    // Reads the dialog field when the runnable runs, so it dismisses whichever
                    // dialog is current then; event code 10 is posted before the screen finishes.
                    DialogUtils.dismiss((Dialog)getUploadProgressDialog(MaterialUploadActivity.this));
                    ToastUtils.showToastResource(MaterialUploadActivity.this.getApplicationContext(), ResourceIds.StringRes.square_moment_upload_success);
                    EventBusHelper.post(new EventBusHelper.CodedEvent(10));
                    MaterialUploadActivity.this.finish();
                }
            }, 800L);
        }
    }

    @Override
    public void onFailure(final int n, final String s) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            // The failed state is shown only when the task reports isReady and no item has failed
            // twice; otherwise the run is cancelled and the dialog closed with a toast.
            if (ImageUploadTask.companion.getInstance().isReady() && !this.hasDuplicatePic) {
                final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.showFailed();
                }
            }
            else {
                ToastUtils.showToastResource(this.getApplicationContext(), ResourceIds.StringRes.square_moment_upload_failed);
                DialogUtils.dismiss((Dialog)this.uploadProgressDialog);
                ImageUploadTask.companion.getInstance().cancel();
            }
        }
    }

    @Override
    public void onItemDone(final int n) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            // Counts completions rather than using the item id; for example the second finished
            // item of 5 shows 2/5.
            ++this.uploadedCount;
            if (this.totalPicCount > 0) {
                final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
                if (uploadProgressDialog != null) {
                    final StringBuilder sb = new StringBuilder();
                    sb.append(this.uploadedCount);
                    sb.append("/");
                    sb.append(this.totalPicCount);
                    uploadProgressDialog.setProgressText(sb.toString());
                }
            }
        }
    }

    @Override
    public void onItemFailed(final int n, final int n2, final String s) {
        if (!this.isFinishing() && !this.isDestroyed()) {
            // A picture failing a second time rules out offering a retry
            if (this.uploadedIds.contains(n)) {
                this.hasDuplicatePic = true;
            }
            // For example item 4 failing, then failing again after a retry, finds 4 already listed
            // and sets the flag.
            this.uploadedIds.add(n);
        }
    }

    @Override
    protected void onActivityResult(final int n, final int a4, final Intent intent) {
        super.onActivityResult(n, a4, intent);
        // The result code is not checked; the pending upload runs only if login now holds, and it
        // is dropped either way so it cannot run later.
        if (n == 8001) {
            if (AccountManager2.INSTANCE.isLoggedIn()) {
                final Runnable pendingUploadAction = this.pendingUploadAction;
                if (pendingUploadAction != null) {
                    pendingUploadAction.run();
                }
            }
            else {
                ToastUtils.showToastResource(this.getApplicationContext(), ResourceIds.StringRes.square_login_dialog_title);
            }
            this.pendingUploadAction = null;
        }
        else if (n == 8002) {
            if (intent == null) {
                return;
            }
            // A null list is passed on to setPicList unchanged.
            ArrayList stringArrayListExtra = intent.getStringArrayListExtra(StringDecryptor.decrypt(""));
            // At most 10 pictures are kept
            if (stringArrayListExtra != null && stringArrayListExtra.size() > 10) {
                final List subList = stringArrayListExtra.subList(0, 10);
                if (subList == null) {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
                // subList is a view of the original list, so it is copied; for example 12 picks
                // keep the first 10.
                stringArrayListExtra = new ArrayList(subList);
            }
            final MaterialPicPreview materialPicPreview = this.materialPicPreview;
            if (materialPicPreview == null) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
            }
            materialPicPreview.setPicList((List)stringArrayListExtra);
        }
        else if (8003 == n && -1 == a4) {
            // Cleared first, so an answer without the parcel leaves no topic picked while the
            // label stays as it was.
            this.selectedTopic = null;
            if (intent != null) {
                this.selectedTopic = (TopicBean)intent.getParcelableExtra(StringDecryptor.decrypt(""));
            }
            final TopicBean selectedTopic = this.selectedTopic;
            if (selectedTopic != null) {
                // A topic with an empty name restores the hint and clears every intent-derived
                // topic value, so the getters fall back to the chooser and -1.
                if (TextUtils.isEmpty((CharSequence)selectedTopic.getName())) {
                    final TextView topicNameView = this.topicNameView;
                    if (topicNameView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                    }
                    topicNameView.setText((CharSequence)this.getResources().getString(ResourceIds.StringRes.mugc_upload_page_topic_hint_title));
                    this.selectedTopic = null;
                    this.categoryId = -1L;
                    this.topicId = -1L;
                    this.activityId = -1L;
                    this.topicName = null;
                }
                else {
                    final TextView topicNameView2 = this.topicNameView;
                    if (topicNameView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                    }
                    topicNameView2.setText((CharSequence)selectedTopic.getName());
                }
            }
        }
    }

    @Override
    public void onRetry() {
        // Switches back to the uploading state and asks the task to retry; uploadedCount is not
        // reset, so progress continues from the earlier count.
        final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
        if (uploadProgressDialog != null) {
            uploadProgressDialog.showUploading();
        }
        ImageUploadTask.companion.getInstance().onRetry();
    }

    @Override
    public void onCancel() {
        final EventTracker.Companion instance = EventTracker.Companion;
        final String fromSource = this.fromSource;
        final String decrypt = StringDecryptor.decrypt("");
        final int uploadedCount = this.uploadedCount;
        final int totalPicCount = this.totalPicCount;
        // Tracks how far the run got before closing the dialog and cancelling the shared task.
        instance.track(fromSource, decrypt, String.valueOf(uploadedCount), String.valueOf(totalPicCount), null);
        DialogUtils.dismiss((Dialog)this.uploadProgressDialog);
        ImageUploadTask.companion.getInstance().cancel();
    }

    @Override
    public void onDismiss() {
        // Only tracks the counts; the upload itself is left running.
        EventTracker.Companion.track(this.fromSource, StringDecryptor.decrypt(""), String.valueOf(this.uploadedCount), String.valueOf(this.totalPicCount), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any upload still running on the shared task when this screen is destroyed.
        ImageUploadTask.companion.getInstance().cancel();
    }

    @Override
    public void onNetworkConnected() {
        final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
        // Network changes are tracked only while a progress dialog is showing, with the current
        // uploaded and total counts.
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            final EventTracker.Companion instance = EventTracker.Companion;
            final String fromSource = this.fromSource;
            final String decrypt = StringDecryptor.decrypt("");
            final int uploadedCount = this.uploadedCount;
            final int totalPicCount = this.totalPicCount;
            instance.track(fromSource, decrypt, String.valueOf(uploadedCount), String.valueOf(totalPicCount), null);
        }
    }

    @Override
    public void onNetworkDisconnected() {
        final UploadProgressDialog2 uploadProgressDialog = this.uploadProgressDialog;
        // Same condition as onNetworkConnected; only the tracked event differs.
        if (uploadProgressDialog != null && uploadProgressDialog.isShowing()) {
            final EventTracker.Companion instance = EventTracker.Companion;
            final String fromSource = this.fromSource;
            final String decrypt = StringDecryptor.decrypt("");
            final int uploadedCount = this.uploadedCount;
            final int totalPicCount = this.totalPicCount;
            instance.track(fromSource, decrypt, String.valueOf(uploadedCount), String.valueOf(totalPicCount), null);
        }
    }

    /**
     * Looks a view up once and caches it by id; a null lookup is stored but retried on the next
     * call.
     */
    public View findCachedView(final int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View)this.viewCache.get(i);
        if (view == null) {
            view = this.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * Static accessor used by the pending login runnable to start the upload.
     */
    public static final void resumeUpload(final MaterialUploadActivity materialUploadActivity) {
        materialUploadActivity.startUpload();
    }

    public static final void setPicSelectionEnabled(final MaterialUploadActivity materialUploadActivity, final boolean isPicSelectionEnabled) {
        materialUploadActivity.isPicSelectionEnabled = isPicSelectionEnabled;
    }

    /**
     * Used by the delayed close runnable in onFinished.
     */
    public static final UploadProgressDialog2 getUploadProgressDialog(final MaterialUploadActivity materialUploadActivity) {
        return materialUploadActivity.uploadProgressDialog;
    }
}
