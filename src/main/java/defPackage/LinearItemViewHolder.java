/*
 * Binds one font row in a linear list. It sets the row's selected state, shows iconView only for a
 * positive badge count, and sets the title text and the badgeView image from getRows. The title is
 * then drawn in the font that matches the item's key. The title and the font index both come from
 * WatermarkConfig.WatermarkSwitch lookups on the key, and the font name is picked from the string
 * array R.array.f.
 */
package defPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

final class LinearItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ImageView iconView;
    private final LinearLayout itemLayout;
    private final TextView titleView;
    private final ImageView badgeView;

    public LinearItemViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));

        iconView = itemView.findViewById(R.id.vo);
        itemLayout = itemView.findViewById(R.id.we);
        titleView = itemView.findViewById(R.id.akl);
        badgeView = itemView.findViewById(R.id.vh);
    }

    public final void bind(MenuItem2 item, String selectedKey) {
        if (item == null) return;
        LinearLayout itemLayout = this.itemLayout;
        Intrinsics.checkExpressionValueIsNotNull(itemLayout, StringDecryptor.decrypt(""));
        // The row counts as selected when its key equals selectedKey, with two nulls also counting
        // as equal.
        itemLayout.setSelected(Intrinsics.areEqual(item.getKey(), selectedKey));
        ImageView iconView = this.iconView;
        Intrinsics.checkExpressionValueIsNotNull(iconView, StringDecryptor.decrypt(""));
        iconView.setVisibility(item.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);

        String title = WatermarkConfig.WatermarkSwitch.getFontTitle(item.getKey());
        TextView titleView = this.titleView;
        Intrinsics.checkExpressionValueIsNotNull(titleView, StringDecryptor.decrypt(""));
        // A blank title, meaning empty or whitespace only, falls back to the default font title.
        titleView.setText(StringsKt.isBlank(title) ? WatermarkConfig.WatermarkSwitch.getDefaultFontTitle() : title);
        badgeView.setImageResource(item.getRows());

        int index = WatermarkConfig.WatermarkSwitch.getFontIndex(item.getKey());
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, StringDecryptor.decrypt(""));
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        // index has to lie within this array, or the lookup below throws
        // ArrayIndexOutOfBoundsException.
        String[] fontName = context.getResources().getStringArray(R.array.f);
        Typeface typeface = FontAdapter.companion.loadTypeface(context, fontName[index]);
        // When no typeface comes back, the title's current typeface is left unchanged.
        if (typeface != null) {
            TextView titleView1 = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(titleView1, StringDecryptor.decrypt(""));
            titleView1.setTypeface(typeface);
        }
    }
}
