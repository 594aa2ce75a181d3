/*
 * Shows the image paths of one album in a three-column grid and, when a cell is acted on, opens a
 * preview, an editor or a URL handler, or returns the image to the calling activity as a result.
 * Arguments are read in onCreateView. Then onResume registers with the DataManager singleton and
 * asks it to load images for albumId. When the IMAGES event arrives, onDataEvent copies the paths
 * into items, builds the adapter and plays the entry animation, or removes the fragment when the
 * list is empty. FeedPager also inserts AdSlot3 objects into items, so items and the adapter must
 * stay index-aligned. Selection lives in the adapter; selectMode and the two bars mirror it.
 */
package defPackage;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import quanodor.DataManager;
import quanodor.EventLogger3;
import quanodor.FeedPager;
import quanodor.AdSlot3;
import quanodor.MediaPickAdapter;
import quanodor.PhotoSelection;
import quanodor.MediaItem2;
import quanodor.PlaybackControl;
import quanodor.ViewDragCallback;
import quanodor.SdkFlags;
import quanodor.ClickThrottle;
import quanodor.FileUtils3;
import quanodor.NavigationHelper;
import quanodor.StringDecryptor;

/**
 * Acts as the select-all listener, the operate bar's listener for delete, done and dismiss, the
 * DataManager listener, and the grid's drag and cell callback, so the UI events and data events of
 * this screen all land here.
 */
public class ImagePickFragment extends BaseContextFragment implements CountCheckView.CheckListener, PhotoOperateView.OperateListener, DataManager.DataListener, ViewDragCallback {
    /**
     * The same key is used to register in onResume and to unregister in onDestroy, so the removal
     * matches the registration.
     */
    private static final String LISTENER_KEY = StringDecryptor.decrypt("");
    RecyclerView recyclerView;
    private int sourceType;
    private FeedPager pageLoader;
    /**
     * pivotX and pivotY stay 0 when no arguments were passed, and animateIn then scales from the
     * top-left corner.
     */
    private int pivotX;
    private int pivotY;
    private MediaPickAdapter adapter = null;
    /**
     * Stays null until the first IMAGES event. It holds String paths mixed with AdSlot3 objects,
     * which is why selection and cell handling act only on String entries.
     */
    private List<Object> items = null;
    /**
     * 0 for the natural orientation and 1 for a quarter turn either way. A half turn leaves the
     * previous value in place.
     */
    private int rotation = 0;
    private boolean pickOnly = false;
    private boolean returnUri = false;
    private boolean returnResult = false;
    private String title = null;
    private String source = "";
    private long albumId = 0;
    /**
     * True while a selection is shown or while the host is in picker mode. It decides whether
     * acting on a cell toggles it or opens it.
     */
    private boolean selectMode = false;
    private boolean autoSelect = false;
    /**
     * Cancelled in onDestroy.
     */
    private bolts.CancellationTokenSource taskGroup = new bolts.CancellationTokenSource();
    /**
     * Keeps the entry animation to one run per fragment instance, even though onDataEvent can fire
     * many times.
     */
    private boolean animated = false;

    // Items flagged by the adapter take the full row of the three-column grid.
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int i) {
            // Before the adapter exists, every position takes one column.
            if (ImagePickFragment.this.adapter == null || !ImagePickFragment.this.adapter.isStickerAt(i)) {
                return 1;
            }
            return 3;
        }
    };

    ToolbarWidget titleBar;
    PhotoOperateView selectedBar;
    CountCheckView selectionBar;
    RelativeLayout containerLayout;
    TextView emptyView;

    @Override
    public boolean canDrag(View view, int i) {
        // With autoSelect set and no selection active yet, starting a drag on a cell toggles its
        // selection and so enters selection mode. The method returns true in both cases.
        if (this.autoSelect && !this.selectMode) {
            toggleSelection(i);
            return true;
        }
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fa, viewGroup, false);
        // readArguments must run before initTitle, which reads the title it stores. initViews
        // reads its own layout arguments.
        readArguments();
        initViews(view);
        initTitle();
        return view;
    }

    private void initViews(View rootView) {
        if (getArguments() != null) {
            // Each of the four values defaults to 0. For example, left 40, top 100, width 300 and
            // height 600 give a pivot of (140, 300).
            int paddingLeft = getArguments().getInt(StringDecryptor.decrypt(""), 0);
            int paddingTop = getArguments().getInt(StringDecryptor.decrypt(""), 0);
            int width = getArguments().getInt(StringDecryptor.decrypt(""), 0);
            int height = getArguments().getInt(StringDecryptor.decrypt(""), 0);
            // Pivot for the entry animation, taken from the caller's view bounds.
            this.pivotX = paddingLeft + (width / 3);
            this.pivotY = paddingTop + (height / 3);
        }
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.pd);
        this.containerLayout = (RelativeLayout) rootView.findViewById(R.id.q6);
        this.emptyView = (TextView) rootView.findViewById(R.id.a3h);
        this.titleBar = (ToolbarWidget) rootView.findViewById(R.id.e7);
        this.selectedBar = (PhotoOperateView) rootView.findViewById(R.id.dw);
        this.selectionBar = (CountCheckView) rootView.findViewById(R.id.e8);
        this.selectionBar.setListener(this);
        this.selectedBar.setListener(this);
        this.selectedBar.setFromSource(StringDecryptor.decrypt(""));
        // Three columns. applyItems sets the count back to 3 each time the items are applied.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        gridLayoutManager.setSpanSizeLookup(this.spanSizeLookup);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // The callbacks below keep items and the adapter in step when the pager delivers an
        // AdSlot3. They do nothing once onDestroy has nulled the adapter or items.
        this.pageLoader = new FeedPager(getContext(), 7, StringDecryptor.decrypt(""), new FeedPager.Listener2() {
            @Override
            public void onItemReadyWithFlag(int position, AdSlot3 nativeAdLoader, boolean z) {
                // A position equal to the size appends. Anything larger is dropped. The adapter
                // and items both get the object at the same index, so items.get(position) in
                // onViewSwiped still matches the cell that was acted on.
                if (ImagePickFragment.this.adapter == null || ImagePickFragment.this.items == null || position > ImagePickFragment.this.items.size()) {
                    return;
                }
                ImagePickFragment.this.adapter.insertItem(position, nativeAdLoader, z);
                ImagePickFragment.this.items.add(position, nativeAdLoader);
            }

            @Override
            public void onItemReady(int position, AdSlot3 nativeAdLoader) {
                if (ImagePickFragment.this.adapter == null || ImagePickFragment.this.items == null || position > ImagePickFragment.this.items.size()) {
                    return;
                }
                // Only the adapter is updated here; items keeps what it already holds at that
                // position.
                ImagePickFragment.this.adapter.replaceItem(position, nativeAdLoader);
            }

            @Override
            public void onPrepare() {
                // Enables the host's flag only when the host is alive and is a PlaybackControl.
                if (ImagePickFragment.this.getActivity() == null || ImagePickFragment.this.getActivity().isFinishing() || !(ImagePickFragment.this.getActivity() instanceof PlaybackControl)) {
                    return;
                }
                ((PlaybackControl) ImagePickFragment.this.getActivity()).setEnabledFlag(true);
            }
        }, this.recyclerView);
        // Turns off the cross-fade that RecyclerView plays when a single cell changes, such as a
        // selection toggle, so the cell redraws in place.
        if (this.recyclerView.getItemAnimator() != null) {
            ((androidx.recyclerview.widget.SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
    }

    private void readArguments() {
        // Missing keys leave false, 0 or null. Bundle.getString returns null for a missing key, so
        // title and source become null in that case.
        if (getArguments() != null) {
            this.title = getArguments().getString(StringDecryptor.decrypt(""));
            this.source = getArguments().getString(StringDecryptor.decrypt(""));
            this.albumId = getArguments().getLong(StringDecryptor.decrypt(""), 0L);
            this.pickOnly = getArguments().getBoolean(StringDecryptor.decrypt(""), false);
            this.autoSelect = getArguments().getBoolean(StringDecryptor.decrypt(""), false);
            this.sourceType = getArguments().getInt(StringDecryptor.decrypt(""), 0);
            this.returnUri = getArguments().getBoolean(StringDecryptor.decrypt(""), false);
            this.returnResult = getArguments().getBoolean(StringDecryptor.decrypt(""), false);
            // Picker mode is decided by the host activity, and it starts the fragment in selection
            // mode.
            if (isPickerMode()) {
                this.selectMode = true;
            }
        }
    }

    private void initTitle() {
        this.titleBar.configureTitle();
        ToolbarWidget toolbarWidget = this.titleBar;
        String str = this.title;
        // Falls back to a string resource when the caller passed no title.
        if (str == null) {
            str = getString(R.string.r3);
        }
        toolbarWidget.setTitleText(str);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads when nothing has been loaded yet, or on every resume when the SdkFlags check is
        // false. Otherwise the items already shown are kept.
        if (this.items == null || !SdkFlags.sdkAtLeast16) {
            DataManager.getInstance().addListener(LISTENER_KEY, this);
            loadMedia();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first keeps data events from reaching the fragment while its adapter and
        // items are being torn down below.
        DataManager.getInstance().removeListener(LISTENER_KEY);
        bolts.CancellationTokenSource hVar = this.taskGroup;
        if (hVar != null) {
            hVar.cancel();
        }
        // Detaches the adapter from the RecyclerView before release is called on it.
        this.recyclerView.setAdapter(null);
        MediaPickAdapter mediaPickAdapter = this.adapter;
        if (mediaPickAdapter != null) {
            mediaPickAdapter.release();
        }
        PhotoOperateView photoOperateView = this.selectedBar;
        if (photoOperateView != null) {
            photoOperateView.reset();
        }
        this.adapter = null;
        List<Object> list = this.items;
        if (list != null) {
            list.clear();
        }
        this.items = null;
        super.onDestroy();
    }

    private void initAdapter() {
        // The adapter is created once and reused across data events, but it is set on the
        // RecyclerView on every call. In picker mode it is switched into select mode.
        if (this.adapter == null) {
            this.adapter = new MediaPickAdapter(getContext(), isPickerMode());
            this.adapter.setOnItemClickListener(this);
        }
        this.recyclerView.setAdapter(this.adapter);
        if (isPickerMode()) {
            this.adapter.setSelectMode(true);
        }
    }

    private void loadMedia() {
        // The loaded paths are read in onDataEvent when the IMAGES event arrives.
        DataManager.getInstance().load(DataManager.DataEvent.IMAGES, this.albumId);
    }

    private void updateRotation() {
        // Display rotation 0 is the natural orientation, 1 and 3 are quarter turns and 2 is a half
        // turn. For example, a phone turned to landscape reports 1 or 3, which sets the field to
        // 1.
        int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        if (rotation != 0) {
            if (rotation == 1 || rotation == 3) {
                this.rotation = 1;
            }
        } else {
            this.rotation = 0;
        }
        applyItems();
    }

    private void applyItems() {
        // Needs a non-null adapter, so initAdapter must run first. It hands over the same items
        // list object.
        if (this.recyclerView.getLayoutManager() != null && this.recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(3);
        }
        this.adapter.setItems(this.items);
    }

    @Override
    public void onItemsDeleted(List<MediaItem2> list) {
        // The deleted items are removed through the adapter, and then the same refresh as a
        // finished operation runs.
        this.adapter.removeItems(list);
        onOperationDone();
    }

    @Override
    public void onOperationDone() {
        // Refreshes every cell and the selected count, then leaves selection mode through
        // onDismiss.
        this.adapter.notifyDataSetChanged();
        this.selectionBar.updateCount(this.adapter.getSelectedPaths().size(), this.items.size());
        onDismiss();
    }

    @Override
    public void onDismiss() {
        // Visibility 8 is GONE and 0 is VISIBLE. The selection and operate bars are hidden and the
        // title bar comes back.
        this.selectMode = false;
        this.adapter.setSelectMode(false);
        this.selectionBar.setVisibility(8);
        this.selectedBar.setSelection(8, null, null);
        this.titleBar.setVisibility(0);
    }

    @Override
    public void onChecked(boolean isChecked) {
        MediaPickAdapter mediaPickAdapter = this.adapter;
        if (mediaPickAdapter != null) {
            // Selects or clears all cells, then recomputes the bars from the adapter's selected
            // paths.
            mediaPickAdapter.selectAll(isChecked);
            updateSelectionBar();
        }
    }

    @Override
    public boolean isEditable() {
        // Returns false only after it has used the call to leave selection mode. In picker mode,
        // or when no selection is active, it returns true and changes nothing.
        if (isPickerMode()) {
            return true;
        }
        MediaPickAdapter mediaPickAdapter = this.adapter;
        if (mediaPickAdapter != null && mediaPickAdapter.isSelectMode()) {
            onDismiss();
            return false;
        }
        return true;
    }

    private void toggleSelection(int toolId) {
        // The argument is a grid position. Out-of-range positions and AdSlot3 entries are ignored,
        // so only String paths can be selected.
        if (toolId >= 0 && toolId < this.items.size()) {
            Object obj = this.items.get(toolId);
            if (obj instanceof String) {
                this.adapter.toggleSelection((String) obj, toolId);
                updateSelectionBar();
            }
        }
    }

    private void updateSelectionBar() {
        // In picker mode the bars are left as they are.
        if (isPickerMode()) {
            return;
        }
        int size = this.adapter.getSelectedPaths().size();
        int size2 = this.items.size();
        this.selectionBar.updateCount(size, size2);
        // For example, 2 selected out of 30 shows the count 2/30, hides the title bar and fills
        // the operate bar with 2 items. With 0 selected, only the operate bar is hidden; the title
        // bar stays hidden and selectMode stays true until onDismiss.
        if (size > 0) {
            this.selectMode = true;
            this.adapter.setSelectMode(true);
            this.titleBar.setVisibility(8);
            this.selectionBar.setVisibility(0);
            HashSet<MediaItem2> hashSet = new HashSet<>();
            Iterator<String> it = this.adapter.getSelectedPaths().iterator();
            while (it.hasNext()) {
                // Wraps each selected path in a new MediaItem2 so the operate bar works on item
                // objects rather than strings.
                MediaItem2 mediaItem = new MediaItem2(getContext());
                mediaItem.setPath(it.next());
                hashSet.add(mediaItem);
            }
            // The cast needs the host to be an AppCompatActivity, because the operate bar is given
            // its fragment manager.
            this.selectedBar.setSelection(0, hashSet, ((androidx.appcompat.app.AppCompatActivity) getActivity()).getSupportFragmentManager());
            return;
        }
        this.selectedBar.setSelection(8, null, null);
    }

    private boolean isPickerMode() {
        // Returns false when the fragment is detached, the host is finishing, or the host is not a
        // PlaybackControl. Otherwise it asks the host each time, so the answer can change between
        // calls.
        if (getActivity() != null && !getActivity().isFinishing() && (getActivity() instanceof PlaybackControl)) {
            return ((PlaybackControl) getActivity()).isPlaying();
        }
        return false;
    }

    @Override
    public void onDataEvent(DataManager.DataEvent streamEvent) {
        // Events other than IMAGES are ignored.
        if (streamEvent == DataManager.DataEvent.IMAGES) {
            if (this.items == null) {
                this.items = new ArrayList();
            }
            List<String> paths = DataManager.getInstance().getImagePaths();
            // A null list leaves the current items untouched and also skips the pager load at the
            // end.
            if (paths == null) {
                return;
            }
            // Replaces the whole list, including any AdSlot3 objects inserted earlier.
            // pageLoader.load at the end runs again after every refresh.
            this.items.clear();
            this.items.addAll(paths);
            if (this.items != null && this.items.size() > 0) {
                this.emptyView.setVisibility(8);
                this.containerLayout.setVisibility(0);
                animateIn();
                // initAdapter must come before applyItems, which uses the adapter. updateRotation
                // then applies the items a second time.
                initAdapter();
                applyItems();
                updateRotation();
                if (isPickerMode()) {
                    PhotoSelection selection = PhotoSelection.getInstance();
                    // When removeMissing reports true, the adapter's selection is replaced with
                    // the paths PhotoSelection still holds.
                    if (selection.removeMissing()) {
                        this.adapter.setSelectedPaths(selection.getPaths());
                    }
                }
            } else {
                // Nothing to show: take this fragment off the screen.
                androidx.fragment.app.FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                if (transaction != null) {
                    transaction.remove(this);
                    // 8194 is FragmentTransaction.TRANSIT_FRAGMENT_CLOSE. commitAllowingStateLoss
                    // still commits after the host has saved its state.
                    transaction.setTransition(8194).commitAllowingStateLoss();
                }
            }
            FeedPager feedPager = this.pageLoader;
            if (feedPager != null) {
                feedPager.load();
            }
        }
    }

    private void animateIn() {
        if (this.containerLayout == null) {
            return;
        }
        if (!this.animated) {
            this.containerLayout.setPivotX(this.pivotX);
            this.containerLayout.setPivotY(this.pivotY);
            this.animated = true;
            // Alpha and scale move together from 0.25 to 1 over 250 ms around the pivot. With the
            // accelerate-decelerate curve, halfway through time the value is 0.25 + 0.75 × 0.5 =
            // 0.625.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.25f, 1.0f);
            ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
                    ImagePickFragment.this.containerLayout.setAlpha(floatValue);
                    ImagePickFragment.this.containerLayout.setScaleX(floatValue);
                    ImagePickFragment.this.containerLayout.setScaleY(floatValue);
                }
            });
            ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
            ofFloat.setDuration(250L);
            ofFloat.start();
        }
    }

    private int getActivityRotation() {
        // Returns 0 when detached. Otherwise the host is cast to PlaybackControl without a type
        // check.
        if (getActivity() != null) {
            return ((PlaybackControl) getActivity()).getRotation();
        }
        return 0;
    }

    @Override
    public void onViewSwiped(View view, int position) {
        List<Object> list;
        // Positions outside items, a null view or a not-yet-loaded list are ignored. AdSlot3
        // entries are ignored after the bounds check.
        if (view == null || (list = this.items) == null || position < 0 || position >= list.size()) {
            return;
        }
        Object obj = this.items.get(position);
        if (!(obj instanceof String)) {
            return;
        }
        EventLogger3.logEventPlain(StringDecryptor.decrypt(""), this.source, null, null, StringDecryptor.decrypt(""));
        String str = (String) obj;
        // While selecting, the cell is toggled. Otherwise ClickThrottle must allow the click and
        // the cell must be a ViewGroup, or nothing happens.
        if (this.selectMode) {
            toggleSelection(position);
        } else if (!ClickThrottle.allowClick() || !(view instanceof ViewGroup)) {
        } else {
            ViewGroup viewGroup = (ViewGroup) view;
            if (viewGroup.getChildCount() == 0) {
                return;
            }
            View childAt = viewGroup.getChildAt(0);
            // The cell's first child is either the image view itself or a FrameLayout around it.
            // Both branches then run the same routing.
            if (childAt instanceof GlideImageView) {
                GlideImageView glideImageView = (GlideImageView) childAt;
                // An image that has not finished loading shows a long toast (length 1) and opens
                // nothing.
                if (glideImageView == null || !glideImageView.getImageLoadingStatus()) {
                    Toast.makeText(getContext().getApplicationContext(), getString(R.string.ku), 1).show();
                    return;
                } else if (this.pickOnly) {
                    if (position <= -1 || position >= this.items.size()) {
                        return;
                    }
                    NavigationHelper.openUrl(getContext(), str, StringDecryptor.decrypt(""), this.source);
                    return;
                } else {
                    // The routing order is: pickOnly first; then sourceType 21 opens the editor;
                    // any other non-zero type goes to openUrlWithCode with the host rotation; type
                    // 0 returns a result or opens the preview. For example, sourceType 5 with
                    // pickOnly false goes to openUrlWithCode.
                    int i = this.sourceType;
                    if (i != 0) {
                        if (i != 21) {
                            NavigationHelper.openUrlWithCode(getActivity(), str, StringDecryptor.decrypt(""), this.source, getActivityRotation());
                            return;
                        }
                        TextBundle textBundle = new TextBundle();
                        textBundle.primary = StringDecryptor.decrypt("");
                        textBundle.secondary = this.source;
                        PhotoEditActivity.startWithFlag(getContext(), textBundle, str, str.contains(StringDecryptor.decrypt("")));
                        return;
                    } else if (this.returnUri) {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        File file = new File(str);
                        getActivity().setResult(-1, new Intent(null, FileUtils3.getImageMediaUri(getActivity(), file)));
                        getActivity().finish();
                        return;
                    } else if (this.returnResult) {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        // Besides the path, album id and title extras, the content Uri of the file
                        // is set as the intent's data.
                        Intent intent = new Intent();
                        File file = new File(str);
                        intent.putExtra(StringDecryptor.decrypt(""), str);
                        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        intent.putExtra(StringDecryptor.decrypt(""), this.albumId);
                        intent.putExtra(StringDecryptor.decrypt(""), this.title);
                        intent.setData(FileUtils3.getImageMediaUri(getActivity(), file));
                        getActivity().setResult(-1, intent);
                        getActivity().finish();
                        return;
                    } else {
                        EventLogger3.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        // With no result requested, the image opens in PreviewActivity and this
                        // screen stays open.
                        Intent intent2 = new Intent(getContext(), PreviewActivity.class);
                        if (position > -1 && position < this.items.size()) {
                            intent2.putExtra(StringDecryptor.decrypt(""), str);
                        }
                        intent2.putExtra(StringDecryptor.decrypt(""), false);
                        intent2.putExtra(StringDecryptor.decrypt(""), false);
                        intent2.putExtra(StringDecryptor.decrypt(""), true);
                        intent2.putExtra(StringDecryptor.decrypt(""), this.title);
                        intent2.putExtra(StringDecryptor.decrypt(""), this.albumId);
                        intent2.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        startActivity(intent2);
                        return;
                    }
                }
            } else if (!(childAt instanceof FrameLayout)) {
                return;
            } else {
                FrameLayout frameLayout = (FrameLayout) childAt;
                // The FrameLayout's first child is cast directly, so it must be the image view. A
                // FrameLayout with no children yields null and shows the toast.
                GlideImageView glideImageView2 = (GlideImageView) frameLayout.getChildAt(0);
                if (glideImageView2 == null || !glideImageView2.getImageLoadingStatus()) {
                    Toast.makeText(getContext().getApplicationContext(), getString(R.string.ku), 1).show();
                    return;
                } else if (this.pickOnly) {
                    if (position <= -1 || position >= this.items.size()) {
                        return;
                    }
                    NavigationHelper.openUrl(getContext(), str, StringDecryptor.decrypt(""), this.source);
                    return;
                } else {
                    // Same routing as in the branch for a bare image view.
                    int type = this.sourceType;
                    if (type != 0) {
                        if (type != 21) {
                            NavigationHelper.openUrlWithCode(getActivity(), str, StringDecryptor.decrypt(""), this.source, getActivityRotation());
                            return;
                        }
                        TextBundle textBundle2 = new TextBundle();
                        textBundle2.primary = StringDecryptor.decrypt("");
                        textBundle2.secondary = this.source;
                        PhotoEditActivity.startWithFlag(getContext(), textBundle2, str, str.contains(StringDecryptor.decrypt("")));
                        return;
                    } else if (this.returnUri) {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        File file2 = new File(str);
                        getActivity().setResult(-1, new Intent(null, FileUtils3.getImageMediaUri(getActivity(), file2)));
                        getActivity().finish();
                        return;
                    } else if (this.returnResult) {
                        if (TextUtils.isEmpty(str)) {
                            return;
                        }
                        Intent intent3 = new Intent();
                        File file2 = new File(str);
                        intent3.putExtra(StringDecryptor.decrypt(""), str);
                        intent3.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        intent3.putExtra(StringDecryptor.decrypt(""), this.albumId);
                        intent3.putExtra(StringDecryptor.decrypt(""), this.title);
                        intent3.setData(FileUtils3.getImageMediaUri(getActivity(), file2));
                        getActivity().setResult(-1, intent3);
                        getActivity().finish();
                        return;
                    } else {
                        EventLogger3.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        Intent intent4 = new Intent(getContext(), PreviewActivity.class);
                        if (position > -1 && position < this.items.size()) {
                            intent4.putExtra(StringDecryptor.decrypt(""), str);
                        }
                        intent4.putExtra(StringDecryptor.decrypt(""), false);
                        intent4.putExtra(StringDecryptor.decrypt(""), false);
                        intent4.putExtra(StringDecryptor.decrypt(""), true);
                        intent4.putExtra(StringDecryptor.decrypt(""), this.title);
                        intent4.putExtra(StringDecryptor.decrypt(""), this.albumId);
                        intent4.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        startActivity(intent4);
                        return;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The pager is destroyed together with the view. initViews builds a new one if the view is
        // created again.
        super.onDestroyView();
        FeedPager feedPager = this.pageLoader;
        if (feedPager != null) {
            feedPager.destroy();
        }
    }
}
