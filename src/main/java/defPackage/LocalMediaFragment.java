/*
 * Lists local media grouped by folder through a GroupAdapter and turns taps into the action the
 * hosting activity asks for. The host must implement PlaybackControl: onCreate reads its flags,
 * and each media tap consults it again to choose between opening a URL, launching the photo
 * editor, returning a result, or opening PreviewActivity. The adapter exists only between onResume
 * and onPause, rebuilt and registered on each resume and released on pause, so callbacks test it
 * for null. Selection drives the bars: the count bar and operate bar show while items are
 * selected, the toolbar otherwise.
 */
package defPackage;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;

import java.io.File;
import java.util.HashSet;
import java.util.List;

import quanodor.EventLogger3;
import quanodor.GroupAdapter;
import quanodor.AlbumInfo;
import quanodor.MediaItem2;
import quanodor.NavigationHelper;
import quanodor.PlaybackControl;
import quanodor.FileUtils3;
import quanodor.StringDecryptor;

public class LocalMediaFragment extends BaseContextFragment implements CountCheckView.CheckListener, PhotoOperateView.OperateListener, GroupAdapter.Callback2 {
    /**
     * Toolbar shown when nothing is selected and hidden while the count bar is visible.
     */
    private ToolbarWidget emptyView;
    private CountCheckView selectBar;
    private PhotoOperateView sourceBar;
    private ListView listView;
    private GroupAdapter adapter = null;
    /**
     * Host's title text, used as a field of the logged media-click event.
     */
    private String sourceTag = null;
    private boolean selectMode = false;
    /**
     * Copied from the host's isEmpty2 and forwarded to openItem on folder taps.
     */
    private boolean allowMultiple = false;
    /**
     * With at least one item selected the tap clears the selection; otherwise it shows a long
     * toast.
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LocalMediaFragment.this.adapter.getSelectedItems().size() > 0) {
                LocalMediaFragment.this.confirmSelection();
            } else {
                Toast.makeText(LocalMediaFragment.this.getContext(), LocalMediaFragment.this.getString(R.string.kb), 1).show();
            }
        }
    };

    /**
     * After removing the items the bars return to their no-selection state, and when no items
     * remain the fragment removes itself.
     */
    @Override
    public void onItemsDeleted(List<MediaItem2> deletedItems) {
        GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter != null) {
            groupAdapter.removeItems(deletedItems);
            int selectedCount = this.adapter.getSelectedItems().size();
            int rawCount = this.adapter.getRawCount();
            updateView();
            if (rawCount == 0) {
                removeFragment();
            }
        }
    }

    @Override
    public void onOperationDone() {
        if (this.adapter != null) {
            updateView();
        }
    }

    /**
     * resetSelection clears the adapter's selection first, so the isEditable branch runs only if
     * the adapter still reports selected items afterwards.
     */
    private void updateView() {
        resetSelection();
        if (this.adapter != null && this.adapter.getSelectedItems().size() > 0) {
            isEditable();
        }
    }

    /**
     * The casts are unconditional, so a host that does not implement PlaybackControl fails here
     * before the instanceof guard is reached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.allowMultiple = ((PlaybackControl) getActivity()).isEmpty2();
        this.selectMode = ((PlaybackControl) getActivity()).isVisibleToUser();
        FragmentActivity activity = getActivity();
        if (activity instanceof PlaybackControl) {
            PlaybackControl albumBrowserInterface = (PlaybackControl) activity;
            this.sourceTag = albumBrowserInterface.getTitleText();
        }
    }

    /**
     * The old adapter is cleared before being replaced, so data from the previous resume is not
     * kept.
     */
    private void recreateAdapter() {
        GroupAdapter groupAdapter = this.adapter;
        if (groupAdapter != null) {
            groupAdapter.clear();
            this.adapter = null;
        }
        this.adapter = new GroupAdapter(getContext(), this, this.selectMode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fj, container, false);
        bindViews(rootView);
        this.sourceBar.setListener(this);
        this.sourceBar.setFromSource(StringDecryptor.decrypt(""));
        this.emptyView.configureTitle();
        this.emptyView.setTitleText(getContext().getString(R.string.sj));
        return rootView;
    }

    private void bindViews(View rootView) {
        this.listView = (ListView) rootView.findViewById(R.id.abr);
        this.sourceBar = (PhotoOperateView) rootView.findViewById(R.id.a5a);
        this.selectBar = (CountCheckView) rootView.findViewById(R.id.a7v);
        this.emptyView = (ToolbarWidget) rootView.findViewById(R.id.a7u);
    }

    @Override
    public void onResume() {
        // A fresh adapter is built and registered on every resume so the list reloads whenever the
        // fragment returns to the foreground.
        recreateAdapter();
        if (this.adapter != null) {
            this.adapter.register();
            this.listView.setAdapter(this.adapter);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // Releasing the adapter and detaching it from the list ends its registration; onResume
        // builds a new one.
        if (this.adapter != null) {
            this.adapter.release();
            this.listView.setAdapter(null);
            this.adapter = null;
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (this.adapter != null) {
            this.adapter.clear();
            this.adapter = null;
        }
        if (this.sourceBar != null) {
            this.sourceBar.reset();
        }
        super.onDestroy();
    }

    @Override
    public void onEmptyChanged(boolean closed) {
        if (closed) {
            removeFragment();
        }
    }

    private static final String defaultText = StringDecryptor.decrypt("");

    /**
     * Runs only if something is selected or the adapter is in selection mode, then hides the
     * operate bar with GONE.
     */
    private void confirmSelection() {
        if (this.adapter != null) {
            HashSet<MediaItem2> selectHash = this.adapter.getSelectedItems();
            boolean selectModeFlag = this.adapter.isSelectionMode();
            if ((selectHash != null && selectHash.size() > 0) || selectModeFlag) {
                this.adapter.clearSelection();
                this.sourceBar.setSelection(8, null, null);
            }
        }
    }

    /**
     * Returns 0 when detached; in onMediaClick 0 means no special source, so the tap falls through
     * to the result or preview branches.
     */
    private int getSourceType() {
        if (getActivity() != null) {
            return ((PlaybackControl) getActivity()).getDurationSeconds();
        }
        return 0;
    }

    private int getSourceFlags() {
        if (getActivity() != null) {
            return ((PlaybackControl) getActivity()).getRotation();
        }
        return 0;
    }

    /**
     * Passes the folder path and timestamp to the host along with both flags read in onCreate and
     * the current source type.
     */
    @Override
    public void onGroupClick(AlbumInfo folder) {
        if (folder != null) {
            ((PlaybackControl) getActivity()).openItem(folder.getFolderPath(), folder.getTimestamp(), this.allowMultiple, this.selectMode, getSourceType(), null);
        }
    }

    /**
     * Branches in fixed priority: isEmpty2 opens a URL; otherwise a nonzero source type opens the
     * editor for 21 or a URL with the rotation value for any other; otherwise isSelected or
     * isLocked returns a result; otherwise the preview opens. For example a host with isEmpty2
     * false and source type 21 always reaches the editor, whatever its selection flags.
     */
    @Override
    public void onMediaClick(MediaItem2 item) {
        if (item == null) {
            return;
        }
        EventLogger3.logEventWithFourParams(StringDecryptor.decrypt(""), this.sourceTag, null, null, StringDecryptor.decrypt(""));
        String px = item.getPath();
        boolean empty = false;
        boolean selected = false;
        boolean openItem = false;
        String titleText = null;
        FragmentActivity activity = getActivity();
        // Without a PlaybackControl host all flags stay false and the title null, so only the
        // source type can route away from the preview.
        if (activity instanceof PlaybackControl) {
            PlaybackControl controlView = (PlaybackControl) activity;
            empty = controlView.isEmpty2();
            selected = controlView.isSelected();
            openItem = controlView.isLocked();
            titleText = controlView.getTitleText();
        }
        int sourceType = getSourceType();
        if (empty) {
            NavigationHelper.openUrl(getActivity(), px, StringDecryptor.decrypt(""), titleText);
        } else if (sourceType != 0) {
            if (sourceType == 21) {
                TextBundle relativeTop = new TextBundle();
                relativeTop.primary = StringDecryptor.decrypt("");
                relativeTop.secondary = titleText;
                // The last argument is whether the path contains the given marker string.
                PhotoEditActivity.startWithFlag(getContext(), relativeTop, px, px.contains(StringDecryptor.decrypt("")));
            } else {
                NavigationHelper.openUrlWithCode(getActivity(), px, StringDecryptor.decrypt(""), titleText, getSourceFlags());
            }
        } else if (selected) {
            // An empty path ignores the tap instead of returning an invalid result.
            if (!TextUtils.isEmpty(px)) {
                File file = new File(px);
                // -1 is RESULT_OK; the media URI of the file is returned as the intent data and
                // the host activity finishes.
                getActivity().setResult(-1, new Intent(null, FileUtils3.getImageMediaUri(getActivity(), file)));
                getActivity().finish();
            }
        } else if (openItem) {
            if (!TextUtils.isEmpty(px)) {
                long id = item.getSortKey();
                // Unlike the isSelected branch, this result also carries the path, sort key and
                // bucket name as extras.
                Intent resultEditIntent = new Intent();
                resultEditIntent.putExtra(StringDecryptor.decrypt(""), px);
                resultEditIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                resultEditIntent.putExtra(StringDecryptor.decrypt(""), id);
                resultEditIntent.putExtra(StringDecryptor.decrypt(""), item.getBucketName());
                File file2 = new File(px);
                resultEditIntent.setData(FileUtils3.getImageMediaUri(getActivity(), file2));
                getActivity().setResult(-1, resultEditIntent);
                getActivity().finish();
            }
        } else {
            // Opens the preview for this item with its path, bucket name and sort key.
            Intent intent = new Intent(getContext(), PreviewActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), px);
            intent.putExtra(StringDecryptor.decrypt(""), false);
            intent.putExtra(StringDecryptor.decrypt(""), false);
            intent.putExtra(StringDecryptor.decrypt(""), true);
            intent.putExtra(StringDecryptor.decrypt(""), item.getBucketName());
            long id2 = item.getSortKey();
            intent.putExtra(StringDecryptor.decrypt(""), id2);
            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            startActivity(intent);
        }
    }

    @Override
    public void onSelectionChanged() {
        if (this.adapter != null) {
            HashSet<MediaItem2> selectHash = this.adapter.getSelectedItems();
            int rawCount = this.adapter.getRawCount();
            // With a selection the operate bar receives the selected set and fragment manager, the
            // count bar becomes VISIBLE and the toolbar GONE.
            if (selectHash != null && selectHash.size() > 0) {
                this.sourceBar.setSelection(0, selectHash, getFragmentManager());
                this.selectBar.setVisibility(0);
                this.emptyView.setVisibility(8);
                this.selectBar.setListener(this);
            } else {
                this.sourceBar.setSelection(8, null, null);
            }
            // Shows selected against total, for example 3 of 20 after three items are checked.
            this.selectBar.updateCount(selectHash.size(), rawCount);
        }
    }

    @Override
    public void onSelectionPruned() {
        // Only updates the count while the count bar is VISIBLE, so a pruned selection never
        // reopens it.
        if (this.adapter != null && this.selectBar.getVisibility() == 0) {
            int rawCount = this.adapter.getRawCount();
            HashSet<MediaItem2> selectItems = this.adapter.getSelectedItems();
            this.selectBar.updateCount(selectItems.size(), rawCount);
        }
    }

    private void removeFragment() {
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.remove(this);
            // commitAllowingStateLoss lets removal run from adapter callbacks even after the
            // activity has saved its state.
            fragmentTransaction.setTransition(8194).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean isEditable() {
        boolean stayHere = true;
        if (this.adapter != null) {
            HashSet<MediaItem2> selectHash = this.adapter.getSelectedItems();
            boolean selectModeFlag = this.adapter.isSelectionMode();
            if ((selectHash != null && selectHash.size() > 0) || selectModeFlag) {
                this.adapter.clearSelection();
                this.sourceBar.setSelection(8, null, null);
                this.selectBar.setVisibility(8);
                this.emptyView.setVisibility(0);
                stayHere = false;
            }
        }
        return stayHere;
    }

    /**
     * Puts the bars back to the browsing state: count bar and operate bar GONE, toolbar VISIBLE.
     */
    public void resetSelection() {
        if (this.adapter != null) {
            this.adapter.clearSelection();
        }
        this.selectBar.setVisibility(8);
        this.sourceBar.setSelection(8, null, null);
        this.emptyView.setVisibility(0);
    }

    /**
     * Dismissal of the count bar cancels the whole selection.
     */
    @Override
    public void onDismiss() {
        resetSelection();
    }

    @Override
    public void onChecked(boolean checked) {
        if (this.adapter != null) {
            if (checked) {
                this.adapter.selectAll();
            } else {
                this.adapter.deselectAll();
            }
        }
        int selectedCount = this.adapter.getSelectedItems().size();
        int rawCount = this.adapter.getRawCount();
        this.selectBar.updateCount(selectedCount, rawCount);
    }
}
