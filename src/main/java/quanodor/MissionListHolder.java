/*
 * Shows missions as child views of one LinearLayout. Each child is a MissionItemView with a
 * banner, an optional countdown, a title and a join count. bindMissions keeps the children in step
 * with the list size and then binds each mission, and itemViews mirrors the children in order so
 * bindItems can reach them. Taps go through onClick, which throttles them and reports the tapped
 * mission to the listener and to StatsReporter with fromSource, so setSourceInfo should run before
 * taps arrive.
 */
package quanodor;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.common.util.CollectionUtils;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MissionListHolder extends SquareBaseHolder<List<Mission>> implements View.OnClickListener {
    private final static String DEFAULT_TEXT = StringDecryptor.decrypt("");

    private String fromSource;
    private final LinearLayout listParent;
    private Context context;
    private final int itemMargin;
    private List<MissionItemView> itemViews;
    private ArtifactActionPresenter.ArtifactListener listener;

    /**
     * Inflating with a null parent means the XML root's layout attributes are not turned into
     * LayoutParams here.
     */
    public static SquareBaseHolder create(Context context, ArtifactActionPresenter.ArtifactListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.square_bright_mission_list_view, null);
        return new MissionListHolder(view, listener);
    }

    public MissionListHolder(View itemView, ArtifactActionPresenter.ArtifactListener listener) {
        super(itemView);
        this.context = itemView.getContext();
        listParent = itemView.findViewById(R.id.mission_list_parent);
        // 11dp is converted to pixels once and used as the left margin of every item after the
        // first.
        itemMargin = AndroidUtils.dpToPx(context, 11f);
        this.listener = listener;
        itemViews = new ArrayList<>();
    }

    /**
     * Children are rebuilt only when their count differs from the list size. For example, 3
     * missions over 3 existing children reuse them, while 4 missions over 3 children remove all of
     * them and create 4 new ones.
     */
    public void bindMissions(List<Mission> missions) {
        // An empty or null list removes the child views but leaves itemViews. The next non-empty
        // list then finds 0 children and rebuilds, which clears itemViews.
        if (CollectionUtils.isEmpty(missions)) {
            listParent.removeAllViews();
            return;
        }
        int diff = missions.size() - listParent.getChildCount();
        if (diff != 0) {
            listParent.removeAllViews();
            itemViews.clear();
            for (int i = 0, size = missions.size(); i < size; i++) {
                MissionItemView view = new MissionItemView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                if (i > 0) {
                    layoutParams.leftMargin = itemMargin;
                }
                listParent.addView(view, layoutParams);
                itemViews.add(view);
            }
        }
        bindItems(missions);
    }

    @Override
    public void recycle() {

    }

    @Override
    public void setSourceInfo(String fromSource, String endSource) {
        this.fromSource = fromSource;
    }

    /**
     * Stops at the shorter of the two lists, so a size mismatch never indexes past either one. The
     * click listener is set again on every bind.
     */
    private void bindItems(List<Mission> missions) {
        for (int i = 0; i < missions.size() && i < itemViews.size(); i++) {
            MissionItemView view = itemViews.get(i);
            view.bindMission(missions.get(i));
            view.setOnClickListener(this);
        }
    }

    /**
     * Only MissionItemView children react, and ClickThrottle drops rejected taps. A view that was
     * never bound has a null mission and reports nothing. The index sent to StatsReporter is the
     * view's place among its siblings, which matches the mission's index because children are
     * added in list order.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof MissionItemView) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            MissionItemView itemView = (MissionItemView) v;
            Mission mission = itemView.getMission();
            if (mission != null) {
                listener.reportArtifactStatus(context, mission.getUserId(), mission.getMode(), fromSource, StringDecryptor.decrypt(""));
                StatsReporter.reportMissionStatus(mission, ((ViewGroup) v.getParent()).indexOfChild(v), fromSource);
            }
        }
    }

    /**
     * A mission card inflated into itself as a vertical LinearLayout. It keeps the last bound
     * mission so clicks can read it.
     */
    private static class MissionItemView extends LinearLayout {
        private ImageView bannerView;
        private TextView countdownView, nameView;
        private TextView joinNumView;
        private Mission mission;
        private Context context;

        private MissionItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.square_bright_mission_item_view, this);
            this.context = context;
            setOrientation(VERTICAL);
            bannerView = findViewById(R.id.banner_view);
            countdownView = findViewById(R.id.cutdown_view);
            nameView = findViewById(R.id.mission_name);
            joinNumView = findViewById(R.id.join_num);
        }

        /**
         * A null mission leaves both the view and its stored mission unchanged.
         */
        private void bindMission(Mission mission) {
            if (mission == null) {
                return;
            }
            this.mission = mission;
            Glide.with(context).load(ImageLoader2.resolveUrl(mission.getIconUrl())).diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                    .centerCrop()
                    .dontAnimate()
                    .into(bannerView);

            // Only category 1 shows a countdown, and only when SquareUtils returns non-empty text
            // for the end time. Every other case hides it.
            if (mission.getCategory() == 1) {
                String countdown = SquareUtils.getCountdownText(context.getApplicationContext(), mission.getEndTime());
                if (TextUtils.isEmpty(countdown)) {
                    countdownView.setVisibility(GONE);
                } else {
                    countdownView.setText(countdown);
                    countdownView.setVisibility(VISIBLE);
                }
            } else {
                countdownView.setVisibility(GONE);
            }
            nameView.setText(mission.getTitle());

            // Scores below 10 hide the count. Otherwise the formatted number is placed into the
            // localized string and colored at its first occurrence: a 3-character number starting
            // at index 5 colors characters 5, 6 and 7. Text later inserted right after the number
            // would take the color too.
            if (mission.getScore() < 10) {
                joinNumView.setVisibility(GONE);
            } else {
                String number = new DecimalFormat(StringDecryptor.decrypt("")).format(mission.getScore());
                String joinText = context.getResources().getString(R.string.square_mission_join_people_num, number);
                int numberStartIndex = joinText.indexOf(number);
                int numberEndIndex = numberStartIndex + number.length();
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0xFFFF9D00);
                SpannableString spannableString = new SpannableString(joinText);
                spannableString.setSpan(foregroundColorSpan, numberStartIndex, numberEndIndex, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                joinNumView.setText(spannableString);
                joinNumView.setVisibility(VISIBLE);
            }
        }

        private Mission getMission() {
            return mission;
        }
    }
}
