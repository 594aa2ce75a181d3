/*
 * Holds one title TextView inflated against its parent. bindTitle hides the view for null or empty
 * text and otherwise shows and sets it, so a reused holder never shows a stale title. Source info
 * is ignored.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TitleHolder extends SquareBaseHolder<String> {
    private TextView titleView;

    public static TitleHolder create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.square_item_title_view, parent, false);
        return new TitleHolder(view);
    }

    public TitleHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_title);
    }

    @Override
    public void recycle() {

    }

    public void bindTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public void setSourceInfo(String fromSource, String endSource) {

    }
}
