/*
 * Panel of skin-adjustment controls: three seek bars (alpha, level, enhance) and a horizontal list
 * of preset colours, whose input is relayed to one SkinListener. The constructor inflates the
 * layout and wires every control once in setupViews. setSkinType then switches between two modes:
 * the alpha bar with the colour list, or the level and enhance bars. Progress values go out
 * through the matching value callback, while all three bars share the same tracking start and stop
 * calls. Until setSkinListener is called, every event is dropped.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class SkinPanelView extends LinearLayout {
    /**
     * Built once in setupViews from the colour array resource, with position 0 preselected.
     */
    private ColorAdapter colorAdapter;
    /**
     * Created lazily on the first lookup; maps a view id to the view found in this panel's
     * inflated hierarchy.
     */
    private HashMap viewCache;
    /**
     * Null until setSkinListener is called; every callback checks it first, so events before then
     * are lost.
     */
    private SkinListener skinListener;

    /** Looks up a child view by id, caching the result (also a missing one). */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null from the map looks the same for an absent key and a stored null, so an id that
        // findViewById cannot resolve is searched again on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Value callbacks carry the raw SeekBar progress, in the range the layout gives each bar;
     * onColorSelected carries the int read from the colour array.
     */
    public interface SkinListener {
        void onAlphaChanged(int value);

        void onColorSelected(int color);

        void onEnhanceChanged(int value);

        void onLevelChanged(int value);

        void onTrackingStart();

        void onTrackingStop();
    }

    /**
     * Replaces any earlier listener; passing null silences the panel again.
     */
    public final void setSkinListener(SkinListener skinListener) {
        this.skinListener = skinListener;
    }

    public SkinPanelView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Runs after super so the layout is inflated into this view before any cached lookup or
        // listener wiring.
        setupViews();
    }

    public final void setSkinType(int i) {
        // Mode 0 shows the alpha bar and the colour list and hides level and enhance; any other
        // value, for example 1 or -1, takes the second branch, which shows level and enhance and
        // hides the alpha bar and the list.
        if (i == 0) {
            LinearLayout rl_alpha_seek_bar = (LinearLayout) _$_findCachedViewById(R.id.rl_alpha_seek_bar);
            // Each null check throws if the id is missing from the inflated layout, so a layout
            // mismatch fails here at once.
            Intrinsics.checkExpressionValueIsNotNull(rl_alpha_seek_bar, StringDecryptor.decrypt(""));
            rl_alpha_seek_bar.setVisibility(0);
            LinearLayout rl_level_seek_bar = (LinearLayout) _$_findCachedViewById(R.id.rl_level_seek_bar);
            Intrinsics.checkExpressionValueIsNotNull(rl_level_seek_bar, StringDecryptor.decrypt(""));
            rl_level_seek_bar.setVisibility(8);
            LinearLayout rl_enhance_seek_bar = (LinearLayout) _$_findCachedViewById(R.id.rl_enhance_seek_bar);
            Intrinsics.checkExpressionValueIsNotNull(rl_enhance_seek_bar, StringDecryptor.decrypt(""));
            rl_enhance_seek_bar.setVisibility(8);
            RecyclerView recycler_list = (RecyclerView) _$_findCachedViewById(R.id.recycler_list);
            Intrinsics.checkExpressionValueIsNotNull(recycler_list, StringDecryptor.decrypt(""));
            recycler_list.setVisibility(0);
            return;
        }
        // Visibility 8 is GONE, so the hidden rows also give up their space in the vertical
        // layout.
        LinearLayout rl_alpha_seek_bar2 = (LinearLayout) _$_findCachedViewById(R.id.rl_alpha_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(rl_alpha_seek_bar2, StringDecryptor.decrypt(""));
        rl_alpha_seek_bar2.setVisibility(8);
        LinearLayout rl_level_seek_bar2 = (LinearLayout) _$_findCachedViewById(R.id.rl_level_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(rl_level_seek_bar2, StringDecryptor.decrypt(""));
        rl_level_seek_bar2.setVisibility(0);
        LinearLayout rl_enhance_seek_bar2 = (LinearLayout) _$_findCachedViewById(R.id.rl_enhance_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(rl_enhance_seek_bar2, StringDecryptor.decrypt(""));
        rl_enhance_seek_bar2.setVisibility(0);
        RecyclerView recycler_list2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_list);
        Intrinsics.checkExpressionValueIsNotNull(recycler_list2, StringDecryptor.decrypt(""));
        recycler_list2.setVisibility(8);
    }

    private final void setupViews() {
        // Inflating with this view as root attaches the children directly; orientation 1 stacks
        // them vertically.
        LinearLayout.inflate(getContext(), R.layout.ek, this);
        setOrientation(1);
        ((SeekBar) _$_findCachedViewById(R.id.alpha_size_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onAlphaChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                // Start and stop are the same calls for all three bars, so the listener cannot
                // tell which bar is being dragged.
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onTrackingStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onTrackingStop();
                }
            }
        });
        ((SeekBar) _$_findCachedViewById(R.id.level_size_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onLevelChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onTrackingStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onTrackingStop();
                }
            }
        });
        ((SeekBar) _$_findCachedViewById(R.id.enhance_size_seek_bar)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onEnhanceChanged(i);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onTrackingStart();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Intrinsics.checkParameterIsNotNull(seekBar, StringDecryptor.decrypt(""));
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onTrackingStop();
                }
            }
        });
        // Touches near the alpha seek bar are forwarded to it, clamped to its horizontal bounds.
        ((LinearLayout) _$_findCachedViewById(R.id.rl_alpha_seek_bar)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                Rect rect = new Rect();
                ((SeekBar) SkinPanelView.this._$_findCachedViewById(R.id.alpha_size_seek_bar)).getHitRect(rect);
                Intrinsics.checkExpressionValueIsNotNull(motionEvent, StringDecryptor.decrypt(""));
                // Touches up to 50 pixels above or below the bar's hit rect are accepted; with top
                // 100 and bottom 140, y from 50 to 190 passes, while y 40 returns false and the
                // row does not consume the event.
                float f = 50;
                if (motionEvent.getY() < rect.top - f || motionEvent.getY() > rect.bottom + f) {
                    return false;
                }
                // The forwarded y is the hit rect's vertical midpoint, 100 + 40 / 2 = 120 in the
                // example above, so vertical drift of the finger has no effect.
                float height = rect.top + ((float) rect.height() / 2);
                // x is taken relative to the bar's left edge and clamped to [0, width]; with left
                // 20 and width 300, a touch at x 10 becomes 0 and one at x 400 becomes 300.
                float x = motionEvent.getX() - rect.left;
                if (x < 0) {
                    x = 0.0f;
                } else if (x > rect.width()) {
                    x = rect.width();
                }
                // The copy keeps the original down time, event time, action and meta state, so
                // down, move and up reach the seek bar as one continuous gesture.
                MotionEvent obtain = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, height, motionEvent.getMetaState());
                // Returns the seek bar's own result, which tells the touch system whether this
                // gesture stays with the row.
                return ((SeekBar) SkinPanelView.this._$_findCachedViewById(R.id.alpha_size_seek_bar)).onTouchEvent(obtain);
            }
        });
        RecyclerView recycler_list = (RecyclerView) _$_findCachedViewById(R.id.recycler_list);
        Intrinsics.checkExpressionValueIsNotNull(recycler_list, StringDecryptor.decrypt(""));
        // Orientation 0 is horizontal and false means the list is not reversed, so colours run
        // left to right in resource order.
        recycler_list.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        ColorAdapter colorAdapter = new ColorAdapter(getContext(), getDataList());
        // Position 0 is marked selected before the selection listener is attached.
        colorAdapter.setSelectedPosition(0);
        colorAdapter.setOnItemSelectListener(new ColorAdapter.OnItemSelectListener() {
            @Override // defPackage.ColorAdapter.OnItemSelectListener
            public final void onItemSelected(ColorItem colorItem) {
                SkinPanelView.SkinListener skinListener = SkinPanelView.this.skinListener;
                if (skinListener != null) {
                    skinListener.onColorSelected(colorItem.getColor());
                }
            }
        });
        RecyclerView recycler_list2 = (RecyclerView) _$_findCachedViewById(R.id.recycler_list);
        Intrinsics.checkExpressionValueIsNotNull(recycler_list2, StringDecryptor.decrypt(""));
        recycler_list2.setAdapter(colorAdapter);
        // Kept in a field after the RecyclerView has received it as its adapter.
        this.colorAdapter = colorAdapter;
    }

    /**
     * Creates one ColorItem per entry of the integer array resource, in resource order; an empty
     * array gives an empty list.
     */
    private final List<ColorItem> getDataList() {
        ArrayList arrayList = new ArrayList();
        for (int i : getResources().getIntArray(R.array.k)) {
            ColorItem colorItem = new ColorItem();
            colorItem.setColor(i);
            arrayList.add(colorItem);
        }
        return arrayList;
    }
}
