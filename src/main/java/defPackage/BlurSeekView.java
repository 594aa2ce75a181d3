/*
 * A vertical panel pairs a horizontal row of four blur choices with a size slider and reports what
 * the user does through BlurListener. initView inflates the layout, sets the slider to
 * defaultProgress, widens the slider's touch area and builds the menu adapter from getBlurList
 * with index 1 selected. Picking a menu item logs an event, hides the slider row for the order-0
 * item and shows it for the others, then passes the item's order to the listener. Slider callbacks
 * forward the progress value and the start and stop of each drag, and resetSeekBar puts selection
 * and progress back to their initial state.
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
import com.ellevan.bean.TrackSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quanodor.BlurMenuAdapter;
import quanodor.EventLogger;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class BlurSeekView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {
    /**
     * Stays null until setBlurListener is called; every callback checks for null, so events that
     * happen before then are dropped.
     */
    private BlurListener blurListener;
    private BlurMenuAdapter blurAdapter;
    /**
     * Progress applied both at construction and by resetSeekBar.
     */
    private final int defaultProgress;
    /**
     * Created on first use in findViewCached and keyed by view id.
     */
    private HashMap viewCache;

    public BlurSeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Must be assigned before initView runs, because initView reads it; if the order were
        // swapped, the slider would start at 0.
        this.defaultProgress = 13;
        initView();
    }

    public final void setBlurListener(BlurListener listener) {
        this.blurListener = listener;
    }

    /**
     * Forwards the progress whether or not the user made the change, so once a listener is set,
     * the setProgress call in resetSeekBar also reaches onBlurSizeChanged whenever the value
     * actually changes.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        BlurListener listener = this.blurListener;
        if (listener != null) {
            listener.onBlurSizeChanged(i);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        BlurListener listener = this.blurListener;
        if (listener != null) {
            listener.onSeekStart();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        BlurListener listener = this.blurListener;
        if (listener != null) {
            listener.onSeekStop();
        }
    }

    /**
     * Restores index 1, the same selection initView starts with. It also re-shows the slider row,
     * which may have been hidden by choosing the order-0 item.
     */
    public final void resetSeekBar() {
        BlurMenuAdapter adapter = this.blurAdapter;
        if (adapter != null) {
            adapter.selectPosition(1);
            adapter.notifyDataSetChanged();
        }
        LinearLayout seekLayout = (LinearLayout) findViewCached(R.id.rl_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(seekLayout, StringDecryptor.decrypt(""));
        seekLayout.setVisibility(0);
        SeekBar seekBar = (SeekBar) findViewCached(R.id.size_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, StringDecryptor.decrypt(""));
        seekBar.setProgress(this.defaultProgress);
    }

    private final void initView() {
        LinearLayout.inflate(getContext(), R.layout.ec, this);
        // Orientation 1 is VERTICAL.
        setOrientation(1);
        LinearLayout seekLayout = (LinearLayout) findViewCached(R.id.rl_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(seekLayout, StringDecryptor.decrypt(""));
        seekLayout.setVisibility(0);
        SeekBar seekBar = (SeekBar) findViewCached(R.id.size_seek_bar);
        Intrinsics.checkExpressionValueIsNotNull(seekBar, StringDecryptor.decrypt(""));
        // The initial progress is set before the change listener is attached on the next line, so
        // it raises no callback.
        seekBar.setProgress(this.defaultProgress);
        ((SeekBar) findViewCached(R.id.size_seek_bar)).setOnSeekBarChangeListener(this);
        // Forward touches near the seek bar to it, clamped to its horizontal bounds.
        ((LinearLayout) findViewCached(R.id.rl_seek_bar)).setOnTouchListener(new View.OnTouchListener() {
            // The band test, x clamp and fixed y let a finger that is slightly off the thin bar
            // still drag it.
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                Rect rect = new Rect();
                ((SeekBar) BlurSeekView.this.findViewCached(R.id.size_seek_bar)).getHitRect(rect);
                Intrinsics.checkExpressionValueIsNotNull(motionEvent, StringDecryptor.decrypt(""));
                boolean z = false;
                // Accepts touches up to 50 px above or below the bar's hit rect; with top 200 and
                // bottom 240, y from 150 to 290 passes.
                if (motionEvent.getY() >= ((float) (rect.top - 50)) && motionEvent.getY() <= ((float) (rect.bottom + 50))) {
                    // Every forwarded event uses the same vertical position, so only the
                    // horizontal motion affects the bar.
                    float centerY = ((float) rect.top) + (((float) rect.height()) / 2.0f);
                    // Shifts x by the bar's left edge and clamps it to the bar's width; with left
                    // 40 and width 300, a touch at 10 becomes 0 and one at 400 becomes 300.
                    float x = motionEvent.getX() - ((float) rect.left);
                    if (x < ((float) 0)) {
                        x = 0.0f;
                    } else if (x > ((float) rect.width())) {
                        x = (float) rect.width();
                    }
                    // Copies the down time, event time, action and meta state, so the bar sees one
                    // continuous gesture.
                    MotionEvent obtain = MotionEvent.obtain(motionEvent.getDownTime(), motionEvent.getEventTime(), motionEvent.getAction(), x, centerY, motionEvent.getMetaState());
                    z = ((SeekBar) BlurSeekView.this.findViewCached(R.id.size_seek_bar)).onTouchEvent(obtain);
                }
                // Returns false outside the band, leaving the touch unconsumed.
                return z;
            }
        });
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.recycler_list);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        // Orientation 0 with no reversal gives a left-to-right row.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        BlurMenuAdapter adapter = new BlurMenuAdapter(getContext(), getBlurList());
        // Index 1 holds the item whose order is 1, because getBlurList keeps list index and order
        // equal.
        adapter.setSelectedPosition(1);
        adapter.setListener(new BlurMenuAdapter.OnMenuBlurClickListener() {
            @Override
            public final void onMenuBlurClick(TrackSettings item) {
                BlurSeekView owner = BlurSeekView.this;
                Intrinsics.checkExpressionValueIsNotNull(item, StringDecryptor.decrypt(""));
                owner.showBlurTip(item);
                LinearLayout layout = (LinearLayout) BlurSeekView.this.findViewCached(R.id.rl_seek_bar);
                Intrinsics.checkExpressionValueIsNotNull(layout, StringDecryptor.decrypt(""));
                // Visibility 8 is GONE and 0 is VISIBLE, so only the order-0 entry removes the
                // slider.
                layout.setVisibility(item.getOrder() == 0 ? 8 : 0);
                BlurListener listener = BlurSeekView.this.blurListener;
                if (listener != null) {
                    listener.onBlurSelected(item.getOrder());
                }
            }
        });
        RecyclerView list = (RecyclerView) findViewCached(R.id.recycler_list);
        Intrinsics.checkExpressionValueIsNotNull(list, StringDecryptor.decrypt(""));
        list.setAdapter(adapter);
        // Kept so resetSeekBar can reset the selection; until this line runs, resetSeekBar skips
        // that step.
        this.blurAdapter = adapter;
    }

    /**
     * Picks a label for orders 0 to 3 and logs it; any other order returns early and logs nothing.
     */
    private final void showBlurTip(TrackSettings item) {
        int order = item.getOrder();
        String str;
        if (order != 0) {
            if (order != 1) {
                if (order != 2) {
                    if (order != 3) {
                        return;
                    }
                    str = StringDecryptor.decrypt("");
                } else {
                    str = StringDecryptor.decrypt("");
                }
            } else {
                str = StringDecryptor.decrypt("");
            }
        } else {
            str = StringDecryptor.decrypt("");
        }
        EventLogger.logEvent(StringDecryptor.decrypt(""), null, null, StringDecryptor.decrypt(""), null, null, null, null, str, null, null, null, 3830, null);
    }

    /**
     * Builds four entries with orders 0 to 3 in list order; setStartOffset is given a drawable
     * resource id, the order-1 entry has its hidden flag set, and the last two are marked locked.
     */
    private final List<TrackSettings> getBlurList() {
        ArrayList arrayList = new ArrayList();
        TrackSettings firstItem = new TrackSettings();
        firstItem.setStartOffset(R.drawable.rq);
        firstItem.setTitle(getResources().getString(R.string.q8));
        firstItem.setOrder(0);
        arrayList.add(firstItem);
        TrackSettings secondItem = new TrackSettings();
        secondItem.setStartOffset(R.drawable.ro);
        secondItem.setTitle(getResources().getString(R.string.kc));
        secondItem.setHidden(true);
        secondItem.setOrder(1);
        arrayList.add(secondItem);
        TrackSettings thirdItem = new TrackSettings();
        thirdItem.setStartOffset(R.drawable.rr);
        thirdItem.setTitle(getResources().getString(R.string.cu));
        thirdItem.setOrder(2);
        thirdItem.setLocked(true);
        arrayList.add(thirdItem);
        TrackSettings fourthItem = new TrackSettings();
        fourthItem.setStartOffset(R.drawable.rp);
        fourthItem.setTitle(getResources().getString(R.string.ls));
        fourthItem.setOrder(3);
        fourthItem.setLocked(true);
        arrayList.add(fourthItem);
        return (List) arrayList;
    }

    /**
     * Memoizes findViewById by id. A null result is stored too, but get then returns null again,
     * so missing ids are looked up on every call. Entries are never cleared, so a view swapped in
     * after inflation would not be picked up.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    /**
     * onBlurSelected receives the chosen item's order, onBlurSizeChanged the raw slider progress,
     * and onSeekStart and onSeekStop bracket each user drag.
     */
    public interface BlurListener {
        void onBlurSelected(int i);

        void onBlurSizeChanged(int i);

        void onSeekStart();

        void onSeekStop();
    }
}
