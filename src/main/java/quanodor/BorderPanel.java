/*
 * Panel holder that lets the user tune a shadow's opacity, blur and distance. bind() finds its
 * views, fills a horizontal RecyclerView with child tool holders built by ToolPanelManager from
 * item.children, and loads the current ShadowParam from the operation. Picking an entry in
 * ToolMenuAdapter shows or hides the seek bar and passes the item to the operation. Moving the
 * seek bar writes the field tied to the selected entry into the shared shadowParam and sends it to
 * operation.applyShadow. Close and save route to the operation, and a guide bubble on the save
 * button is dismissed by a delayed message 1 or by recycle().
 */
package quanodor;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.HorizontalSeekBarView;

import java.util.HashMap;
import java.util.Map;

public class BorderPanel extends BaseHolder<ShadowItemSource> implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private View container;
    private TextView titleView;
    private ToolPanelManager toolPanelManager;
    private RecyclerView recyclerView;
    private HorizontalSeekBarView seekBar;
    private GuideBuilder guide;
    private ShadowParam shadowParam;
    private ToolMenuAdapter adapter;
    /**
     * Children whose node is a key here are left out of the menu by refreshItems; this class only
     * ever creates the map empty.
     */
    private Map<ItemNode, BaseOperation> operationMap;
    private ImageView saveButton;

    /**
     * Main-thread handler: bind() posts message 1 3000 ms after showing the guide, so the guide
     * closes itself about three seconds later, and recycle() removes any pending 1.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1 && guide != null) {
                guide.dismiss();
            }
        }
    };

    public BorderPanel(ToolPanelManager manager) {
        toolPanelManager = manager;
        adapter = new ToolMenuAdapter();
        adapter.setSelectListener(this::onItemSelected);
        operationMap = new HashMap<>();
    }

    /**
     * Called by ToolMenuAdapter when an entry is picked. Entries 22014 to 22016 show the seek bar
     * because the listener in refreshItems maps each of them to a shadowParam field, while 22017
     * hides it. The item then goes to the operation, and refreshSeekBar moves the bar to the
     * stored value of the new selection.
     */
    private void onItemSelected(Holder holder) {
        switch (holder.getItem().position) {
            case 22014:
                seekBar.setVisibility(View.VISIBLE);
                break;
            case 22015:
                seekBar.setVisibility(View.VISIBLE);
                break;
            case 22016:
                seekBar.setVisibility(View.VISIBLE);
                break;
            case 22017:
                seekBar.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }

        if (operation != null) {
            operation.onAction(holder.getItem());
        }
        refreshSeekBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.eb;
    }

    @Override
    public int measureDragHeight(View view) {
        // Multiplying before dividing keeps the integer result non-zero for small heights: a 1000
        // px view gives 300, a 333 px view gives 9990 / 100 = 99.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void setItem(ItemNode item) {
        // titleView exists only after bind(), so before that the title is left for bind() to apply
        // from item.
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void onToggle(boolean show) {
        // The early returns keep a repeated toggle from replaying the show-in animation or setting
        // the same visibility again.
        if (show) {
            if (container.getVisibility() == View.VISIBLE) {
                return;
            }
            container.setVisibility(View.VISIBLE);
            ViewAnimator.showIn(container);
        } else {
            if (container.getVisibility() == View.GONE) {
                return;
            }
            container.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before any selection or seek callback, since those handlers use seekBar, adapter
     * and shadowParam set up here; the seek bar starts invisible until an entry that uses it is
     * chosen.
     */
    @Override
    public void bind() {
        View close = itemView.findViewById(R.id.iq);
        saveButton = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        container = itemView.findViewById(R.id.g6);
        container.setVisibility(View.VISIBLE);
        seekBar = itemView.findViewById(R.id.dq);
        seekBar.setVisibility(View.INVISIBLE);
        saveButton.setOnClickListener(this);
        close.setOnClickListener(this);
        recyclerView = itemView.findViewById(R.id.g8);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The check keeps a repeated bind from adding a second decoration, whose insets would be
        // summed with the first and double the edge padding.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int pos = parent.getChildAdapterPosition(view);
                    // pad the first and last items so they can scroll to the center
                    int offset = (int) (AndroidUtils.getScreenWidth(parent.getContext()) / 2.0F - AndroidUtils.dpToPx(parent.getContext(), 35F));
                    // With a 1080 px wide screen and 35 dp = 105 px at density 3, offset is 540 -
                    // 105 = 435 px, added left of the first item and right of the last.
                    if (pos == 0) {
                        outRect.left = offset;
                    } else if (parent.getAdapter() != null) {
                        // pos + 1 equal to the item count marks the last item; in a one-item list
                        // pos 0 matches first, so only the left padding is added.
                        if (pos + 1 == parent.getAdapter().getItemCount()) {
                            outRect.right = offset;
                        }
                    }
                }
            });
        }
        adapter.setScrollListener(this::centerOnView);
        recyclerView.setAdapter(adapter);

        // The operation is reset before its shadow parameters are read; when it has none, the
        // defaults of a new ShadowParam (0.2, 0.2, 20) are used. Without an operation shadowParam
        // keeps its earlier value.
        if (operation != null) {
            operation.reset();
            shadowParam = operation.getShadowParam();
            if (shadowParam == null) {
                shadowParam = new ShadowParam();
            }
        }
        // Runs after shadowParam is set above, because refreshItems calls refreshSeekBar, which
        // reads it.
        refreshItems();

        if (item == null || titleView == null) {
            return;
        }

        titleView.setText(item.offsetX);
        // When the guide is enabled for this item's position, the save button gets the alternate
        // icon, the guide is shown above it and message 1 is queued to close it after 3000 ms.
        if (FeatureGuideConfig.DEFAULT.isGuideEnabled(String.valueOf(item.position))) {
            saveButton.setImageResource(R.drawable.a27);
            showGuide(saveButton);
            handler.sendEmptyMessageDelayed(1, 3000);
        } else {
            saveButton.setImageResource(R.drawable.r7);
        }
    }

    /**
     * Scrolls by the gap between the view's center and the screen's horizontal center: a 1080 px
     * screen with a view at left 700 and width 140 gives 700 + 70 - 540 = 230 px to the right;
     * negative results scroll left.
     */
    private void centerOnView(View view) {
        int offset = (int) (AndroidUtils.getScreenWidth(view.getContext()) / 2.0F);
        int scroll = view.getLeft() + view.getWidth() / 2 - offset;
        recyclerView.smoothScrollBy(scroll, 0);
    }

    @Override
    public void onClick(View view) {
        // iq and a_o are the close and save views wired in bind(); neither does anything without
        // an operation.
        switch (view.getId()) {
            case R.id.iq:
                if (operation != null) {
                    operation.close();
                }
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                break;
            default:
        }
    }

    /**
     * Rebuilds the menu from item.children, giving each kept child a holder from ToolPanelManager
     * with its own operation and node; children for which no holder is made are skipped. With no
     * item or no children the adapter stays empty and no seek listener is set.
     */
    private void refreshItems() {
        adapter.clear();
        if (item == null || item.children == null) {
            return;
        }
        for (ItemNode node : item.children) {
            if (operationMap.containsKey(node)) {
                continue;
            }
            Holder h = toolPanelManager.createHolder(node);
            if (h == null) {
                continue;
            }
            h.setOperation(toolPanelManager.getOperation(node));
            h.setItem(node);
            adapter.addItem(h);
        }
        adapter.notifyDataSetChanged();
        refreshSeekBar();
        // The listener reads the adapter's selection on every change, so the field written depends
        // on the entry chosen at that moment.
        seekBar.setOnSeekBarListener(new HorizontalSeekBarView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                Holder cur = adapter.ensureSelection();
                switch (cur.getItem().position) {
                    case 22014:
                        // Opacity and blur are kept as fractions, so progress 45 becomes 0.45;
                        // distance keeps the whole progress value truncated, so 37.8 becomes 37.
                        shadowParam.opacity = progress / 100f;
                        break;
                    case 22015:
                        shadowParam.blur = progress / 100f;
                        break;
                    case 22016:
                        shadowParam.distance = (int) progress;
                        break;
                    default:
                        break;
                }
                // The full shadowParam is sent on every change, including changes made while an
                // entry outside 22014 to 22016 is selected.
                if (operation != null) {
                    operation.applyShadow(shadowParam);
                }
            }

            @Override
            public void onStopTracking() {
                // onAdjustEnd comes once, when the user lets go, after the stream of applyShadow
                // calls.
                if (operation != null) {
                    operation.onAdjustEnd();
                }
            }
        });
    }

    /**
     * Reverse of the seek listener: fractions are scaled by 100, so opacity 0.2 shows as 20, while
     * distance 20 shows as 20 unscaled. Other entries leave the bar as it is, and nothing happens
     * when the adapter has no selection.
     */
    private void refreshSeekBar() {
        Holder cur = adapter.ensureSelection();
        if (cur == null) {
            return;
        }
        switch (cur.getItem().position) {
            case 22014:
                seekBar.setProgress(shadowParam.opacity * 100);
                break;
            case 22015:
                seekBar.setProgress(shadowParam.blur * 100);
                break;
            case 22016:
                seekBar.setProgress(shadowParam.distance);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrop() {

    }

    /**
     * Closes any guide and drops the pending dismiss message so it cannot fire after recycling;
     * nulling recyclerView makes a later recycle skip the adapter detach.
     */
    @Override
    public void recycle() {
        if (guide != null) {
            guide.dismiss();
        }
        handler.removeMessages(1);
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
    }

    /**
     * Only a visible anchor gets a guide. ConfigSync.refreshConfig() is called before each build,
     * and the new guide replaces the field so the handler and recycle() dismiss the latest one.
     */
    private void showGuide(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        ConfigSync.refreshConfig();
        guide = new GuideBuilder.Builder(view.getContext())
                .anchor(view)
                .gravity(Gravity.TOP)
                .backgroundColor(ContextCompat.getColor(view.getContext(), R.color.bx))
                .layout(R.layout.ge)
                .text(R.string.a0j)
                .arrowWidth((float) DensityUtils.dpToPx(13))
                .arrowHeight((float) DensityUtils.dpToPx(6))
                .dismissOnOutside(true)
                .dimAmount(1f)
                .padding(R.dimen.e5)
                .cancelable(true)
                .showArrow(true)
                .autoDismiss(true)
                .build();
        guide.show();
    }
}
