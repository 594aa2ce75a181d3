/*
 * Full-width section header for the staggered feed. create() inflates the title layout and then
 * replaces its layout params with 48dp-high full-span ones. bindTitle hides the text view for a
 * null or empty string and shows it otherwise.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.feed.card.list.res.R;

public class TitleViewHolder extends BaseItemHolder {

    private TextView titleView;

    @Override
    public void bindData(Object o) {
        bindTitle((String)o);
    }

    public static TitleViewHolder create(Context context, ViewGroup parent, SquarePresenter presenter) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.feed_item_title_view, parent, false);
        TitleViewHolder holder = new TitleViewHolder(view, presenter);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                DensityUtils.dpToPx(context, 48.0F));
        // Full span makes the header cross every column. These params are set after inflating, so
        // they override the inflated root's params, and the row is 48dp in pixels whatever the
        // layout file says.
        layoutParams.setFullSpan(true);
        holder.itemView.setLayoutParams(layoutParams);
        return holder;
    }

    public TitleViewHolder(View itemView, SquarePresenter presenter) {
        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.tv_title);
    }

    public void bindTitle(String text) {
        // TextUtils.isEmpty treats null and "" alike, so both hide the view. The next non-empty
        // bind sets it back to VISIBLE, which matters because holders are reused.
        if (TextUtils.isEmpty(text)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(text);
        }
    }
}
