/*
 * A settings row whose right side depends on a mode fixed at construction: 0 shows neither arrow
 * nor switch, 1 shows an arrow and 2 shows a SwitchButton. The constructor inflates sl_preference
 * and copies the SLPreference attributes into the child views. It then makes a click on the whole
 * row toggle the switch, and makes the switch's change callback recolor the row and forward the
 * change to a listener set by callers. Switch setters call checkMode(2), which throws
 * IllegalStateException in any other mode. In layout-editor preview the constructor stops right
 * after inflating, so every view field stays null.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.belsaren.quanodor.free.lenovo.R;
import com.kyleduo.switchbutton.SwitchButton;

import quanodor.StringDecryptor;

public class SlPreferenceView extends RelativeLayout implements View.OnClickListener {

    /**
     * Final and assigned exactly once in the constructor; it is 0 in edit mode.
     */
    private final int mode;

    private SwitchButton switchButton;
    private TextView dividerTitleView;
    private TextView summaryView;
    private TextView explanationView;
    private ImageView redPointView;
    private ImageView arrowView;
    private View dividerView;
    private View spinnerView;
    private ImageView iconView;

    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    private TextView rightTextView;
    /**
     * When false, switch changes no longer recolor the explanation text and icon; setItemStatus
     * can still be called directly.
     */
    private boolean itemChangeEnabled = true;

    public SlPreferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlPreferenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.sl_preference, this);

        // Preview branch: mode must still be assigned because it is final, and returning here
        // leaves every child view field null, so the methods below that use them without a null
        // check would throw there.
        if (isInEditMode()) {
            mode = 0;
            return;
        }

        iconView = findView(this, R.id.sl_preference_icon);
        explanationView = findView(this, R.id.sl_preference_explanation);
        summaryView = findView(this, R.id.sl_preference_summary);
        dividerTitleView = findView(this, R.id.sl_preference_title_divider);
        switchButton = findView(this, R.id.sl_preference_switch);
        redPointView = findView(this, R.id.sl_preference_red_point);
        arrowView = findView(this, R.id.sl_preference_arrow);
        dividerView = findView(this, R.id.sl_preference_divider);
        spinnerView = findView(this, R.id.spinner);
        rightTextView = findView(this, R.id.tv_right_text);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.SLPreference);
        // 是否操作模式
        mode = array.getInteger(R.styleable.SLPreference_prefer_mode, 0);
        // Sets arrow and switch visibility from the mode before the other attributes are applied;
        // a mode other than 0, 1 or 2 leaves both as the layout defines them.
        setMode(mode);
        // 是否更新 item UI
        itemChangeEnabled = array.getBoolean(R.styleable.SLPreference_prefer_item_change, true);
        // 左侧的图标
        Drawable iconDrawable = array.getDrawable(R.styleable.SLPreference_prefer_icon);
        // Without an icon drawable the icon view is hidden. With one, a nonzero tint is applied
        // with SRC_ATOP before the drawable is set; a tint of 0 leaves the drawable's own colors.
        if (iconDrawable == null) {
            iconView.setVisibility(GONE);
        } else {
            // 左侧图标的颜色
            int iconTintColor = array.getColor(R.styleable.SLPreference_prefer_icon_tint, 0);
            if (iconTintColor != 0) {
                iconDrawable.setColorFilter(iconTintColor, PorterDuff.Mode.SRC_ATOP);
            }
            setIcon(iconDrawable);
        }

        // 说明文字
        String explanation = array.getString(R.styleable.SLPreference_prefer_explanation);
        // Called even when the attribute is absent, in which case the explanation text is set to
        // null and shows as empty.
        setExplanation(explanation);

        // 说明文字颜色
        int explanationColor = array.getColor(R.styleable.SLPreference_prefer_explanation_color, -1);
        // -1 is the value for "not set", so only a supplied color replaces the layout's text
        // color; the summary and right-text colors below follow the same rule.
        if (explanationColor != -1) {
            explanationView.setTextColor(explanationColor);
        }

        // 附加说明文字
        String summary = array.getString(R.styleable.SLPreference_prefer_summary);
        // The summary and divider title are only ever made visible here, never hidden, so an empty
        // attribute leaves the layout's own visibility in place.
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setText(summary);
            summaryView.setVisibility(View.VISIBLE);
        }

        // 附加说明文字颜色
        int summaryColor = array.getColor(R.styleable.SLPreference_prefer_summary_color, -1);
        if (summaryColor != -1) {
            summaryView.setTextColor(summaryColor);
        }

        // 是否显示 divider title
        String dividerTitle = array.getString(R.styleable.SLPreference_prefer_divider_title);
        if (!TextUtils.isEmpty(dividerTitle)) {
            dividerTitleView.setText(dividerTitle);
            dividerTitleView.setVisibility(View.VISIBLE);
        }

        // 是否显示小红点
        boolean redPointVisible = array.getBoolean(R.styleable.SLPreference_prefer_showRedPoint, false);
        redPointView.setVisibility(redPointVisible ? View.VISIBLE : View.GONE);

        // 是否显示 divider
        boolean dividerVisible = array.getBoolean(R.styleable.SLPreference_prefer_showDivider, false);
        dividerView.setVisibility(dividerVisible ? View.VISIBLE : GONE);

        // 右侧显示文字
        boolean rightTextVisible = array.getBoolean(R.styleable.SLPreference_prefer_show_right_text, false);
        // The right-text color is read only when the right text is shown.
        if (rightTextVisible) {
            rightTextView.setVisibility(View.VISIBLE);
            int rightTextColor = array.getColor(R.styleable.SLPreference_prefer_right_text_color, -1);
            if (rightTextColor != -1) {
                rightTextView.setTextColor(rightTextColor);
            }
        }

        // 右侧文字左边的 Drawable
        Drawable explanationDrawable = array.getDrawable(R.styleable.SLPreference_prefer_right_text_drawable_left);
        // A left drawable on the right text gets a drawable padding in pixels from the padding
        // attribute, or 0 when that attribute is absent.
        if (explanationDrawable != null) {
            rightTextView.setCompoundDrawablesWithIntrinsicBounds(explanationDrawable, null, null, null);
            int rightTextDrawablePadding = array.getDimensionPixelSize(R.styleable.SLPreference_prefer_right_text_drawable_padding, 0);
            rightTextView.setCompoundDrawablePadding(rightTextDrawablePadding);
        }

        // The checked attribute is applied only in mode 2, because setChecked throws through
        // checkMode in any other mode.
        if (mode == 2) {
            // 判断是否开启, 默认关闭
            boolean checked = array.getBoolean(R.styleable.SLPreference_prefer_checked, false);
            setChecked(checked);
        }

        // In mode 1 the arrow attribute only decides whether the arrow is replaced: when it is
        // present, the arrow view gets sl_icon_arrow tinted with arrow_tint, not the attribute's
        // own drawable.
        if (mode == 1) {
            Drawable arrowDrawable = array.getDrawable(R.styleable.SLPreference_prefer_arrow);
            if (arrowDrawable != null) {
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.sl_icon_arrow);
                if(drawable != null){
                    drawable.setColorFilter(ContextCompat.getColor(context,R.color.arrow_tint), PorterDuff.Mode.SRC_ATOP);
                    arrowView.setImageDrawable(drawable);
                }

            }
        }
        // Recycled after the last read; no attribute may be read from the array past this point.
        array.recycle();

        // The row click and the switch change callback are both installed in every mode outside
        // edit mode.
        setOnClickListener(this);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The internal recolor runs before the external listener, so the listener sees the
                // row already updated.
                setItemStatusInner(isChecked);
                if (checkedChangeListener != null) {
                    checkedChangeListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
    }

    /**
     * 点击整个 item 仅切换开关状态
     */
    @Override
    public void onClick(View v) {
        // Toggling fires the switch callback installed in the constructor, which recolors the row
        // and notifies the listener; unlike toggleSwitch, this path does not call checkMode.
        switchButton.toggle();
    }

    /**
     * 模式
     */
    public int getMode() {
        return mode;
    }

    /**
     * 设置左侧图标
     */
    public void setIcon(Drawable icon) {
        iconView.setImageDrawable(icon);
    }

    /**
     * 设置左侧图标 visibility 状态
     */
    public void setIconVisibility(int visibility) {
        // Only GONE, INVISIBLE and VISIBLE are applied; any other value is ignored, as is a call
        // made while iconView is null.
        if (iconView != null) {
            if (visibility == View.GONE) {
                iconView.setVisibility(View.GONE);

            } else if (visibility == View.INVISIBLE) {
                iconView.setVisibility(View.INVISIBLE);

            } else if (visibility == View.VISIBLE) {
                iconView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 开关状态变化监听器
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        // Allowed only in mode 2. The listener is stored here and invoked from the constructor's
        // switch callback rather than being registered on the switch directly.
        checkMode(2);
        checkedChangeListener = listener;
    }

    /**
     * 设置说明文字
     */
    public void setExplanation(CharSequence explanation) {
        explanationView.setText(explanation);
    }

    /**
     * 设置说明文字
     */
    public void setExplanation(int explanation) {
        explanationView.setText(explanation);
    }

    /**
     * 设置附加说明文字
     */
    public void setSummary(CharSequence summary) {
        // Unlike the constructor, this always makes the summary visible, even for empty text.
        summaryView.setVisibility(View.VISIBLE);
        summaryView.setText(summary);
    }

    /**
     * 设置开关启动状态
     */
    public void setChecked(boolean checked) {
        checkMode(2);
        switchButton.setChecked(checked);
    }

    /**
     * 设置开关状态改变, 不加动画
     */
    public void setCheckedImmediately(boolean checked) {
        checkMode(2);
        switchButton.setCheckedImmediately(checked);
        // Recolors the row directly after the switch changes, through the same itemChangeEnabled
        // check the callback uses.
        setItemStatusInner(checked);
    }

    /**
     * 切换开关状态
     */
    public void toggleSwitch() {
        checkMode(2);
        switchButton.toggle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the switch's enabled state in step with the row's.
        switchButton.setEnabled(enabled);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the switch callback set in the constructor, which is the only place that installs
        // it.
        switchButton.setOnCheckedChangeListener(null);
    }

    /**
     * 切换 item 文字, 图标颜色
     */
    private void setItemStatusInner(boolean checked) {
        // Gate for automatic recoloring; the public setItemStatus bypasses it.
        if (!itemChangeEnabled) {
            return;
        }
        setItemStatus(checked);
    }

    public void setItemStatus(boolean checked) {
        // Recolors the current icon drawable in place: checked uses sl_blue for the icon and
        // sl_preference_title for the text, unchecked uses Color.GRAY and darker_gray. The same
        // drawable is set back, and a null drawable simply leaves the icon empty.
        Drawable drawable = iconView.getDrawable();

        if (checked) {
            explanationView.setTextColor(ContextCompat.getColor(getContext(), R.color.sl_preference_title));
            if (drawable != null) {
                drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.sl_blue), PorterDuff.Mode.SRC_ATOP);
            }
            setIcon(drawable);

        } else {
            explanationView.setTextColor(ContextCompat.getColor(getContext(), R.color.darker_gray));
            if (drawable != null) {
                drawable.setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_ATOP);
            }
            setIcon(drawable);
        }
    }

    public void setIconTintColorResource(int colorId) {
        // The tint is applied with SRC_ATOP to whatever drawable the icon view already holds, and
        // that drawable is then set back.
        final Drawable drawable = iconView.getDrawable();

        drawable.setColorFilter(ContextCompat.getColor(getContext(), colorId), PorterDuff.Mode.SRC_ATOP);
        setIcon(drawable);
    }

    // ------------------------------------------------------------------------------------------
    // internal methods
    // ------------------------------------------------------------------------------------------

    private static <T extends View> T findView(View parent, int id) {
        // The generic return type gives each caller the view typed to the field it assigns, with
        // no cast.
        return parent.findViewById(id);
    }

    private void checkMode(int checkMode) {
        // Guards the mode-specific calls: any mismatch with the fixed mode throws
        // IllegalStateException.
        if (mode != checkMode) {
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * The parameter shadows the final field of the same name; this method only changes arrow and
     * switch visibility.
     */
    private void setMode(int mode) {
        if (mode == 1) {
            arrowView.setVisibility(View.VISIBLE);
            switchButton.setVisibility(View.GONE);

        } else if (mode == 2) {
            arrowView.setVisibility(View.GONE);
            switchButton.setVisibility(View.VISIBLE);

        } else if (mode == 0) {
            arrowView.setVisibility(View.GONE);
            switchButton.setVisibility(View.GONE);
        }
    }

    public void setRightText(CharSequence text) {
        // The null check lets these two setters run even when the constructor stopped early in
        // edit mode.
        if (rightTextView != null) {
            rightTextView.setText(text);
        }
    }

    public void setRightTextVisible(int visible) {
        if (rightTextView != null) {
            rightTextView.setVisibility(visible);
        }
    }
}
