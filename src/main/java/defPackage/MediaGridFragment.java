/*
 * Two-column photo grid whose behaviour is steered by a hosting activity that implements
 * PlaybackControl: the host supplies the source id, whether the filter view and long-press popup
 * appear, and whether items can be selected, and it opens tapped items. PhotoAdapter fills the
 * grid and reports clicks, empty state and finished loads back here. An AdSlotLoader built in
 * onCreateView inserts or replaces adapter entries and follows the fragment's resume, pause and
 * destroy. A long-press popup leads through a confirmation dialog to MediaFileManager, whose
 * result appears as a toast, and the filter view opens an InputDialog whose text goes to
 * MainTabActivity.
 */
package defPackage;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ActivityNavigator;
import quanodor.AdSlot3;
import quanodor.AdSlotLoader;
import quanodor.ClickThrottle;
import quanodor.DataManager;
import quanodor.EventLogger;
import quanodor.MediaFileManager;
import quanodor.PhotoAdapter;
import quanodor.PhotoItem;
import quanodor.PlaybackControl;
import quanodor.StringDecryptor;
import quanodor.StringKeys;

public class MediaGridFragment extends BaseContextFragment implements InputDialog.InputCallback, OptionDialogFragment.OptionListener, PhotoAdapter.Listener2, MediaFileManager.DeleteCallback {

    private static final String TAG = StringDecryptor.decrypt("");
    RecyclerView recyclerView;
    LinearLayout footerLayout;
    private PopupWindow popupWindow;
    View filterView;
    /**
     * Null until onCreateView and again after onDestroy; callbacks check it before use.
     */
    private PhotoAdapter adapter = null;
    /**
     * Taken from the PlaybackControl host's title text in onCreate and again in onCreateView;
     * stays null under any other host.
     */
    private String sourceId = null;
    /**
     * Starts true and is reset from the host's isLoading in onCreateView; it controls both
     * filterView visibility and whether long-press can show the popup.
     */
    private boolean showFilter = true;
    private AdSlotLoader mediaLoader;
    /**
     * When true, the next onResume skips adapter.register; every onResume clears it.
     */
    private boolean pendingReload;
    /**
     * Item from the last long-press, read when the popup's delete entry is tapped and again when
     * the deletion is confirmed.
     */
    private PhotoItem  selectedItem;
    /**
     * Created in onCreate with this fragment as its delete callback, so onDeleteResult receives
     * the outcome.
     */
    private MediaFileManager selectionManager;

    private View.OnClickListener deleteClickListener = view -> onDeleteClicked(view);

    private View.OnClickListener renameClickListener = view -> onEmptyActionClicked(view);

    /**
     * Headers span both columns and so sit on a row of their own; every other entry takes one
     * span, e.g. a header at position 0 is followed by items 1 and 2 sharing the next row.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            if (adapter != null && adapter.isHeaderAt(position)) return 2;
            return 1;
        }
    };

    /**
     * The popup closes whatever was tapped; the confirmation dialog opens only for the delete
     * entry while a long-pressed item is still held, and its answer comes back through onConfirm
     * or onCancel.
     */
    private void onDeleteClicked(View view) {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        if (view.getId() == R.id.a5v && selectedItem != null) {
            String title = getResources().getString(R.string.zm);
            String content = getResources().getString(R.string.jq);
            String confirmText = getResources().getString(R.string.es);
            String cancelText = getResources().getString(R.string.ch);
            OptionDialogFragment fragment = OptionDialogFragment.newInstance(getContext(), title, content, 9, cancelText, confirmText, true, true);
            fragment.setListener(MediaGridFragment.this);
            fragment.show(getFragmentManager(), StringDecryptor.decrypt(""));
        }
    }

    /**
     * With no items in DataManager only a toast appears; otherwise the InputDialog opens with this
     * fragment as its callback, so the entered text reaches onInput.
     */
    private void onEmptyActionClicked(View view) {
        if (DataManager.getInstance().getItems().size() == 0) {
            Toast.makeText(getContext(), R.string.p1, Toast.LENGTH_SHORT).show();
        } else {
            new InputDialog(getContext(), R.style.i, MediaGridFragment.this, getString(R.string.k2)).show();
        }

    }

    /**
     * ClickThrottle can refuse quick repeated taps, in which case nothing opens. The bundle
     * carries a true flag, the getSourceType value and sourceId. It uses fallbackContext, which is
     * only set while the fragment is attached.
     */
    void openPreview() {
        if (!ClickThrottle.allowClick()) return;
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), true);
        bundle.putInt(StringDecryptor.decrypt(""), getSourceType());
        bundle.putString(StringDecryptor.decrypt(""), sourceId);
        ActivityNavigator.startFragmentHostActivity(fallbackContext, bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        selectionManager = new MediaFileManager(getContext());
        selectionManager.setDeleteCallback( this);

        FragmentActivity activity = getActivity();
        if (activity instanceof PlaybackControl) {
            sourceId = ((PlaybackControl) activity).getTitleText();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.f5, container, false);
        FragmentActivity activity = getActivity();
        if (activity instanceof PlaybackControl) {
            // Read again each time the view is created, so a rebuilt view follows the host's
            // current values.
            showFilter = ((PlaybackControl)activity).isLoading();
            sourceId = ((PlaybackControl)activity).getTitleText();
        } 

        bindViews(view);
        bindListeners(view);

        if (showFilter) {
            filterView.setVisibility(View.VISIBLE);
        } else {
            filterView.setVisibility(View.GONE);
        }
        // The int casts cut the dimensions to whole pixels.
        int topSpacing = (int) getResources().getDimension(R.dimen.bj);
        int sideSpacing = (int) getResources().getDimension(R.dimen.bk);

        // canSelect is checked once here, so this adapter's selection mode stays fixed for the
        // life of the view.
        adapter = new PhotoAdapter(getContext(), canSelect(), this);
        // Two columns, matching the span of 2 that spanSizeLookup gives headers.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(topSpacing, sideSpacing));
        recyclerView.setAdapter(adapter);
        filterView.setOnClickListener(renameClickListener);

        // Both listener callbacks check adapter, so a call that arrives after onDestroy has nulled
        // it does nothing.
        mediaLoader = new AdSlotLoader(getContext(),
                39,
                StringKeys.AD_UNIT_PRIMARY,
                40,
                StringKeys.AD_UNIT_SECONDARY,
                sourceId,
                new AdSlotLoader.AdSlotListener() {
                    @Override
                    public void onInsertItem(int position, AdSlot3 item, boolean append) {
                        if (adapter != null) adapter.insertItem(position, item, append);
                    }

                    @Override
                    public void onReplaceItem(int position, AdSlot3 item) {
                        if (adapter != null) adapter.replaceItem(position, item);
                    }

                    @Override
                    public void onExtraData(int count, Bundle bundle) {}
                },
                recyclerView);
        return view;
    }

    private void bindViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.e1);
        footerLayout = (LinearLayout) view.findViewById(R.id.a3g);
        filterView = view.findViewById(R.id.dv);
    }

    private void bindListeners(View view) {
        view.findViewById(R.id.a3j).setOnClickListener(view1 -> onPreviewClicked(view1));
    }

    private void onPreviewClicked(View view) {
        openPreview();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (popupWindow != null) popupWindow.dismiss();
        // Registration is skipped once when pendingReload is set, and is skipped whenever the view
        // has not been built.
        if (!pendingReload && adapter != null) adapter.register();
        pendingReload = false;
        // mediaLoader is created in onCreateView, so onResume and onPause need the view to have
        // been built first.
        mediaLoader.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mediaLoader.pause();
    }

    @Override
    public void onDestroy() {
        // The null checks cover a fragment destroyed without its view ever being created; nulling
        // the fields drops the references to the loader, adapter and manager.
        if (mediaLoader != null) {
            mediaLoader.release();
            mediaLoader = null;
        }
        if (adapter != null) adapter.clear();
        adapter = null;
        selectionManager = null;
        super.onDestroy();
    }

    /**
     * False when the activity is missing, finishing or not a PlaybackControl; otherwise it follows
     * the host's isPlaying.
     */
    private boolean canSelect() {
        if (getActivity() == null || getActivity().isFinishing()) return false;
        if (getActivity() instanceof PlaybackControl) {
            return ((PlaybackControl) getActivity()).isPlaying();
        }
        return false;
    }

    /**
     * Positions outside the adapter's range are ignored. Entries flagged 274 log events and pass
     * the host's own state back to its updateState; every other entry logs events and asks the
     * host to open it by key and id, together with the clicked view.
     */
    @Override
    public void onItemClick(View view, int position) {
        if (adapter == null) return;

        if (position < 0 || position >= adapter.getItemCount()) {
            return;
        }

        int flags = adapter.getFlagAt(position);
        if (flags == 274) {
            EventLogger.logEventWithFourParams(StringDecryptor.decrypt(""), sourceId, null, null, 
                    StringDecryptor.decrypt(""));
            EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));

            // This branch needs a PlaybackControl host; with any other activity the cast throws
            // ClassCastException.
            PlaybackControl playbackControl = (PlaybackControl) getActivity();
            ((PlaybackControl) getActivity()).updateState(playbackControl.isEmpty2(), playbackControl.isVisibleToUser(), playbackControl.getDurationSeconds(),
                    StringDecryptor.decrypt(""));
        } else {
            EventLogger.logEventWithFourParams(StringDecryptor.decrypt(""), sourceId, null, null, StringDecryptor.decrypt(""));
            EventLogger.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            String key = adapter.getKeyAt(position);
            long longValue = adapter.getIdAt(position);

            FragmentActivity activity = getActivity();
            int duration = 0;
            boolean showToast = false, isEmpty = false;
            if (activity instanceof PlaybackControl) {
                isEmpty = ((PlaybackControl)activity).isEmpty2();
                showToast = ((PlaybackControl)activity).isVisibleToUser();
                duration = ((PlaybackControl)activity).getDurationSeconds();
            } 
            if (getActivity() instanceof PlaybackControl) {
                ((PlaybackControl) getActivity()).openItem(key, longValue, isEmpty, showToast, duration, view);
            }
        }
    }

    /**
     * The item is stored before any check, so a long-press that shows no popup still replaces
     * selectedItem.
     */
    @Override
    public void onItemLongClick(View view, int position) {
        selectedItem = adapter.getItemAt(position);
        if ( showFilter && selectedItem != null) {
            if (selectedItem.getFlags() != 274) {
                // Offer the delete popup only for items outside the DCIM path
                String lowerCase = (Environment.DIRECTORY_DCIM +
                        StringDecryptor.decrypt("")).toLowerCase();
                // Both strings are lowercased, so the test is a case-insensitive substring match
                // anywhere in the path; a null path shows no popup.
                String path = selectedItem.getPath();
                if (path != null && !path.toLowerCase().contains(lowerCase)) {
                    showPopup(view);
                }
            }
        }
    }

    @Override
    public void onEmptyChanged(boolean empty) {
        // The footer is visible only while the adapter reports that it is empty.
        footerLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDataLoaded() {
        // Each finished adapter load asks the loader to refresh; after release this does nothing.
        if (mediaLoader != null) mediaLoader.refresh();
    }

    /**
     * Overrides the base class default of false.
     */
    public boolean isEditable() {
        return true;
    }

    /**
     * Returns the host's getDurationSeconds value, or 0 without a PlaybackControl host;
     * openPreview puts this value in its bundle.
     */
    private int getSourceType() {
        if (getActivity() != null && getActivity() instanceof PlaybackControl) {
            return ((PlaybackControl) getActivity()).getDurationSeconds();
        }
        return 0;
    }

    /**
     * The popup view is inflated once and reused, while focus, outside touch and background are
     * set again on every show. The offsets move it right by half the anchor's width and up by its
     * height, e.g. a 200 by 100 cell puts the popup 100 pixels in from the cell's left edge, level
     * with its top.
     */
    private void showPopup(View anchor) {
        if (popupWindow == null) {
            View popupView = ((LayoutInflater) getActivity().getSystemService(LayoutInflater.class)).inflate(R.layout.kx, null);
            popupView.findViewById(R.id.a5v).setOnClickListener(deleteClickListener);
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(anchor, anchor.getWidth() / 2, -anchor.getHeight());
    }

    @Override
    public void onConfirm(int which) {
        // which is ignored; deletion runs only while an item is held, and the outcome returns
        // through onDeleteResult.
        if (selectedItem != null) selectionManager.deleteMediaEntry(selectedItem);
    }

    @Override
    public void onCancel(int which) {
    }

    /**
     * Needs a MainTabActivity host; the confirmed dialog text goes to its showFirstTab.
     */
    @Override
    public void onInput(String content) {
        ((MainTabActivity) getActivity()).showFirstTab(content);
    }

    /**
     * The success and failure toasts differ only in the message string.
     */
    @Override
    public void onDeleteResult(boolean success) {
        if (success) {
            Context ctx = getContext();
            String text = getString(R.string.jp);
            Toast toast = Toast.makeText(ctx, text, (int)1);
            toast.show();
        } else {
            Context ctx = getContext();
            String text = getString(R.string.jo);
            Toast toast = Toast.makeText(ctx, text, (int)1);
            toast.show();
        }
    }
}
