/*
 * Panel holder for choosing a blend mode and its opacity. bind() finds its views, resets the
 * operation and calls setupModes, which fills a horizontal selector with names from a string array
 * and seeds both controls from the operation's BlendSettings. Picking a mode or moving the seek
 * bar updates the shared blendSettings and sends it to operation.applyBlend, creating default
 * settings on first use when the operation returned none. Close and save go to the operation, and
 * a guide on the save button is dismissed by delayed message 2 or in recycle(), which also clears
 * both listeners.
 */
package quanodor;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.HorizontalSelectView;
import defPackage.HorizontalSeekBarView;

import java.util.Arrays;
import java.util.List;

public class ChartPanel extends BaseHolder<BlendItemSource> implements View.OnClickListener {
    private static final String TAG = StringDecryptor.decrypt("");
    private View container;
    private TextView titleView;
    private HorizontalSeekBarView seekBar;
    private HorizontalSelectView modeSelector;
    private BlendSettings blendSettings;
    private ImageView saveButton;
    private GuideBuilder guide;

    /**
     * Same pattern as the other panels but with message 2, posted 3000 ms after the guide appears
     * and removed in recycle().
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2 && guide != null) {
                guide.dismiss();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.eh;
    }

    @Override
    public int measureDragHeight(View view) {
        // 30 percent of the view height, multiplied first so integer division truncates only the
        // final result.
        return view.getHeight() * 30 / 100;
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void onToggle(boolean show) {
        // Returns early when the container is already in the requested state, so the show-in
        // animation runs only on a real change.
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
     * Views are found before setupModes runs, since it sets data and listeners on modeSelector and
     * seekBar; the operation is reset first, so the settings read in setupModes come after the
     * reset.
     */
    @Override
    public void bind() {
        View close = itemView.findViewById(R.id.iq);
        saveButton = itemView.findViewById(R.id.a_o);
        titleView = itemView.findViewById(R.id.akm);
        seekBar = itemView.findViewById(R.id.a7e);
        container = itemView.findViewById(R.id.g6);
        container.setVisibility(View.VISIBLE);
        saveButton.setOnClickListener(this);
        close.setOnClickListener(this);
        modeSelector = itemView.findViewById(R.id.a7f);

        if (operation != null) {
            operation.reset();
        }

        setupModes();

        if (item == null || titleView == null) {
            return;
        }
        titleView.setText(item.offsetX);
        // When the guide is enabled for this item's position, the save button takes the alternate
        // icon while the guide shows, and message 2 closes it after 3000 ms.
        if (FeatureGuideConfig.DEFAULT.isGuideEnabled(String.valueOf(item.position))) {
            saveButton.setImageResource(R.drawable.a27);
            showGuide(saveButton);
            handler.sendEmptyMessageDelayed(2, 3000);
        } else {
            saveButton.setImageResource(R.drawable.r7);
        }
    }

    @Override
    public void onDrop() {

    }

    /**
     * Clearing both listeners stops seek and mode callbacks from reaching the operation after
     * recycling; bind() must have run so seekBar and modeSelector are set.
     */
    @Override
    public void recycle() {
        if (guide != null) {
            guide.dismiss();
        }
        handler.removeMessages(2);
        seekBar.setOnSeekBarListener(null);
        modeSelector.setOnItemSelectListener(null);
    }

    @Override
    public void onClick(View view) {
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
     * Needs a non-null operation, unlike the listeners below. The mode names are set before the
     * selection so that the index from modeToIndex refers to this list. With no stored settings
     * the bar starts at 100 and no mode is selected here.
     */
    private void setupModes() {
        List<String> list = loadModeNames();
        modeSelector.setData(list);

        blendSettings = operation.getBlendSettings();
        if (blendSettings != null) {
            modeSelector.setSelectItem(BlendSettings.modeToIndex(blendSettings.getBlendMode()));
            // opacity is kept as a whole number and passed to the bar unchanged.
            seekBar.setProgress(blendSettings.opacity);
        } else {
            seekBar.setProgress(100);
        }

        modeSelector.setOnItemSelectListener(this::applyBlendMode);
        seekBar.setOnSeekBarListener(new HorizontalSeekBarView.OnSeekBarListener() {
            @Override
            public void onProgressChanged(float progress) {
                if (operation == null) {
                    return;
                }
                if (blendSettings == null) {
                    blendSettings = new BlendSettings();
                }
                // Progress is truncated, so 63.7 stores 63; the whole settings object is sent on
                // every change.
                blendSettings.opacity = (int) progress;
                operation.applyBlend(blendSettings);
            }

            @Override
            public void onStopTracking() {
                if (operation != null) {
                    operation.onAdjustEnd();
                }
            }
        });
    }

    /**
     * Turns the selector index into a PorterDuff.Mode and stores its ordinal; an index with no
     * mapping stores 0, the ordinal of PorterDuff.Mode.CLEAR.
     */
    private void applyBlendMode(int mode) {
        if (operation == null) {
            return;
        }
        PorterDuff.Mode md = BlendSettings.indexToMode(mode);
        if (blendSettings == null) {
            blendSettings = new BlendSettings();
        }
        blendSettings.blendMode = md != null ? md.ordinal() : 0;
        operation.applyBlend(blendSettings);
    }

    /**
     * Arrays.asList returns a fixed-size list backed by the resource array.
     */
    private List<String> loadModeNames() {
        String[] values = itemView.getContext().getResources().getStringArray(R.array.h);
        return Arrays.asList(values);
    }

    /**
     * Only a visible anchor gets a guide; the config is refreshed first, and the field keeps the
     * newest guide for the handler and recycle().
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
