/*
 * Full-width row showing missions side by side as a horizontal strip of child views inside one
 * LinearLayout. bindMissions rebuilds the child views only when the mission count changes, then
 * bindItems pushes each mission into its view. Each child is clicked through this holder's
 * onClick. That handler reads the mission stored on the clicked view and reports it, using the
 * source saved by bindSource.
 */
package quanodor;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.util.CollectionUtils;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MissionListViewHolder extends BaseItemHolder implements View.OnClickListener {

    private static final String tag = StringDecryptor.decrypt("");
    private Context context;
    private SquarePresenter proxy;
    private String source;
    private final LinearLayout container;
    private final int itemSpacing;
    private List<MissionItemView> itemViews;

    @Override
    public void bindData(Object o) {
        bindMissions((List<Mission>) o);
    }

    public static MissionListViewHolder create(Context context, SquarePresenter presenter) {
        // Inflating with a null parent drops the root's layout params, which is why params are set
        // by hand below.
        View view = LayoutInflater.from(context).inflate(R.layout.square_bright_mission_list_view, null);
        StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Full span lets this row cross every column of the staggered grid instead of sitting in
        // one.
        layoutParams.setFullSpan(true);
        view.setLayoutParams(layoutParams);
        return new MissionListViewHolder(view, presenter);
    }

    private MissionListViewHolder(View itemView, SquarePresenter presenter) {
        super(itemView);
        context = itemView.getContext();
        container = (LinearLayout) itemView.findViewById(R.id.mission_list_parent);
        // The 11dp gap between mission items, converted to pixels once for this holder.
        itemSpacing = AndroidUtils.dpToPx(context, 11.0F);
        proxy = presenter;
        itemViews = new ArrayList<>();
    }

    public void bindMissions(List<Mission> missions) {
        // A null or empty list clears the strip and skips binding.
        if (CollectionUtils.isEmpty(missions)) {
            container.removeAllViews();
            return;

        } else if (missions.size() - container.getChildCount() != 0) {
            container.removeAllViews();
            itemViews.clear();

            int s = missions.size();
            for (int i = 0; i < s; i++) {
                MissionItemView v = new MissionItemView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // Only items after the first get a left margin, so the gap sits between items and
                // not before the first.
                if (i > 0)
                    layoutParams.leftMargin = itemSpacing;

                container.addView(v, layoutParams);
                itemViews.add(v);
            }
        }

        bindItems(missions);
    }

    @Override
    public void bindSource(String fromSource, String container) {
        // Only fromSource is kept, for use when a click is reported.
        source = fromSource;
    }

    private void bindItems(List<Mission> missions) {
        int i = 0;
        // Both bounds are checked, so a list longer than the view list binds only as many items as
        // there are views.
        while (i < missions.size() && i < itemViews.size()) {
            MissionItemView itemView = itemViews.get(i);
            itemView.bind(missions.get(i));
            itemView.setOnClickListener(this);
            i++;
        }
    }

    @Override
    public void onClick(View view) {
        if (view instanceof MissionItemView) {
            // The throttle is checked before anything else, so rapid repeat taps do not report
            // twice.
            if (!ClickThrottle.allowClick())
                return;

            Mission mission = ((MissionItemView)view).getMission();

            // A view that has never been bound with a non-null mission returns null here, and then
            // nothing is reported.
            if (mission != null) {
                StatsReporter.reportMissionShare(mission, StringDecryptor.decrypt(""), source);
                proxy.reportArtifactStatus(context, mission.getUserId(), mission.getMode(), source, StringDecryptor.decrypt(""));
            }
        }
    }

    @Override
    public void recycle() { }

    /**
     * One mission tile. Its layout is inflated into itself as a vertical LinearLayout, and it
     * keeps the bound mission for the click handler.
     */
    private static class MissionItemView extends LinearLayout {

        private Context context;
        private ImageView bannerView;
        private TextView countdownView;
        private TextView nameView;
        private TextView joinNumView;
        private Mission mission;

        private MissionItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.square_bright_mission_item_view, this);
            this.context = context;
            setOrientation(VERTICAL);
            bannerView = (ImageView) findViewById(R.id.banner_view);
            countdownView = (TextView) findViewById(R.id.cutdown_view);
            nameView = (TextView) findViewById(R.id.mission_name);
            joinNumView = (TextView) findViewById(R.id.join_num);
        }

        private void bind(Mission mission) {
            // A null mission leaves the tile showing, and returning, whatever mission it had
            // before.
            if (mission == null)
                return;

            this.mission = mission;

            // Loads the resolved icon URL, caching the source data. It shows the placeholder while
            // loading and on error, center-crops the image and skips the fade.
            Glide.with(context)
                    .load(ImageLoader2.resolveUrl(mission.getIconUrl()))
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .centerCrop()
                    .dontAnimate()
                    .into(bannerView);

            // Only category 1 shows a countdown, and only when the computed text is non-empty.
            // Every other case hides the view so a reused tile loses any old countdown.
            if (mission.getCategory() == 1) {
                String cutdown = SquareUtils.getCountdownText(context.getApplicationContext(), mission.getEndTime());

                if (TextUtils.isEmpty(cutdown)) {
                    countdownView.setVisibility(View.GONE);
                } else {
                    countdownView.setText(cutdown);
                    countdownView.setVisibility(View.VISIBLE);
                }
            } else {
                countdownView.setVisibility(View.GONE);
            }

            nameView.setText(mission.getTitle());

            // Scores below 10 hide the join count.
            if (mission.getScore() < 10L) {
                joinNumView.setVisibility(View.GONE);

            } else {
                DecimalFormat decimalFormat = new DecimalFormat(StringDecryptor.decrypt(""));
                String numText = decimalFormat.format(mission.getScore());
                String digitPtStr = context.getResources().getString(R.string.square_mission_join_people_num, numText);
                // The span covers the first place the formatted number appears in the resource
                // string. For a 3-character number starting at 8, it colors characters 8 to 11
                // with a fully opaque ARGB color.
                int start = digitPtStr.indexOf(numText);
                int end = start + numText.length();
                int selectedColor = 0xFFFF9D00;
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(selectedColor);
                SpannableString spannableString = new SpannableString(digitPtStr);
                // SPAN_EXCLUSIVE_INCLUSIVE means text later inserted at the span's end takes the
                // color, while text inserted at its start does not.
                spannableString.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                joinNumView.setText(spannableString);
                joinNumView.setVisibility(View.VISIBLE);
            }
        }

        private Mission getMission() {
            return mission;
        }
    }
}
