/*
 * A frame pairs a horizontal tool menu with a slider that edits an EffectParams obtained from
 * PortraitListener. setEditMenuManager has to be called before setSubMenu, because refreshMenu
 * builds menu holders through the manager and adds nothing while it is null. Choosing a menu item
 * logs an event, and updateSeekState then either sets the slider range for that item or hides the
 * slider and tells the listener. Slider moves return through SeekCallback, which moves the menu
 * selection and writes the rounded value into EffectParams before passing it to applyPortrait.
 * needsRefresh marks a pending selection clear that resumeRefresh carries out.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;
import java.util.List;

import quanodor.AndroidUtils;
import quanodor.BaseOperation;
import quanodor.EffectParams;
import quanodor.EventLogger;
import kotlin.jvm.functions.Function3;
import quanodor.Holder;
import kotlin.jvm.internal.Intrinsics;
import quanodor.ItemNode;
import kotlin.jvm.internal.Lambda;
import quanodor.SliderController;
import quanodor.SliderRange;
import quanodor.StringDecryptor;
import quanodor.SubMenuSelectListener;
import quanodor.ToolMenuAdapter;
import quanodor.ToolMenuProvider;
import kotlin.Unit;

public final class PortraitSeekView extends FrameLayout {
    /**
     * Created once in initViews and bound to progressView.
     */
    private SliderController seekHelper;
    private PortraitListener portraitListener;
    /**
     * refreshMenu skips any item already present as a key, and reset empties the map.
     */
    private final HashMap<ItemNode, BaseOperation> menuViews = new HashMap<>();
    private ToolMenuProvider editMenuManager;
    private ToolMenuAdapter menuAdapter;
    private List<? extends ItemNode> subMenu;
    private HorizontalSeekBarView progressView;
    private RecyclerView recyclerView;
    /**
     * Set when the slider is hidden by a menu rebuild or by the 10207 item, cleared when a slider
     * item is chosen, and consumed by resumeRefresh.
     */
    private boolean needsRefresh;

    public PortraitSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        initViews();
    }

    public final void setPortraitListener(PortraitListener listener) {
        this.portraitListener = listener;
    }

    /**
     * Rebuilds the menu right away, so the manager must already be set.
     */
    public final void setSubMenu(List<? extends ItemNode> items) {
        this.subMenu = items;
        refreshMenu();
    }

    public final void setEditMenuManager(ToolMenuProvider manager) {
        Intrinsics.checkParameterIsNotNull(manager, StringDecryptor.decrypt(""));
        this.editMenuManager = manager;
    }

    /**
     * Drops the selection to -1 before clearing the items, then hides the slider with visibility 8
     * (GONE).
     */
    public final void reset() {
        ToolMenuAdapter adapter = this.menuAdapter;
        if (adapter != null) {
            adapter.setSelectedPosition(-1);
        }
        ToolMenuAdapter currentAdapter = this.menuAdapter;
        if (currentAdapter != null) {
            currentAdapter.clear();
        }
        this.menuViews.clear();
        HorizontalSeekBarView seekBarView = this.progressView;
        if (seekBarView != null) {
            seekBarView.setVisibility(8);
        }
    }

    /**
     * Clears the adapter selection only when a rebuild or hide left the flag set, then resets the
     * flag so repeat calls do nothing.
     */
    public final void resumeRefresh() {
        if (this.needsRefresh) {
            ToolMenuAdapter adapter = this.menuAdapter;
            if (adapter != null) {
                adapter.clearSelection();
            }
            this.needsRefresh = false;
        }
    }

    private final void initViews() {
        // Inflates only into an empty frame, so children are never added twice.
        if (getChildCount() == 0) {
            FrameLayout.inflate(getContext(), R.layout.ej, this);
        }
        View progressView = findViewById(R.id.dq);
        HorizontalSeekBarView seekBarView = (HorizontalSeekBarView) progressView;
        seekBarView.setVisibility(8);
        if (this.seekHelper == null) {
            Intrinsics.checkExpressionValueIsNotNull(progressView, StringDecryptor.decrypt(""));
            this.seekHelper = new SliderController(seekBarView);
        }
        this.progressView = seekBarView;
        RecyclerView recycler = (RecyclerView) findViewById(R.id.g8);
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), 0, false));
        // Guards against stacking a second decoration, which would double the end padding.
        if (recycler.getItemDecorationCount() == 0) {
            recycler.addItemDecoration(new MenuSpacingDecoration());
        }
        if (this.menuAdapter == null) {
            this.menuAdapter = new ToolMenuAdapter();
        }
        this.recyclerView = recycler;
        ToolMenuAdapter adapter = this.menuAdapter;
        if (adapter != null) {
            adapter.setSelectListener(new SubMenuSelectListener() {
                @Override
                public final void onSubMenuSelect(Holder holder) {
                    PortraitSeekView owner = PortraitSeekView.this;
                    Intrinsics.checkExpressionValueIsNotNull(holder, StringDecryptor.decrypt(""));
                    owner.showCrossTip(holder);
                    PortraitSeekView target = PortraitSeekView.this;
                    PortraitListener listener = target.portraitListener;
                    // With no listener, params is null and updateSeekState changes nothing.
                    target.updateSeekState(listener != null ? listener.getPortrait() : null, holder);
                }
            });
        }
        ToolMenuAdapter scrollAdapter = this.menuAdapter;
        if (scrollAdapter != null) {
            scrollAdapter.setScrollListener(new ToolMenuAdapter.ScrollCenterListener() {
                @Override
                public final void scrollToCenter(View view) {
                    Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                    // Offset is the item's center minus half the screen width; with a 1080 px
                    // screen, left 700 and width 140, the list scrolls 770 - 540 = 230 px. getLeft
                    // is measured within the RecyclerView.
                    int halfScreen = (int) (AndroidUtils.getScreenWidth(view.getContext()) / 2);
                    int offset = view.getLeft() + view.getWidth() / 2 - halfScreen;
                    RecyclerView list = PortraitSeekView.this.recyclerView;
                    if (list != null) {
                        list.smoothScrollBy(offset, 0);
                    }
                }
            });
        }
        SliderController helper = this.seekHelper;
        if (helper != null) {
            // A three-argument Kotlin function object; invoke unboxes the Number arguments and
            // returns Unit.
            final class SeekCallback extends Lambda implements Function3 {
                @Override
                public Object invoke(Object type, Object value, Object position) {
                    onSeekChanged(((Number) type).intValue(), ((Number) value).floatValue(), ((Number) position).floatValue());
                    return Unit.INSTANCE;
                }

                public final void onSeekChanged(int type, float value, float position) {
                    ToolMenuAdapter menu = PortraitSeekView.this.menuAdapter;
                    if (menu != null) {
                        // Rounds the position to the nearest index: 2.4 selects 2 and 2.6 selects
                        // 3.
                        menu.setSelectedPosition((int) (position + 0.5f));
                    }
                    PortraitSeekView.this.applyPortraitValue(type, value);
                }

                SeekCallback() {
                    super(3);
                }
            }
            helper.setCallback(new SeekCallback());
        }
    }

    /**
     * Only positions 10201, 10207 and 10208 have labels; any other position returns without
     * logging.
     */
    private final void showCrossTip(Holder<Object> holder) {
        int position = holder.getItem().position;
        String str;
        if (position != 10201) {
            if (position != 10207) {
                if (position != 10208) {
                    return;
                }
                str = StringDecryptor.decrypt("");
            } else {
                str = StringDecryptor.decrypt("");
            }
        } else {
            str = StringDecryptor.decrypt("");
        }
        EventLogger.logEvent(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, null, str, null, null, null, 3830, null);
    }

    /**
     * Clears the adapter and adds one holder per item in order. An item is skipped if it is
     * already in menuViews, if there is no manager, or if createItem returns null. Each holder
     * gets the manager's handler and its item before it is added.
     */
    private final void refreshMenu() {
        ToolMenuAdapter adapter = this.menuAdapter;
        if (adapter != null) {
            adapter.clear();
        }
        List<? extends ItemNode> items = this.subMenu;
        if (items != null) {
            for (ItemNode item : items) {
                if (!this.menuViews.containsKey(item)) {
                    ToolMenuProvider manager = this.editMenuManager;
                    if (manager != null) {
                        Holder holder = manager.createItem(item);
                        if (holder != null) {
                            ToolMenuProvider currentManager = this.editMenuManager;
                            holder.setOperation(currentManager != null ? currentManager.getHandler(item) : null);
                            holder.setItem(item);
                            ToolMenuAdapter menu = this.menuAdapter;
                            if (menu != null) {
                                menu.addItem(holder);
                            }
                        }
                    }
                }
            }
        }
        RecyclerView recycler = this.recyclerView;
        if (recycler != null) {
            // The adapter is attached again on every rebuild.
            recycler.setAdapter(this.menuAdapter);
        }
        ToolMenuAdapter menu = this.menuAdapter;
        // When ensureSelection returns non-null, the list is redrawn, the slider is hidden and
        // needsRefresh is set, so resumeRefresh later clears that selection.
        if (menu != null && menu.ensureSelection() != null) {
            ToolMenuAdapter currentMenu = this.menuAdapter;
            if (currentMenu != null) {
                currentMenu.notifyDataSetChanged();
            }
            HorizontalSeekBarView seekBarView = this.progressView;
            if (seekBarView != null) {
                seekBarView.setVisibility(8);
            }
            this.needsRefresh = true;
        }
    }

    /**
     * Chooses the slider setup from the item's position. 10201 edits startValue over 0 to 100 with
     * default 50 as type 0, 10208 edits rotation over 0 to 100 with default 0 as type 7, and 10207
     * hides the slider and calls onPortraitHidden. Any other position, or null params, changes
     * nothing.
     */
    private final void updateSeekState(EffectParams params, Holder<?> holder) {
        ItemNode item = holder.getItem();
        if (params != null) {
            SliderRange state = new SliderRange();
            int position = item.position;
            int type = 0;
            if (position != 10201) {
                if (position == 10207) {
                    // Unlike the two slider items, this branch returns before touching the slider
                    // range.
                    this.needsRefresh = true;
                    HorizontalSeekBarView seekBarView = this.progressView;
                    if (seekBarView != null) {
                        seekBarView.setVisibility(8);
                    }
                    PortraitListener listener = this.portraitListener;
                    if (listener != null) {
                        listener.onPortraitHidden();
                        return;
                    }
                    return;
                } else if (position != 10208) {
                    return;
                } else {
                    this.needsRefresh = false;
                    HorizontalSeekBarView rotationBar = this.progressView;
                    if (rotationBar != null) {
                        rotationBar.setVisibility(0);
                    }
                    state.setMin(0.0f);
                    state.setMax(100.0f);
                    state.setDefaultValue(0.0f);
                    state.setValue(params.rotation);
                    type = 7;
                }
            } else {
                this.needsRefresh = false;
                HorizontalSeekBarView startBar = this.progressView;
                if (startBar != null) {
                    startBar.setVisibility(0);
                }
                state.setMin(0.0f);
                state.setMax(100.0f);
                state.setDefaultValue(50.0f);
                state.setValue(params.startValue);
            }
            // applyPortraitValue treats type 0 as startValue and type 7 as rotation, matching the
            // two types set here.
            state.setType(type);
            SliderController helper = this.seekHelper;
            if (helper != null) {
                helper.setRange(state);
            }
        }
    }

    private final void applyPortraitValue(int type, float value) {
        PortraitListener listener = this.portraitListener;
        if (listener != null) {
            EffectParams params = listener.getPortrait();
            if (params != null) {
                // Rounds half up by adding 0.5 and truncating, so 49.6 is stored as 50.0 and 49.4
                // as 49.0.
                float rounded = (float) ((int) (value + 0.5f));
                // For any type other than 0 or 7, no field changes, but applyPortrait is still
                // called.
                if (type != 0) {
                    if (type == 7) {
                        params.rotation = rounded;
                    }
                } else {
                    params.startValue = rounded;
                }
                listener.applyPortrait(params);
            }
        }
    }

    /**
     * getPortrait supplies the params to edit, and may return null; applyPortrait receives them
     * after each slider change; onPortraitHidden fires when the 10207 item is chosen.
     */
    public interface PortraitListener {
        void applyPortrait(EffectParams params);

        EffectParams getPortrait();

        void onPortraitHidden();
    }
}
