/*
 * Hosts a story editor: it reads a story, source, long id and draft flag from the launching
 * intent, builds an edit board around a new edit history and session, and loads the story's scene
 * once a permission check passes. For a story with a nonzero id, the share URL field is parsed as
 * JSON. Otherwise the scene comes from a local file, which is downloaded behind a progress dialog
 * if absent. Parsed scenes are posted to the board's root view before being applied. Activity
 * results feed back into loading or into the board, and leaving with unsaved changes goes through
 * a reusable discard dialog.
 */
package com.ellevan.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.belsaren.quanodor.free.lenovo.R;
import com.okdownload.DownloadInfo;
import com.ellevan.bean.Scene;
import com.ellevan.bean.Story;
import com.ellevan.edit.ui.StoryEditBoard;
import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.ConfigManager2;
import defPackage.FontManager;
import defPackage.ResourceNotSupportDialog;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import quanodor.BaseActivity;
import quanodor.DialogUtils;
import quanodor.DialogUtils2;
import quanodor.DownloadProgressDialog;
import quanodor.EditHistory;
import quanodor.EditorSession;
import quanodor.EventLogger;
import quanodor.ExportView;
import quanodor.FileUtils3;
import quanodor.ImmersiveUtils;
import quanodor.InputMethodUtils;
import quanodor.IntentLauncher;
import quanodor.KeyboardHeightWatcher;
import quanodor.PermissionHelper;
import quanodor.ProviderRegistry;
import quanodor.RomChecker;
import quanodor.ServiceLocator;
import quanodor.StoryEditCallback;
import quanodor.StoryResourceUtils;
import quanodor.StringDecryptor;
import quanodor.UploadProgressDialog2;
import quanodor.UriPathUtils;

public class StoryEditActivity extends BaseActivity implements StoryEditCallback, UploadProgressDialog2.UploadActionListener {
    /**
     * 进入故事编辑页面
     */
    public static void start(Context context, String source, Story story, long storyId, boolean fromDraft) {
        Intent intent = new Intent(context, StoryEditActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), story);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        intent.putExtra(StringDecryptor.decrypt(""), storyId);
        intent.putExtra(StringDecryptor.decrypt(""), fromDraft);
        context.startActivity(intent);
    }

    private EditHistory history;
    private Story story;
    private StoryEditBoard editView;
    /**
     * Created lazily in onCreate and asked again on request code 9000 whether the permission is
     * still missing.
     */
    private PermissionHelper firstRunChecker;
    /**
     * Created on first use and reused afterwards; this activity registers itself as its listener
     * each time it is shown.
     */
    private UploadProgressDialog2 discardDialog;
    /**
     * Holds the long passed as storyId to start, not a time span; it is forwarded with fromDraft
     * to the board's setStoryId.
     */
    private long duration;
    private boolean fromDraft;
    private String source;
    private KeyboardHeightWatcher keyboardHelper;
    /**
     * Registered with ProviderRegistry in onCreate, then unregistered and released in onDestroy.
     */
    private EditorSession editSession;

    public final String tag = "";

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Puts null under one saved key before the superclass restores state, so that entry is
            // not restored.
            savedInstanceState.putParcelable(StringDecryptor.decrypt(""), null);
        }
        super.onCreate(savedInstanceState);
        if (firstRunChecker == null) {
            firstRunChecker = new PermissionHelper();
        }
        String permission = StringDecryptor.decrypt("");
        // A false return from requestPermission counts as already granted; otherwise loading waits
        // for request code 9000 in onActivityResult.
        boolean isGranted = !firstRunChecker.requestPermission(this, permission, true);

        // Extras absent from the intent fall back to null, 0 and false.
        if (getIntent() != null) {
            story = (Story) getIntent().getSerializableExtra(StringDecryptor.decrypt(""));
            source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
            duration = getIntent().getLongExtra(StringDecryptor.decrypt(""), 0L);
            fromDraft = getIntent().getBooleanExtra(StringDecryptor.decrypt(""), false);
        }

        // The history and session must exist before the board is built, because both go into its
        // constructor.
        history = new EditHistory();
        editSession = new EditorSession();
        ProviderRegistry.register(editSession);
        editView = new StoryEditBoard(this, editSession, history);
        editView.setCallback(this);
        editView.setSource(source);
        setContentView(editView.createView(getLayoutInflater()));


        // Immersive mode with both bars is applied only when RomChecker accepts this device.
        if (RomChecker.isSupported(this)) {
            ImmersiveUtils.enable(this);
            ImmersiveUtils.setStatusBar(this, true);
            ImmersiveUtils.setNavigationBar(this, true);
        }

        // Watches the content view so that keyboard changes can move the board in and out of text
        // editing.
        keyboardHelper = new KeyboardHeightWatcher(getWindow().getDecorView().findViewById(android.R.id.content));
        keyboardHelper.addListener(keyboardListener);

        // When permission was not yet granted, this load instead happens from onActivityResult.
        if (isGranted) {
            loadStoryResource();
        }
    }

    /**
     * A shown keyboard starts text editing on the board, and a hidden keyboard resets its canvas.
     */
    private KeyboardHeightWatcher.KeyboardListener keyboardListener =  new KeyboardHeightWatcher.KeyboardListener() {
        @Override
        public void onKeyboardShown(int height) {
            if (editView != null) {
                editView.beginTextEditAll();
            }
        }

        @Override
        public void onKeyboardHidden() {
            if (editView != null) {
                editView.resetCanvas();
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        // Ends text editing on every stop, pairing with beginTextEditAll in the keyboard listener.
        if (editView != null) {
            editView.endTextEditAll();
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are swallowed while the board reports it can drag.
        if (editView != null && editView.canDrag()) {
            return;
        }
        // Unsaved changes open the discard dialog instead of closing the page.
        if (editView.hasUnsavedChanges()) {
            showDiscardDialog();
        } else {
            super.onBackPressed();
        }
    }

    private void showDiscardDialog() {
        // The dialog is shown before its listener and message are set.
        if (discardDialog == null) {
            discardDialog = UploadProgressDialog2.create(this);
        }
        DialogUtils.show(discardDialog);
        discardDialog.setListener(this);
        discardDialog.showErrorMessage(getString(R.string.discard_all_changes));
    }

    @Override
    protected void onStart() {
        super.onStart();

        String action = StringDecryptor.decrypt("");
        // Logs on each start with the source and the story's user id.
        EventLogger.logWithFive(action, source,
                null, null,
                String.valueOf(story.getUserId()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (editView != null) {
            editView.onAttach();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Chooses where the scene comes from; a null description becomes empty before the title and
     * file path are derived. Example: a story id of 0 with no file at the derived path leads to
     * downloadStory(title).
     */
    private void loadStoryResource() {
        String description = story.getDescription() != null ? story.getDescription() : "";
        String materialTitle = StoryResourceUtils.getMaterialTitle(description);
        if (story.getStoryId() != 0) {
            applyJsonStory(story.getShareUrl(), materialTitle);
            return;
        }

        String filePath = StoryResourceUtils.getStoryFilePath(description);
        File file = new File(filePath);
        if (!file.exists()) {
            downloadStory(materialTitle);
        } else {
            loadStoryFile(file, materialTitle);
        }
    }

    /**
     * Shows a progress dialog with fixed percentage, then passes an ExportView callback to
     * StoryResourceUtils.download; the callback drives the dialog and logs results.
     */
    private void downloadStory(final String title) {
        DownloadProgressDialog progressDialog = new DownloadProgressDialog(this);
        final DownloadProgressDialog finalProgressDialog = progressDialog;

        progressDialog.setListener(new DownloadProgressDialog.Listener2() {
            @Override
            public void onCancel() {
                DialogUtils.dismiss(finalProgressDialog);
                String action = StringDecryptor.decrypt("");
                EventLogger.logMixed(action,
                        String.valueOf(story.getUserId()),
                        null,
                        null,
                        source,
                        StringDecryptor.decrypt(""), null);

                ConfigManager2.getInstance(StoryEditActivity.this).remove(story.getUserId());
                finish();
            }

            @Override
            public void onRetry() {
                DialogUtils.dismiss(finalProgressDialog);
                ConfigManager2.getInstance(StoryEditActivity.this).remove(story.getUserId());
                finish();
            }
        });

        DialogUtils.show(finalProgressDialog);
        finalProgressDialog.setFixedPercentage(true);

        ExportView exportCallback = new ExportView() {
            // Set in onStart; onComplete and onError log whole seconds since then, so 2500 ms
            // elapsed logs 2.
            Long startTime = 0L;

            @Override
            public void onStart() {
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onProgress(int progress) {
                finalProgressDialog.setProgress(progress);
            }

            @Override
            public void onComplete(String path) {
                finalProgressDialog.setMessage(StringDecryptor.decrypt(""));
                int duration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                // Logs a size of 0 when no path is given.
                long totalBytes = path != null ? new File(path).length() : 0L;
                EventLogger.logMixed(StringDecryptor.decrypt(""),
                        String.valueOf(story.getUserId()),
                        totalBytes,
                        duration,
                        source,
                        StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }

            @Override
            public void onError(DownloadInfo info) {
                int duration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
                EventLogger.logMixed(StringDecryptor.decrypt(""),
                        String.valueOf(story.getUserId()),
                        info != null ? info.totalBytes : 0L,
                        duration,
                        source,
                        StringDecryptor.decrypt(""),
                        String.valueOf(info != null ? info.error : null));
                finalProgressDialog.showFailure();
            }

            @Override
            public void onFileSaved(File file) {
                // A file that arrives after the activity is finishing or destroyed is not applied.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // The scene is loaded before the progress dialog is dismissed.
                loadStoryFile(file, title);
                DialogUtils.dismiss(finalProgressDialog);
            }

            @Override
            public void onFinished() {
                finalProgressDialog.showFailureMessage(StringDecryptor.decrypt(""));
            }
        };
        StoryResourceUtils.download(this, story, exportCallback);
    }

    /**
     * Empty input does nothing, and any exception during parsing is swallowed, so the board gets
     * no story. The scene is enabled when its extra or the story's image path is empty, and its
     * name is replaced by the title. Posting to the root view runs the binding later on the UI
     * thread.
     */
    private void applyJsonStory(String json, String title) {
        try {
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            Scene scene = Scene.fromJson(jsonObject, true);
            scene.enabled = TextUtils.isEmpty(scene.extra) || TextUtils.isEmpty(story.getImagePath());
            scene.name = title;
            editView.getRootView().post(() -> bindStory(scene));
        } catch (Exception ignored) {
        }
    }

    private void bindStory(Scene jsonCoordinate) {
        editView.setStory(jsonCoordinate, story);
        editView.setStoryId(duration, fromDraft);
    }

    /**
     * Works like applyJsonStory, with three differences: it parses with false, enables the scene
     * only when the image path is empty, and shows the upgrade dialog for a scene marked deleted
     * instead of binding it. Only JSONException is caught here.
     */
    private void loadStoryFile(File file, String title) {
        try {
            String json = StoryResourceUtils.readFile(file);
            if (TextUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            Scene scene = Scene.fromJson(jsonObject, false);
            scene.enabled = TextUtils.isEmpty(story.getImagePath());
            if (scene.deleted) {
                showUpgradeDialog(this);
            } else {
                scene.name = title;
                editView.getRootView().post(() -> applyStory(scene));
            }
        } catch (JSONException ignored) {
        }
    }

    private void applyStory(Scene scene) {
        editView.setStory(scene, story);
        editView.setStoryId(duration, fromDraft);
    }

    /**
     * 版本过低的弹窗
     */
    private void showUpgradeDialog(Context context) {
        // Every way out finishes the activity: confirm opens a URI first, close finishes, and
        // dismissal finishes through onUpgradeDismissed.
        ResourceNotSupportDialog upgradeDialog = new ResourceNotSupportDialog(context);
        upgradeDialog.setListener(new ResourceNotSupportDialog.ActionListener() {
            @Override
            public void onConfirm() {
                String value = StringDecryptor.decrypt("");
                IntentLauncher.openUriFormatted(context, value);
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        upgradeDialog.setOnDismissListener(dialogInterface -> onUpgradeDismissed(dialogInterface));
        DialogUtils2.showDialogSafely(upgradeDialog);
        // The description is set after the dialog has been shown safely.
        upgradeDialog.setDescription(R.string.story_upgrade_des);
    }

    private void onUpgradeDismissed(DialogInterface dialog) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String imagePath = null;
        switch (requestCode) {
            // Permission request returned: loading goes ahead if the permission is no longer
            // missing, and the page closes otherwise.
            case 9000:
                if (!firstRunChecker.isPermissionMissing(this)) {
                    loadStoryResource();
                } else {
                    finish();
                }
                break;
            case 1001:
                // Image pick: a missing intent or URI is ignored. The URI is resolved to a file
                // path, and nothing happens unless the board has a current layer. For a layer of
                // one type, a file outside a specific app directory goes through a tag page first
                // with request 1002; any other picked file goes straight to the board.
                if (data == null) {
                    return;
                }
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }
                imagePath = UriPathUtils.getRealPath(this, uri);
                if (editView != null && imagePath != null) {
                    if (editView.getCurrentLayer() != null) {
                        String path = FileUtils3.getDirPath(this, StringDecryptor.decrypt(""));
                        if (path != null &&
                                !imagePath.startsWith(path) &&
                                StringDecryptor.decrypt("").equals(editView.getCurrentLayer().type)) {
                            TextBundle textBundle = new TextBundle();
                            textBundle.primary = source;
                            ServiceLocator.getCallback().openPageWithTags(this, imagePath,
                                    editView.getLayerSize(), textBundle, 1002);
                            return;
                        }
                        editView.showLoadingText(imagePath);
                    }
                }
                break;
            case 1002:
                // Result of that tag page: on OK, the returned extra holds the path to show.
                if (resultCode == RESULT_OK) {
                    imagePath = data.getStringExtra(StringDecryptor.decrypt(""));
                    if (editView != null) {
                        editView.showLoadingText(imagePath);
                    }
                }
                break;
            case 20002:
                // On OK, the board saves and exits.
                if (resultCode == RESULT_OK) {
                    if (editView != null) {
                        editView.saveAndExit();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown clears the font cache, unregisters the session and clears history before
        // detaching the keyboard watcher; the session is released last, after unregistering.
        FontManager.companion.clearCache();
        ProviderRegistry.unregister(editSession);
        history.clear();

        if (keyboardHelper != null) {
            keyboardHelper.removeListener(keyboardListener);
            keyboardHelper.detach();
        }

        if (editView != null) {
            editView.bind();
        }
        InputMethodUtils.clearInputMethodManagerLeak(this);
        if (editSession != null) {
            editSession.release();
        }
    }

    @Override
    public void onBack() {
        // Makes the same unsaved-changes decision as onBackPressed without the drag check, but
        // closes with finish.
        if (editView.hasUnsavedChanges()) {
            showDiscardDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onRetry() {
        // Dismisses the discard dialog and closes the activity without saving.
        if (discardDialog != null) {
            discardDialog.dismiss();
        }
        finish();
    }

    @Override
    public void onCancel() {
        // Cancel and dismiss only close the dialog and keep the editor open.
        if (discardDialog != null) {
            discardDialog.dismiss();
        }
    }

    @Override
    public void onDismiss() {

        if (discardDialog != null) {
            discardDialog.dismiss();
        }
    }
}
