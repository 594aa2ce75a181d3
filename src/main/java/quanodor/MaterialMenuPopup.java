/*
 * Shows a popup menu for one material and acts on the chosen entry. showMenu offers delete and
 * report, or only report when deletion is not allowed, and registers this object as the click
 * listener. Delete asks for confirmation in an OptionDialogFragment; on confirm, deleteMaterial
 * shows a loading dialog and submits a MaterialBean to MaterialRepository, whose callback toasts
 * the outcome, hides the loading dialog and, on success, posts a coded event and finishes the
 * activity. Any other click logs an event and opens the report screen.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import defPackage.MaterialReportActivity;
import defPackage.MenuPopup;
import defPackage.OptionDialogFragment;

public final class MaterialMenuPopup implements MenuPopup.OnMenuItemClickListener {

    public static final Companion Companion = new Companion();
    /**
     * With DEBUG false, every Log.i branch below is skipped.
     */
    private static final boolean DEBUG = false;
    private static String TAG = StringDecryptor.decrypt("");

    private PopupWindow popupWindow;
    private FragmentActivity fragment;
    private boolean canDelete;
    private OptionDialogFragment dialog;
    private long materialId;
    private LoadingDialog loadingDialog;
    /**
     * Holds the id returned by the latest repository submit; -1 until a delete is sent.
     */
    private long requestId;

    public MaterialMenuPopup(FragmentActivity fragment, long id, boolean canDelete) {
        this.fragment = fragment;
        this.materialId = id;
        this.canDelete = canDelete;
        this.requestId = -1L;
    }

    public final FragmentActivity getFragment() {
        return this.fragment;
    }

    public final long getMaterialId() {
        return this.materialId;
    }

    public final void showMenu(View anchor) {
        int[] titleIds;
        int[] iconIds;
        // Entry order matters: onItemClick treats index 0 as delete only when canDelete is true,
        // so without it index 0 is report.
        if (this.canDelete) {
            titleIds = new int[]{R.string.edit_delete, R.string.ugc_resource_report_entry};
            iconIds = new int[]{R.drawable.square_moment_delete_icon, R.drawable.square_moment_report_icon};
        } else {
            titleIds = new int[]{R.string.ugc_resource_report_entry};
            iconIds = new int[]{R.drawable.square_moment_report_icon};
        }
        this.popupWindow = MenuPopup.builder(anchor).setIconIds(iconIds).setItemTexts(titleIds).setDirection2(6).setCallback(this).show();
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt(""));
        }
    }

    @Override
    public void onItemClick(int id) {
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + id + "");
        }
        PopupWindow popupWindow = this.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Every other case goes to the report branch, e.g. index 1 with canDelete, or index 0
        // without it.
        if (this.canDelete && id == 0) {
            // Title and warning message come from string resources, with cancel and confirm as the
            // button labels.
            this.dialog = OptionDialogFragment.newInstance(this.fragment, this.fragment.getResources().getString(R.string.edit_delete), this.fragment.getResources().getString(R.string.store_material_delete_warning_dialog_title), 8, this.fragment.getResources().getString(R.string.cancel), this.fragment.getResources().getString(R.string.confirm), true, true);
            OptionDialogFragment optionDialogFragment = this.dialog;
            optionDialogFragment.setListener(new OptionDialogFragment.OptionListener() {
                @Override
                public void onConfirm(int which) {
                    // The confirmation dialog stays open until the delete request has been
                    // submitted, then is dismissed.
                    MaterialMenuPopup.this.deleteMaterial(MaterialMenuPopup.this.getMaterialId());
                    OptionDialogFragment optionDialogFragment = MaterialMenuPopup.this.dialog;
                    if (optionDialogFragment != null) {
                        optionDialogFragment.dismiss();
                    }
                }

                @Override
                public void onCancel(int n) {
                    OptionDialogFragment optionDialogFragment = MaterialMenuPopup.this.dialog;
                    if (optionDialogFragment != null) {
                        optionDialogFragment.dismiss();
                    }
                }
            });
            OptionDialogFragment optionDialogFragment2 = this.dialog;
            optionDialogFragment2.setCancelable(true);
            OptionDialogFragment optionDialogFragment3 = this.dialog;
            optionDialogFragment3.show(this.fragment.getSupportFragmentManager(), null);
        } else {
            AdLoaderHolder.getSettings().logEventFive(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", "", String.valueOf(this.materialId));
            MaterialReportActivity.launcher.launch(this.fragment, this.materialId, StringDecryptor.decrypt(""));
        }
    }

    public final void deleteMaterial(final long id) {
        if (DEBUG) {
            Log.i(TAG, StringDecryptor.decrypt("") + id + "");
        }
        // The loading dialog appears before submission and is hidden only by the result callback.
        String string = this.fragment.getResources().getString(R.string.deleting);
        this.showLoading(string);
        MaterialBean bean = new MaterialBean(id);
        MaterialRepository repository = MaterialRepository.Companion.getInstance();
        NetRequests.ResultCallback resultCallback = new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object object) {
                // The success value is unboxed into deleted, which reaches only the debug log; the
                // outcome does not depend on it.
                this.onDeleted((Boolean) object);
            }

            public void onDeleted(boolean deleted) {
                // Uses the application context so the toast still shows when the activity is
                // closing.
                ToastUtils.showToastResource(MaterialMenuPopup.this.getFragment().getApplicationContext(), R.string.square_user_delete_ret_tip_succeed);
                // If the activity is finishing or destroyed, the dialog, the event and finish are
                // all skipped.
                if (MaterialMenuPopup.this.getFragment().isFinishing() || MaterialMenuPopup.this.getFragment().isDestroyed()) {
                    return;
                }
                if (MaterialMenuPopup.DEBUG) {
                    Log.i(TAG, StringDecryptor.decrypt("") + deleted + StringDecryptor.decrypt("") + id);
                }
                MaterialMenuPopup.this.dismissLoadingDialog();
                // Posts code 9 with the deleted id through EventBusHelper, then closes the hosting
                // activity.
                EventBusHelper.post(new EventBusHelper.CodedEvent(9, Long.valueOf(id)));
                MaterialMenuPopup.this.getFragment().finish();
            }

            @Override
            public void onFailure2(final int code, final String desc) {
                ToastUtils.showToastResource(MaterialMenuPopup.this.getFragment().getApplicationContext(), R.string.square_user_delete_ret_tip_failed);
                if (MaterialMenuPopup.this.getFragment().isFinishing() || MaterialMenuPopup.this.getFragment().isDestroyed()) {
                    return;
                }
                if (MaterialMenuPopup.DEBUG) {
                    Log.i(TAG, StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + desc + StringDecryptor.decrypt("") + id + "");
                }
                // On failure the activity stays open; only the loading dialog is hidden.
                MaterialMenuPopup.this.dismissLoadingDialog();
            }
        };
        // submit returns an id that is stored here; the result arrives later through
        // resultCallback.
        this.requestId = repository.submit(bean, resultCallback);
    }

    private final void showLoading(String desc) {
        // The dialog is created lazily and reused; if it is already showing, the new message is
        // not applied.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.fragment);
        }
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog == null) return;
        if (loadingDialog.isShowing()) return;
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            loadingDialog2.setMessage(desc);
        }
        DialogUtils.show((Dialog) this.loadingDialog);
    }

    private final void dismissLoadingDialog() {
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog == null) return;
        if (!loadingDialog.isShowing()) return;
        DialogUtils.dismiss((Dialog) this.loadingDialog);
        // Clearing the field makes the next showLoading build a fresh dialog; one that was not
        // showing is kept.
        this.loadingDialog = null;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
