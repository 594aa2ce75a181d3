/*
 * Shows the device's image folders in a draggable panel. loadData queries the folders in the
 * background and hands them to a FilterGroupAdapter inside an EditDisplayLayout, showing a
 * loading, error, empty or content status along the way. Drag progress and state changes from the
 * DragViewLayout go to the AdjustCallback, and a picked image is passed on through onParams. The
 * visible flag gates drag reports, and firstLoad keeps the panel from collapsing the first time it
 * is set up.
 */
package quanodor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import bolts.Task;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.DraggableScrollView;
import defPackage.DragViewLayout;
import common.EditDisplayLayout;
import defPackage.MaterialLabel;
import defPackage.MediaItem;
import defPackage.MediaQuery;

import java.util.List;

public class FilterPageFragment extends BaseHolder<AdjustCallback> implements FilterGroupAdapter.SelectionListener {
    private static final String TAG20 = StringDecryptor.decrypt("");

    private EditDisplayLayout editAdapter;
    private FilterGroupAdapter editDisplayAdapter;
    private boolean firstLoad;
    private Context context;
    private DragViewLayout stateLayout;
    private boolean visible;

    public FilterPageFragment() {
        // Stays true until the first recycle, which skips the collapse that later setups perform.
        this.firstLoad = true;
    }

    @Override
    public void onChildSelected(MediaItem mediaItem, int childPosition) {
        if (operation != null) {
            operation.onParams(mediaItem);
        }
    }

    @Override
    public void bind() {
        // Drag reports stop once the panel is rebound; recycle and onAttach turn them back on.
        this.visible = false;
        if (!this.firstLoad) {
            this.stateLayout.collapse();
        }
    }

    @Override
    public void recycle() {
        this.stateLayout = itemView.findViewById(R.id.md);
        this.context = itemView.getContext();
        this.visible = true;

        // The display layout is created once, reused across later recycles, and sized to fill the
        // drag area.
        if (editAdapter == null) {
            editAdapter = new EditDisplayLayout(this.context);
            stateLayout.setDragContent(editAdapter);
            ViewGroup.LayoutParams params = editAdapter.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            editAdapter.setLayoutParams(params);
        }
        stateLayout.setOnStateChangeListener(new DraggableScrollView.OnStateChangeListener() {
            @Override
            public void onDrag(int state, float ratio, int offset) {
                // Drag offsets are forwarded only while visible, but state changes below are
                // always forwarded.
                if (!visible) {
                    return;
                }
                if (operation != null) {
                    operation.onAdjust(state, ratio, offset);
                }
            }

            @Override
            public void onStateChanged(int type) {
                if (operation != null) {
                    operation.onSelected(type);
                }
            }
        });
        if (!this.firstLoad) {
            this.stateLayout.collapse();
        } else {
            this.firstLoad = false;
        }
        // Every setup starts a new folder query, and onAttach starts one as well.
        loadData();
    }


    /**
     * Only collapses the drag panel; no data is queried again.
     */
    public void reload() {
        if (this.stateLayout != null) {
            this.stateLayout.collapse();
        }
    }

    @Override
    public void onAttach() {
        this.visible = true;
        super.onAttach();
        loadData();
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
    }

    private void loadData() {
        editAdapter.setEditDisplayStatus(EditDisplayLayout.Status.LOADING);
        // Status stays LOADING until the background query finishes, and the result is handled on
        // the UI thread.
        Task.callInBackground(this::queryGroups).continueWith(this::handleResult, Task.UI_THREAD_EXECUTOR);
    }

    private List queryGroups() throws Exception {
        return MediaQuery.queryImageFolders(this.context);
    }

    private Object handleResult(Task result) throws Exception {
        if (result.isFaulted()) {
            // A failed query is passed on as a null list, which showGroups shows as an error.
            showGroups(null);
            return null;
        }
        List sceneList = (List) result.getResult();
        showGroups(sceneList);
        return null;
    }

    private void showGroups(List<MaterialLabel> sceneList) {
        if (sceneList == null) {
            this.editAdapter.setEditDisplayStatus(EditDisplayLayout.Status.ERROR);
            return;
        }
        if (editDisplayAdapter == null) {
            // The context is cast to FragmentActivity, so the panel must sit inside one. The
            // adapter and fragment manager are set up once, and the adapter then receives each new
            // list.
            this.editAdapter.setFragmentManager(((FragmentActivity) this.context).getSupportFragmentManager());
            this.editDisplayAdapter = new FilterGroupAdapter();
        }
        this.editDisplayAdapter.setItems(sceneList);
        this.editDisplayAdapter.setSelectionListener(this);
        this.editAdapter.setEditDisplayAdapter(this.editDisplayAdapter);
        if (sceneList.isEmpty()) {
            this.editAdapter.setEditDisplayStatus(EditDisplayLayout.Status.EMPTY);
        } else {
            this.editAdapter.setEditDisplayStatus(EditDisplayLayout.Status.CONTENT);
        }
    }

    @Override
    public void onDetach() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.el;
    }
}
