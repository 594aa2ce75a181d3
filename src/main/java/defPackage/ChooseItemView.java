/*
 * A selectable row that inflates a title and a checkbox, shows a selected or unselected look, and
 * on tap passes its type value to a listener. ChooseAdapter sets the type to the item id and sets
 * the title, look and listener on every bind.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class ChooseItemView extends FrameLayout {
    /**
     * The value handed to the click listener; it is 0 until setType is called.
     */
    private int type;
    private String title;
    private TextView titleView;
    private ImageView checkboxView;
    private Function1<? super Integer, Unit> itemClickListener;

    public ChooseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, StringDecryptor.decrypt(""));
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.report_layout_choose_item,
                this);
        titleView = (TextView) findViewById(ResourceIds.IdRes.item_title_view);
        checkboxView = (ImageView) findViewById(ResourceIds.IdRes.item_checkbox_view);
        // The listener is read at tap time, so one set later through setItemClickListener takes
        // effect without registering the click handler again.
        setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                Function1<Integer, Unit> itemClickListener = ChooseItemView.this.getItemClickListener();
                if (itemClickListener != null) {
                    Unit unit = itemClickListener.invoke((ChooseItemView.this.getType()));
                }
            }
        });
    }

    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        // A null title is ignored, so the previous text stays on screen.
        if (title != null) {
            this.title = title;
            TextView titleView = this.titleView;
            if (titleView != null) {
                titleView.setText((CharSequence) title);
            }
        }
    }

    public final Function1<Integer, Unit> getItemClickListener() {
        return (Function1<Integer, Unit>) itemClickListener;
    }

    public final void setItemClickListener(Function1<? super Integer, Unit> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * select and deselect each set the checkbox image, the background and the text color, so a row
     * can switch either way without leftover state.
     */
    public final void select() {
        ImageView checkbox = this.checkboxView;
        if (checkbox != null) {
            checkbox.setImageDrawable(getResources().getDrawable(
                    ResourceIds.DrawableRes.checkbox_select_icon));
        }
        this.setBackground(getResources().getDrawable(
                ResourceIds.DrawableRes.choose_item_select_bg));
        TextView titleView = this.titleView;
        if (titleView != null) {
            titleView.setTextColor(-1);
        }
    }

    public final void deselect() {
        ImageView checkbox = this.checkboxView;
        if (checkbox != null) {
            checkbox.setImageDrawable(getResources().getDrawable(
                    ResourceIds.DrawableRes.checkbox_no_select_icon));
        }
        this.setBackground(getResources().getDrawable(
                ResourceIds.DrawableRes.choose_item_no_select_bg));
        TextView titleView = this.titleView;
        if (titleView != null) {
            titleView.setTextColor(-6579301);
        }
    }

    /**
     * Default-argument constructor: bit 2 of mask replaces attrs with null, and marker is not
     * used.
     */
    public ChooseItemView(Context context, AttributeSet attrs, int mask,
                          Object marker) {
        this(context, (mask & 2) != 0 ? (AttributeSet) null : attrs);
    }
}
