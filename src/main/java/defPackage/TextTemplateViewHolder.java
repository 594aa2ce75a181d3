/*
 * Binds one text-style row. It sets the selected state, shows iconView only for a positive badge
 * count, draws the title and subtitle in the font for the item's key, and takes the title text
 * from WatermarkConfig. Two special keys show the subtitle and a divider and rebuild the
 * RelativeLayout params of all three views. The result is either a vertical stack (subtitle at the
 * bottom, divider above it, title above the divider) or a horizontal row packed against the end
 * edge (title, divider, subtitle). Any other key hides the subtitle and divider and gives the
 * title back the params captured in the constructor.
 */
package defPackage;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import quanodor.BaseRecyclerAdapter;
import quanodor.DimensUtil;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

final class TextTemplateViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    private final ImageView iconView;
    private final RelativeLayout itemLayout;
    private final TextView titleView;
    private final TextView subtitleView;
    private final View divider;
    /**
     * The title's params as inflated, kept so the default branch can undo the params the special
     * branches install.
     */
    private final ViewGroup.LayoutParams titleLayoutParams;

    public TextTemplateViewHolder(View itemView) {
        super(itemView);
        Intrinsics.checkParameterIsNotNull(itemView, StringDecryptor.decrypt(""));
        iconView = itemView.findViewById(R.id.vo);
        itemLayout = itemView.findViewById(R.id.we);
        titleView = itemView.findViewById(R.id.akl);
        subtitleView = itemView.findViewById(R.id.aj7);
        divider = itemView.findViewById(R.id.x6);
        // Captured in the constructor, before any bind can replace them. Read later, they could
        // already be a special branch's params.
        titleLayoutParams = titleView.getLayoutParams();
    }

    public final void bind(MenuItem2 item, String selectedKey) {
        if (item == null) return;

        RelativeLayout itemLayout = this.itemLayout;
        Intrinsics.checkExpressionValueIsNotNull(itemLayout, StringDecryptor.decrypt(""));
        // Intrinsics.areEqual treats two nulls as equal, so a null selectedKey selects only an
        // item whose key is null.
        itemLayout.setSelected(Intrinsics.areEqual(item.getKey(), selectedKey));

        // The same drawable is set on every bind. Only the visibility changes from item to item.
        iconView.setImageResource(R.drawable.a2h);
        ImageView iconView = this.iconView;
        Intrinsics.checkExpressionValueIsNotNull(iconView, StringDecryptor.decrypt(""));
        iconView.setVisibility(item.getBadgeCount() > 0 ? View.VISIBLE : View.GONE);

        // Index into R.array.f for this key. An index outside the array throws
        // ArrayIndexOutOfBoundsException.
        int index = WatermarkConfig.WatermarkSwitch.getFontIndex(item.getKey());
        View itemView = this.itemView;
        Intrinsics.checkExpressionValueIsNotNull(itemView, StringDecryptor.decrypt(""));
        Context context = itemView.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        String[] fontname = context.getResources().getStringArray(R.array.f);
        Typeface typeface = FontAdapter.companion.loadTypeface(context, fontname[index]);
        // The title and subtitle get the same font. When none is found, both keep the typeface
        // they already have.
        if (typeface != null) {
            TextView titleView = this.titleView;
            Intrinsics.checkExpressionValueIsNotNull(titleView, StringDecryptor.decrypt(""));
            titleView.setTypeface(typeface);
            TextView subtitleView = this.subtitleView;
            Intrinsics.checkExpressionValueIsNotNull(subtitleView, StringDecryptor.decrypt(""));
            subtitleView.setTypeface(typeface);
        }

        String title = WatermarkConfig.WatermarkSwitch.getFontTitle(item.getKey());
        TextView titleView = this.titleView;
        Intrinsics.checkExpressionValueIsNotNull(titleView, StringDecryptor.decrypt(""));
        // A blank title shows the default font title instead.
        titleView.setText(StringsKt.isBlank(title) ? WatermarkConfig.WatermarkSwitch.getDefaultFontTitle() : title);

        String key = item.getKey();
        if (key.equals(StringDecryptor.decrypt(""))) {
            // subtitle below the title, separated by a horizontal divider
            TextView subtitleView = this.subtitleView;
            Intrinsics.checkExpressionValueIsNotNull(subtitleView, StringDecryptor.decrypt(""));
            // Made visible on every bind here, because the default branch may have hidden it with
            // GONE on an earlier bind.
            subtitleView.setVisibility(View.VISIBLE);
            {
                // Fresh params are built rather than edited, so rules from the other branch, such
                // as ALIGN_PARENT_END, cannot carry over.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // The subtitle is pinned to the bottom, and the divider and title are then
                // anchored upward from it by id.
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                TextView subtitleView1 = this.subtitleView;
                Intrinsics.checkExpressionValueIsNotNull(subtitleView1, StringDecryptor.decrypt(""));
                subtitleView1.setLayoutParams(lp);
            }
            View divider = this.divider;
            Intrinsics.checkExpressionValueIsNotNull(divider, StringDecryptor.decrypt(""));
            divider.setVisibility(View.VISIBLE);
            {
                View divider1 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider1, StringDecryptor.decrypt(""));
                Context context1 = divider1.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context1, StringDecryptor.decrypt(""));
                // A 50 dp by 1 dp line. With 4 dp margins above and below, the title and subtitle
                // end up 4 + 1 + 4 = 9 dp apart.
                int w = (int) DimensUtil.dpToPx(context1, 50);
                View divider2 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider2, StringDecryptor.decrypt(""));
                Context context2 = divider2.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
                int h = (int) DimensUtil.dpToPx(context2, 1);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // Anchoring to R.id.aj7 keeps the divider directly above the subtitle, whatever
                // the subtitle's height.
                lp.addRule(RelativeLayout.ABOVE, R.id.aj7);
                View divider3 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider3, StringDecryptor.decrypt(""));
                Context context3 = divider3.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context3, StringDecryptor.decrypt(""));
                lp.topMargin = (int) DimensUtil.dpToPx(context3, 4);
                View divider4 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider4, StringDecryptor.decrypt(""));
                Context context4 = divider4.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context4, StringDecryptor.decrypt(""));
                lp.bottomMargin = (int) DimensUtil.dpToPx(context4, 4);
                View divider5 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider5, StringDecryptor.decrypt(""));
                divider5.setLayoutParams(lp);
            }
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                // The title sits above the divider, so from top to bottom the views read title,
                // divider, subtitle, with the subtitle on the parent's bottom edge.
                lp.addRule(RelativeLayout.ABOVE, R.id.x6);
                TextView titleView1 = this.titleView;
                Intrinsics.checkExpressionValueIsNotNull(titleView1, StringDecryptor.decrypt(""));
                titleView1.setLayoutParams(lp);
            }
        } else if (key.equals(StringDecryptor.decrypt(""))) {
            // subtitle after the title, separated by a vertical divider
            TextView subtitleView1 = this.subtitleView;
            Intrinsics.checkExpressionValueIsNotNull(subtitleView1, StringDecryptor.decrypt(""));
            subtitleView1.setVisibility(View.VISIBLE);
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // ALIGN_PARENT_END follows layout direction, so in a right-to-left layout the
                // subtitle sits at the left edge.
                lp.addRule(RelativeLayout.ALIGN_PARENT_END);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                TextView subtitleView2 = this.subtitleView;
                Intrinsics.checkExpressionValueIsNotNull(subtitleView2, StringDecryptor.decrypt(""));
                subtitleView2.setLayoutParams(lp);
            }
            View divider1 = this.divider;
            Intrinsics.checkExpressionValueIsNotNull(divider1, StringDecryptor.decrypt(""));
            divider1.setVisibility(View.VISIBLE);
            {
                View divider2 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider2, StringDecryptor.decrypt(""));
                Context context5 = divider2.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context5, StringDecryptor.decrypt(""));
                // A 1 dp by 6 dp vertical bar. With 5 dp margins on both sides, the title and
                // subtitle end up 5 + 1 + 5 = 11 dp apart.
                int w = (int) DimensUtil.dpToPx(context5, 1);
                View divider3 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider3, StringDecryptor.decrypt(""));
                Context context6 = divider3.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context6, StringDecryptor.decrypt(""));
                int h = (int) DimensUtil.dpToPx(context6, 6);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, h);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                // The bar is placed to the start of the subtitle, which is already at the parent's
                // end.
                lp.addRule(RelativeLayout.START_OF, R.id.aj7);
                View divider4 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider4, StringDecryptor.decrypt(""));
                Context context7 = divider4.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context7, StringDecryptor.decrypt(""));
                lp.leftMargin = (int) DimensUtil.dpToPx(context7, 5);
                View divider5 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider5, StringDecryptor.decrypt(""));
                Context context8 = divider5.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context8, StringDecryptor.decrypt(""));
                lp.rightMargin = (int) DimensUtil.dpToPx(context8, 5);
                View divider6 = this.divider;
                Intrinsics.checkExpressionValueIsNotNull(divider6, StringDecryptor.decrypt(""));
                divider6.setLayoutParams(lp);
            }
            {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                // The title is placed to the start of the bar, so the three views are packed
                // against the end edge in the order title, bar, subtitle.
                lp.addRule(RelativeLayout.START_OF, R.id.x6);
                TextView titleView2 = this.titleView;
                Intrinsics.checkExpressionValueIsNotNull(titleView2, StringDecryptor.decrypt(""));
                titleView2.setLayoutParams(lp);
            }
        } else {
            View divider2 = this.divider;
            Intrinsics.checkExpressionValueIsNotNull(divider2, StringDecryptor.decrypt(""));
            // Both views are hidden with GONE, so they take no space and leave the title alone in
            // the row.
            divider2.setVisibility(View.GONE);
            TextView subtitleView2 = this.subtitleView;
            Intrinsics.checkExpressionValueIsNotNull(subtitleView2, StringDecryptor.decrypt(""));
            subtitleView2.setVisibility(View.GONE);
            // back to the layout's place: a divider style bound before anchored the title to the divider
            titleView.setLayoutParams(titleLayoutParams);
        }
    }
}
