/*
 * A tool panel that drives a bound GraffitiView. It switches the pen, marker or eraser tool and
 * moves an icon highlight to match. Two size sliders, one per tab, report changes to the view and
 * to an optional size listener, and save their value to preferences when a drag ends. Wide touch
 * strips around each slider forward touches to it. Tool selection and resetToDefaults do nothing
 * until setGraffitiView has been called, and tool selection is also blocked after disable().
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import common.ui.tab.TabLayout2;

import com.kyleduo.switchbutton.SwitchButton;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import quanodor.AndroidUtils;
import quanodor.GraffitiView;
import quanodor.PromptStorage;
import quanodor.Selectable;
import quanodor.SelectableItem;
import quanodor.StringDecryptor;
import quanodor.TabSelectionListener;

public class GraffitiToolPanel extends FrameLayout {

    /**
     * fromMarker says which slider sent the event. Pen sizes are raw progress values; marker sizes
     * are progress minus 50.
     */
    public interface OnSizeChangeListener {

        void onSizeChanged(int size, boolean fromMarker);

        void onSizeTrackingStarted(boolean fromMarker);

        void onSizeTrackingStopped(boolean fromMarker);
    }

    private String fromSource;

    private SwitchButton switchButton;
    private TabLayout2 tabLayout;
    private View indicator;
    private ImageView penIcon;
    private ImageView markerIcon;
    private ImageView shapeIcon;
    private TextView sizeText;

    private View penSizeLayout;
    private SeekBar penSizeSeekBar;

    private View markerSizeLayout;
    private GradientSeekBar markerSizeSeekBar;

    /**
     * Only gates the select methods; the sliders and tabs keep working while it is false.
     */
    boolean enabled = true;

    private GraffitiView graffitiView;
    private OnSizeChangeListener sizeListener;

    public GraffitiToolPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Does nothing while disabled or unbound. Sets the pen tool and highlights icon slot 2 through
     * setSmartCropSelect.
     */
    public void selectPen() {
        if (!enabled) return;
        if (graffitiView == null) return;
        graffitiView.setPen(GraffitiView.Pen.PEN);
        setSmartCropSelect(2);
    }

    private void initViews(Context context) {
        inflate(context, R.layout.d4, this);

        switchButton = (SwitchButton) findViewById(R.id.acr);

        penIcon = (ImageView) findViewById(R.id.tm);
        markerIcon = (ImageView) findViewById(R.id.vg);
        shapeIcon = (ImageView) findViewById(R.id.u7);
        sizeText = (TextView) findViewById(R.id.alj);

        // Must run after sizeText is found, because it writes the slider's starting value into
        // that label.
        initSeekBars();

        tabLayout = (TabLayout2) findViewById(R.id.aff);
        // Two tabs with ids 1 and 2. Position 0 shows the pen slider; any other position shows the
        // marker slider.
        ArrayList<Selectable> tabData = new ArrayList<>();
        String penTab = getResources().getString(R.string.vf);
        tabData.add(new SelectableItem(1, penTab, 0, 0));
        String markerTab = getResources().getString(R.string.pz);
        tabData.add(new SelectableItem(2, markerTab, 0, 0));
        tabLayout.setTabData(tabData);
        tabLayout.setOnTabSelectListener(new TabSelectionListener() {

            @Override
            public void onTabSelected(int position) {

                if (position == 0) {
                    penSizeLayout.setVisibility(VISIBLE);
                    markerSizeLayout.setVisibility(GONE);
                } else {
                    penSizeLayout.setVisibility(GONE);
                    markerSizeLayout.setVisibility(VISIBLE);

                }
            }

            @Override
            public void onTabUnselected(int position) {
            }
        });
        indicator = findViewById(R.id.ze);
        // Runs after indicator is found, since setSmartCropSelect changes its visibility.
        setSmartCropSelect(0);

    }

    private void initSeekBars() {
        penSizeSeekBar = (SeekBar) findViewById(R.id.ab3);
        penSizeLayout = findViewById(R.id.a9n);
        sizeText.setText(String.valueOf(penSizeSeekBar.getProgress()));
        penSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (graffitiView == null)
                    return;
                sizeText.setText(String.valueOf(progress));
                // The label shows the raw value, but the view's paint size is value + 10, so 0
                // becomes 10 and 15 becomes 25. While no view is bound, the label and the listener
                // are not updated either.
                graffitiView.setPaintSize(progress + 10);
                if (sizeListener != null)
                    sizeListener.onSizeChanged(progress, false);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (sizeListener != null)
                    sizeListener.onSizeTrackingStarted(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the final pen size only when the drag ends, not on every change.
                PromptStorage.putPrefInt(getContext(), StringDecryptor.decrypt(""), penSizeSeekBar.getProgress());
                if (sizeListener != null)
                    sizeListener.onSizeTrackingStopped(false);
            }
        });
        // Touches anywhere on the pen layout go through the strip filter below.
        penSizeLayout.setOnTouchListener((view, ev) -> dispatchSizeTouch(view, ev));

        markerSizeSeekBar = (GradientSeekBar) findViewById(R.id.ab9);
        markerSizeLayout = findViewById(R.id.a9o);
        markerSizeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (graffitiView == null)
                    return;
                // Sends a value centred on zero, so progress 50 becomes 0 and 20 becomes -30.
                // Unlike the pen slider, it does not set the view's paint size directly.
                if (sizeListener != null)
                    sizeListener.onSizeChanged(progress - 50, true);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (sizeListener != null)
                    sizeListener.onSizeTrackingStarted(true);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Saves the final marker slider value when its drag ends.
                PromptStorage.putPrefInt(getContext(), StringDecryptor.decrypt(""), markerSizeSeekBar.getProgress());
                if (sizeListener != null)
                    sizeListener.onSizeTrackingStopped(true);
            }
        });
        markerSizeLayout.setOnTouchListener((view, ev) -> dispatchMarkerTouch(view, ev));

    }

    /**
     * Accepts touches within 50 px above or below the slider's hit rectangle and returns false for
     * any others. x is converted to slider-local coordinates and clamped to the slider's width,
     * and y is moved to the slider's vertical middle. Example: left 40 and width 600 turn x = 20
     * into 0 and x = 700 into 600. The rebuilt event is passed straight to the slider.
     */
    private boolean dispatchSizeTouch(View v, MotionEvent ev) {
        Rect bounds = new Rect();
        penSizeSeekBar.getHitRect(bounds);
        if (ev.getY() >= (bounds.top - 50) && ev.getY() <= (bounds.bottom + 50)) {
            float y = bounds.top + bounds.height() / 2f;
            float x = ev.getX() - bounds.left;
            if (x < 0) {
                x = 0;
            } else if (x > bounds.width()) {
                x = bounds.width();
            }
            MotionEvent event = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), x, y, ev.getMetaState());
            return penSizeSeekBar.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Same strip and clamping rules as the pen slider, applied to the marker slider.
     */
    private boolean dispatchMarkerTouch(View v, MotionEvent ev) {
        Rect bounds = new Rect();
        markerSizeSeekBar.getHitRect(bounds);
        if (ev.getY() >= (bounds.top - 50) && ev.getY() <= (bounds.bottom + 50)) {
            float y = bounds.top + bounds.height() / 2f;
            float x = ev.getX() - bounds.left;
            if (x < 0) {
                x = 0;
            } else if (x > bounds.width()) {
                x = bounds.width();
            }
            MotionEvent event = MotionEvent.obtain(ev.getDownTime(), ev.getEventTime(), ev.getAction(), x, y, ev.getMetaState());
            return markerSizeSeekBar.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Slot 0 is the pen icon, 1 the marker icon and 2 the shape icon. The chosen icon gets 6 dp
     * elevation and the raised background, and the others are flattened. Any other value leaves
     * all three flat with the indicator hidden.
     */
    private void setSmartCropSelect(int position) {
        boolean penSelected = false;
        boolean markerSelected = false;
        boolean shapeSelected = false;
        switch (position) {
            case 0:
                penSelected = true;
                break;
            case 1:
                markerSelected = true;
                break;
            case 2:
                shapeSelected = true;
                break;
        }

        // Hidden first; only the marker and shape slots show the indicator again.
        indicator.setVisibility(INVISIBLE);

        if (penSelected) {
            penIcon.setElevation(AndroidUtils.dpToPx(getContext(), 6f));
            penIcon.setBackgroundResource(R.drawable.j4);
        } else {
            penIcon.setElevation(0f);
            penIcon.setBackgroundResource(R.drawable.j3);
        }

        if (markerSelected) {
            indicator.setVisibility(VISIBLE);
            markerIcon.setElevation(AndroidUtils.dpToPx(getContext(), 6f));
            markerIcon.setBackgroundResource(R.drawable.j4);
        } else {
            markerIcon.setElevation(0f);
            markerIcon.setBackgroundResource(R.drawable.j3);
        }

        if (shapeSelected) {
            indicator.setVisibility(VISIBLE);
            shapeIcon.setElevation(AndroidUtils.dpToPx(getContext(), 6f));
            shapeIcon.setBackgroundResource(R.drawable.j4);
        } else {
            shapeIcon.setElevation(0f);
            shapeIcon.setBackgroundResource(R.drawable.j3);
        }
    }

    /**
     * Does nothing while disabled or unbound. Sets the marker tool and highlights slot 1.
     */
    public void selectMarker() {
        if (!enabled) return;
        if (graffitiView == null) return;
        graffitiView.setPen(GraffitiView.Pen.MARKER);
        setSmartCropSelect(1);
    }

    /**
     * Does nothing while disabled or unbound. Sets the eraser tool and highlights slot 0.
     */
    public void selectEraser() {
        if (!enabled) return;
        if (graffitiView == null) return;
        graffitiView.setPen(GraffitiView.Pen.ERASER);
        setSmartCropSelect(0);
    }

    /**
     * 绑定涂鸦画板
     */
    public void setGraffitiView(GraffitiView graffitiView) {
        this.graffitiView = graffitiView;
    }

    /**
     * Both switch helpers do nothing if the switch view was not found.
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        if (switchButton != null)
            switchButton.setOnCheckedChangeListener(listener);
    }
    public void setSwitchButtonChecked(boolean checked) {
        if (switchButton != null)
            switchButton.setChecked(checked);
    }

    /**
     * The listener receives changes from both sliders, told apart by the fromMarker flag.
     */
    public void setOnSeekBarProgressChangedListener(OnSizeChangeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    /**
     * 恢复到默认状态（默认工具 + 默认大小）
     */
    public void resetToDefaults() {
        // Does nothing until a view is bound. It first sets the built-in defaults (pen 15, marker
        // 50) and then reloads the saved values, which use the same defaults. A changed pen value
        // fires the slider callback, which updates the view's paint size and the listener.
        if (graffitiView == null) return;
        setSmartCropSelect(0);
        tabLayout.setCurrentTab(0);
        penSizeSeekBar.setProgress(15);
        markerSizeSeekBar.setProgressSmooth(50f, 50);
        penSizeLayout.setVisibility(VISIBLE);
        markerSizeLayout.setVisibility(GONE);
        int lastPenSize = PromptStorage.getPrefInt(getContext(), StringDecryptor.decrypt(""), 15);
        int lastMarkerSize = PromptStorage.getPrefInt(getContext(), StringDecryptor.decrypt(""), 50);
        penSizeSeekBar.setProgress(lastPenSize);
        markerSizeSeekBar.setProgressSmooth(50f, lastMarkerSize);
    }

    /**
     * Only blocks tool selection; enable() lifts the block again.
     */
    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }
}
