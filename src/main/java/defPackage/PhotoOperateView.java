/*
 * An action bar that deletes, moves, copies or shares a set of selected media items. Delete first
 * shows a confirmation dialog (id 8), then deletes the files in a background Bolts task and
 * reports back on the UI thread. Move and copy open a folder picker; its pick hands the paths to a
 * MediaFileManager, which reports through onMoveResult and onCopyResult. Each outcome is posted to
 * the handler as a message code, which retitles the progress dialog and dismisses it 1.2 seconds
 * later. The selection and fragment manager come from setSelection, and resultState and failCount
 * carry the delete outcome from the background continuation to the handler.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

import quanodor.AppConfig3;
import quanodor.AppResources5;
import quanodor.ClickThrottle;
import quanodor.EditorNavigator;
import quanodor.EventLogger3;
import quanodor.FileUtils3;
import quanodor.MediaFileManager;
import quanodor.MediaItem2;
import quanodor.StringDecryptor;

public class PhotoOperateView extends LinearLayout implements FolderPickDialog.FolderPickListener, OptionDialogFragment.OptionListener, MediaFileManager.TransferCallback {

    private static final String logTag = StringDecryptor.decrypt("");

    /**
     * Null until setSelection runs; after that it is never null, because setSelection substitutes
     * an empty set.
     */
    private HashSet<MediaItem2> selectedItems = null;

    private androidx.fragment.app.FragmentManager fragmentManager = null;

    /**
     * Created in init, with this view registered to receive its move and copy results.
     */
    private MediaFileManager operatePresenter = null;

    /**
     * The folder-pick dialog for move or copy; onCancel dismisses it.
     */
    private FolderPickDialog confirmDialog = null;

    private Context context = null;

    private OperateListener listener;

    /**
     * Shown when an operation starts. The handler later retitles it with the outcome and dismisses
     * it.
     */
    private ConfirmDialogFragment progressDialog;

    /**
     * Message codes for the handler below; each result code sets a different dialog title.
     */
    private static final int SHOW_RESULT = 0;

    private static final int DISMISS_DIALOG = 1;

    private static final int DELE_FAILED_SHOW_RESULT = 2;

    private static final int MOVE_SUCCESS_SHOW_RESULT = 3;

    private static final int COPY_SUCCESS_SHOW_RESULT = 4;

    private static final int MOVE_FAILED_SHOW_RESULT = 5;

    private static final int COPY_FAILED_SHOW_RESULT = 6;


    /**
     * Reset to 0 by showConfirmDialog and set by the delete continuation before SHOW_RESULT is
     * posted.
     */
    private int resultState = 0;

    private static final int RESULT_STATE_SUCCESS = 1;

    private static final int RESULT_STATE_PARTIAL_FAILED = 2;

    /**
     * Sent along with the share event so the log records where the action started.
     */
    private String fromSource;

    /**
     * Number of selected items that were not deleted; it fills the partial-failure message.
     */
    private int failCount = 0;

    public PhotoOperateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Ignored when clicks come too fast. Paths are collected from a HashSet, so their order is
     * unspecified. A single item opens the editor with true and several items with false, both
     * under the same config value.
     */
    private void shareSelected() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem2 item : selectedItems) {
            paths.add(item.getPath());
        }
        if (paths.size() == 1) {
            EditorNavigator.openEditor((Activity) context, paths, true, AppConfig3.getInstance().getConfig(StringDecryptor.decrypt("")), 1);
        } else {
            EditorNavigator.openEditor((Activity) context, paths, false, AppConfig3.getInstance().getConfig(StringDecryptor.decrypt("")), 1);
        }
        EventLogger3.logEvent(StringDecryptor.decrypt(""), fromSource);
    }

    @Override
    public void onConfirm(int dialogId) {
        // Only 8, the id showConfirmDialog gives its dialog, triggers deletion.
        if (dialogId == 8) {
            if (selectedItems == null) {
                return;
            }
            showProgressDialog();
            final Context ctx = getContext();
            final List<MediaItem2> deleted = new ArrayList<>();
            // A snapshot, so later changes to the caller's set cannot affect the background loop
            // or the failure count.
            final HashSet<MediaItem2> selected = new HashSet<>(selectedItems);
            Task.callInBackground(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    Boolean result = true;
                    for (MediaItem2 item : selected) {
                        try {
                            File f = new File(item.getPath());
                            // A file for which deleteFile returns false is skipped and later
                            // counted as failed. Only files actually deleted lose their media
                            // store entry.
                            if (FileUtils3.deleteFile(ctx, item.getPath())) {
                                deleted.add(item);
                                FileUtils3.removeMediaStoreEntry(ctx, f);
                            }
                        } catch (Exception e) {
                            // An exception stops the loop; files already deleted stay deleted.
                            result = false;
                            break;
                        }
                    }
                    return result;
                }
            }).onSuccess(new Continuation<Boolean, Object>() {
                @Override
                public Object then(Task<Boolean> task) throws Exception {
                    if (task.isCancelled() || task.isFaulted()) {
                        return null;
                    }
                    Boolean result = task.getResult();
                    if (!result) {
                        // On an exception only the failure message is sent, and onItemsDeleted is
                        // not called.
                        handler.sendEmptyMessage(DELE_FAILED_SHOW_RESULT);
                    } else {
                        resultState = RESULT_STATE_SUCCESS;
                        if (listener != null) {
                            listener.onItemsDeleted(deleted);
                            // Example: 5 selected and 3 deleted gives failCount 2 and the
                            // partial-failure message. This count is computed only when a listener
                            // is set; without one, resultState stays at success.
                            int failedCount = selected.size() - deleted.size();
                            if (failedCount > 0) {
                                resultState = RESULT_STATE_PARTIAL_FAILED;
                                failCount = failedCount;
                            } else {
                                resultState = RESULT_STATE_SUCCESS;
                            }
                        }
                        handler.sendEmptyMessage(SHOW_RESULT);
                    }
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void onCancel(int dialogId) {
        // Ids 1 and 2 are the copy and move folder pickers set in the two methods below, and
        // cancelling either one just closes it.
        switch (dialogId) {
            case 1:
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                break;
            case 2:
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Bound to the copy button. It opens the folder picker with operation 1, which onPick handles
     * as a copy.
     */
    private void showDeleteConfirm() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem2 item : selectedItems) {
            paths.add(item.getPath());
        }
        confirmDialog = new FolderPickDialog(getContext(), this, R.style.i);
        confirmDialog.setTitle(AppResources5.getString(R.string.jz));
        confirmDialog.setCallback(this, 1);
        confirmDialog.show();
    }

    /**
     * Opens the folder picker with operation 2, which onPick handles as a move.
     */
    private void showMoveConfirm() {
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        for (MediaItem2 item : selectedItems) {
            paths.add(item.getPath());
        }
        confirmDialog = new FolderPickDialog(getContext(), this, R.style.i);
        confirmDialog.setTitle(AppResources5.getString(R.string.jk));
        confirmDialog.setCallback(this, 2);
        confirmDialog.show();
    }

    /**
     * Ignored when clicks come too fast or nothing is selected; otherwise the confirmation dialog
     * leads to onConfirm.
     */
    void confirmDelete() {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (selectedItems != null && selectedItems.size() > 0) {
            showConfirmDialog();
        }
    }

    @Override
    public boolean onPick(boolean cancelled, String path, int op) {
        // A cancelled pick does nothing. The method always returns true whether or not an
        // operation started.
        if (!cancelled) {
            ArrayList<String> paths = new ArrayList<>();
            for (MediaItem2 item : selectedItems) {
                paths.add(item.getPath());
            }
            int size = paths.size();
            // The file operations run inside MediaFileManager, whose outcome later arrives through
            // onCopyResult or onMoveResult.
            if (op == 1) {
                operatePresenter.copyFiles(paths, path);
                showDeleteProgress();
            } else if (2 == op) {
                operatePresenter.moveFiles(paths, path);
                showCopyProgress();
            }
        }
        return true;
    }

    @Override
    public void onMoveResult(boolean ok) {
        // Posts the result message first, then tells the listener the operation finished.
        showMoveResult(ok);
        if (listener != null) {
            listener.onOperationDone();
        }
    }

    @Override
    public void onCopyResult(boolean ok) {
        showCopyResult(ok);
        if (listener != null) {
            listener.onOperationDone();
        }
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    private void showCopyResult(boolean ok) {
        if (ok) {
            handler.sendEmptyMessage(COPY_SUCCESS_SHOW_RESULT);
        } else {
            handler.sendEmptyMessage(COPY_FAILED_SHOW_RESULT);
        }
    }

    private void showMoveResult(boolean ok) {
        if (ok) {
            handler.sendEmptyMessage(MOVE_SUCCESS_SHOW_RESULT);
        } else {
            handler.sendEmptyMessage(MOVE_FAILED_SHOW_RESULT);
        }
    }

    public void setListener(PhotoOperateView.OperateListener l) {
        listener = l;
    }

    public void reset() {
    }


    public void setSelection(int visibility, HashSet<MediaItem2> selection, androidx.fragment.app.FragmentManager fm) {
        setVisibility(visibility);
        // The caller's set is kept by reference, so later changes to it show up in the next
        // action.
        selectedItems = selection;
        if (selectedItems == null) {
            selectedItems = new HashSet<>();
        }
        fragmentManager = fm;
    }

    private void init(Context context) {
        // Inflation must come before bindClickListeners so that findViewById can find the four
        // buttons.
        inflate(context, R.layout.lq, this);
        bindClickListeners();
        this.context = context;
        operatePresenter = new MediaFileManager(this.context);
        operatePresenter.setResultCallback(this);
    }

    private void bindClickListeners() {
        // The buttons are, in order: delete, move, copy and share.
        findViewById(R.id.pj).setOnClickListener(this::onDeleteClick);
        findViewById(R.id.pg).setOnClickListener(this::onMoveClick);
        findViewById(R.id.pi).setOnClickListener(this::onCopyClick);
        findViewById(R.id.pl).setOnClickListener(this::onShareClick);
    }

    private void onDeleteClick(View v) {
        confirmDelete();
    }

    private void onMoveClick(View v) {
        showMoveConfirm();
    }

    private void onCopyClick(View v) {
        showDeleteConfirm();
    }

    private void onShareClick(View v) {
        shareSelected();
    }

    private void showConfirmDialog() {
        // Cleared before each delete, so a result left over from an earlier run cannot carry over.
        resultState = 0;
        String title = getResources().getString(R.string.gx);
        String msg = getResources().getString(R.string.gu);
        String positiveText = getResources().getString(R.string.es);
        String negativeText = getResources().getString(R.string.ch);
        final OptionDialogFragment checkboxDialog =
                OptionDialogFragment.newInstance(getContext(), title, msg, 8, negativeText, positiveText, true, true);
        checkboxDialog.setListener(this);
        checkboxDialog.show(fragmentManager, StringDecryptor.decrypt(""));
    }

    /**
     * onItemsDeleted receives only the items whose files were actually deleted. onOperationDone
     * follows each move or copy result.
     */
    public interface OperateListener {

        void onOperationDone();

        void onItemsDeleted(List<MediaItem2> itemsDeleted);
    }

    private void showProgressDialog() {
        // Nothing is shown when setSelection has not supplied a fragment manager.
        if (fragmentManager != null) {
            //show progress dialog
            final androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            progressDialog = ConfirmDialogFragment.newInstance(getResources().getString(R.string.gz), false);
            progressDialog.show(ft, StringDecryptor.decrypt(""));
            progressDialog.dismissDialog();
        }
    }

    private void showCopyProgress() {
        // Used for moves; the same steps as showProgressDialog, with a different title.
        if (fragmentManager != null) {
            //show progress dialog
            final androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            progressDialog = ConfirmDialogFragment.newInstance(getResources().getString(R.string.jn), false);
            progressDialog.show(ft, StringDecryptor.decrypt(""));
            progressDialog.dismissDialog();
        }
    }

    private void showDeleteProgress() {
        // Used for copies; the same steps as showProgressDialog, with a different title.
        if (fragmentManager != null) {
            //show progress dialog
            final androidx.fragment.app.FragmentTransaction ft = fragmentManager.beginTransaction();
            progressDialog = ConfirmDialogFragment.newInstance(getResources().getString(R.string.k0), false);
            progressDialog.show(ft, StringDecryptor.decrypt(""));
            progressDialog.dismissDialog();
        }
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, so messages
     * run on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String delete_end = context.getString(R.string.lb);
            // Both texts are built for every message; the partial-failure one formats failCount
            // into its string resource.
            String copy_move_partial_failed = String.format(getResources()
                    .getString(R.string.gy), failCount);

            switch (msg.what) {
                case SHOW_RESULT: {
                    if (resultState == RESULT_STATE_SUCCESS) {
                        progressDialog.setTitle3(delete_end);
                    } else {
                        progressDialog.setTitle3(copy_move_partial_failed);
                    }
                    // Removing any pending dismissal first means back-to-back results restart the
                    // 1200 ms timer instead of stacking dismissals.
                    handler.removeMessages(DISMISS_DIALOG);
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1200);
                }
                break;
                case DISMISS_DIALOG: {
                    // Guarded because progressDialog stays null when no fragment manager was
                    // available.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                break;
                case DELE_FAILED_SHOW_RESULT: {
                    progressDialog.setTitle3(getContext().getString(R.string.gs));
                    handler.removeMessages(DISMISS_DIALOG);
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1200);
                }
                break;
                case MOVE_SUCCESS_SHOW_RESULT: {
                    progressDialog.setTitle3(getContext().getString(R.string.jm));
                    handler.removeMessages(DISMISS_DIALOG);
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1200);
                }
                break;
                case COPY_SUCCESS_SHOW_RESULT: {
                    progressDialog.setTitle3(getContext().getString(R.string.jy));
                    handler.removeMessages(DISMISS_DIALOG);
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1200);

                }
                break;
                case MOVE_FAILED_SHOW_RESULT: {
                    progressDialog.setTitle3(getContext().getString(R.string.jl));
                    handler.removeMessages(DISMISS_DIALOG);
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1200);
                }
                break;
                case COPY_FAILED_SHOW_RESULT: {
                    progressDialog.setTitle3(getContext().getString(R.string.jx));
                    handler.removeMessages(DISMISS_DIALOG);
                    handler.sendEmptyMessageDelayed(DISMISS_DIALOG, 1200);
                }
                break;
                default:
                    break;
            }
        }
    };

}
