/*
 * A tappable category row that inflates a title-and-checkbox layout, shows a title picked from a
 * numeric type, and passes that type to a listener when tapped. Instances are built through the
 * static Companion factory, which sets the type and listener right after construction. The click
 * handler reads both at tap time. showSelected and showUnselected switch the checkbox image, the
 * background and the title's selected state together, so callers toggle between them to show the
 * current choice.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import quanodor.ResourceIds;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class CategoryItemView extends FrameLayout {
    /**
     * Shared factory instance. Its constructor argument is ignored and only leads to the private
     * no-argument constructor.
     */
    public static final CategoryItemFactory Companion = new CategoryItemFactory(null);
    private TextView titleView;
    private ImageView checkBox;
    /**
     * Starts at 800000, but the constructor never writes the matching title, so the title text
     * stays as inflated until setType runs.
     */
    private Long type = 800000L;

    /**
     * Default-argument constructor: when bit 2 of the mask is set, the given attribute set is
     * dropped and null is used. The factory relies on this by passing 2.
     */
    public CategoryItemView(Context context, AttributeSet attributeSet, int i, Object defaultConstructorMarker) {
        this(context, (i & 2) != 0 ? null : attributeSet);
    }

    public CategoryItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Inflating into this view attaches the layout as its children, so the findViewById
        // lookups below resolve inside it.
        LayoutInflater.from(context).inflate(ResourceIds.LayoutRes.mugc_layout_category_item, (ViewGroup)this);
        this.titleView = (TextView)this.findViewById(ResourceIds.IdRes.item_title_view);
        this.checkBox = (ImageView)this.findViewById(ResourceIds.IdRes.item_checkbox_view);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                CategoryItemListener listener = CategoryItemView.this.getListener();
                if (listener != null) {
                    Long type = CategoryItemView.this.getType();
                    // A null type cannot be unboxed for onTypeClick, so it fails here with a
                    // NullPointerException instead.
                    if (type == null) {
                        Intrinsics.throwNpe();
                    }
                    listener.onTypeClick(type);
                }
            }
        });
    }

    public final Long getType() {
        return this.type;
    }

    /**
     * Stores the type and maps it to a title: 800000 gives the background string, 900000 the
     * sticker string and 1000000 the status title. Any other value, or null, keeps the previous
     * text. It is private, but the nested factory may still call it.
     */
    private final void setType(Long l) {
        TextView textView;
        this.type = l;
        Long l2 = this.type;
        if (l2 != null && l2.longValue() == 800000) {
            TextView textView2 = this.titleView;
            if (textView2 != null) {
                textView2.setText(getResources().getText(ResourceIds.StringRes.background));
            }
        } else if (l2 != null && l2.longValue() == 900000) {
            TextView textView3 = this.titleView;
            if (textView3 != null) {
                textView3.setText(getResources().getText(ResourceIds.StringRes.sticker));
            }
        } else if (l2 != null && l2.longValue() == 1000000 && (textView = this.titleView) != null) {
            textView.setText(getResources().getText(ResourceIds.StringRes.status_title));
        }
    }

    private CategoryItemListener listener;

    public interface CategoryItemListener {
        void onTypeClick(long j);
    }

    public final CategoryItemListener getListener() {
        return this.listener;
    }

    public final void setListener(CategoryItemListener categoryItemListener) {
        this.listener = categoryItemListener;
    }

    /**
     * The checkbox and title updates are skipped if the layout lacks those views, while the
     * background is replaced regardless; showUnselected follows the same pattern.
     */
    public final void showSelected() {
        ImageView imageView = this.checkBox;
        if (imageView != null) {
            imageView.setImageDrawable(getResources().getDrawable(ResourceIds.DrawableRes.checkbox_select_icon));
        }
        setBackground(getResources().getDrawable(ResourceIds.DrawableRes.mugc_item_select_bg));
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setSelected(true);
        }
    }

    public final void showUnselected() {
        ImageView imageView = this.checkBox;
        if (imageView != null) {
            imageView.setImageDrawable(getResources().getDrawable(ResourceIds.DrawableRes.checkbox_no_select_icon));
        }
        setBackground(getResources().getDrawable(ResourceIds.DrawableRes.mugc_item_no_select_bg));
        TextView textView = this.titleView;
        if (textView != null) {
            textView.setSelected(false);
        }
    }

    public static final class CategoryItemFactory {
        private CategoryItemFactory() {
        }

        public CategoryItemFactory(Object defaultConstructorMarker) {
            this();
        }

        /**
         * Context and listener must be non-null. The type is assigned after construction, so the
         * title text is set here, and the listener is in place before the view is returned.
         */
        public final CategoryItemView create(Context context, long j, CategoryItemListener listener) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(listener, StringDecryptor.decrypt(""));
            CategoryItemView categoryItemView = new CategoryItemView(context, (AttributeSet)null, 2, (Object)null);
            categoryItemView.setType(j);
            categoryItemView.setListener(listener);
            return categoryItemView;
        }
    }
}
