/*
 * Shows a full-screen dialog describing a mission: its time range, title, subtitle, rules, tips,
 * and a list of awards in which the first three get medals. The static show builds the dialog,
 * binds the Mission, stores the listener, decides whether the confirm button appears, and then
 * hands the dialog to DialogUtils2 to display. The constructor sets the content view before
 * initWindow and initViews so that their findViewById calls find the views. Both buttons pass
 * through ClickThrottle and then dismiss the dialog, and only confirm calls the listener.
 */
package quanodor;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.square.bean.Award;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

public class MissionDetailDialog extends Dialog implements View.OnClickListener {

    private static final String stringKey = StringDecryptor.decrypt("");
    private TextView timeView;
    private TextView missionTitleView;
    private TextView missionDescView;
    private TextView rewardTitleView;
    private TextView rewardDescView;
    private LinearLayout rewardContainer;
    private Context context;
    private View confirmButton;
    private MissionDetailDialog.OnConfirmListener confirmListener;

    public static void show(Context context, Mission mission, MissionDetailDialog.OnConfirmListener listener) {
        MissionDetailDialog dialog = new MissionDetailDialog(context);
        dialog.bindMission(mission);
        dialog.setConfirmListener(listener);
        // Confirm is shown when the category is 1 or the mission is finished, and set to GONE
        // otherwise.
        dialog.setConfirmVisible(mission.getCategory() == 1 || mission.isFinished());
        DialogUtils2.showDialogSafely(dialog);
    }

    private MissionDetailDialog(Context context) {
        super(context, R.style.SquareMaterialDialog);
        setContentView(R.layout.square_mission_detail_dialog_layout);
        this.context = context;
        initWindow();
        initViews();
    }

    private void initWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.square_moment_report_dialog_style);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The back key can cancel the dialog, but a touch outside it cannot.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        findViewById(R.id.close_btn).setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        rewardContainer = findViewById(R.id.mission_reward_container);
        rewardTitleView = findViewById(R.id.reward_title);
        rewardDescView = findViewById(R.id.reward_desc);
        missionTitleView = findViewById(R.id.tv_mission_title);
        missionDescView = findViewById(R.id.tv_mission_desc);
        timeView = findViewById(R.id.tv_time);
    }

    private void bindMission(Mission mission) {
        // An empty time text hides the time row completely rather than leaving a blank line.
        String timeText = SquareUtils.getTimeRangeText(mission.getStartTime(), mission.getEndTime());
        if (!TextUtils.isEmpty(timeText)) {
            timeView.setText(timeText);
            timeView.setVisibility(View.VISIBLE);
        } else {
            timeView.setVisibility(View.GONE);
        }
        // The title and the rules text are overwritten only when non-empty; otherwise the layout's
        // own text stays.
        if (!TextUtils.isEmpty(mission.getTitle())) {
            missionTitleView.setText(mission.getTitle());
        }
        if (!TextUtils.isEmpty(mission.getSubtitle())) {
            missionDescView.setText(mission.getSubtitle());
            missionDescView.setVisibility(View.VISIBLE);
        } else {
            missionDescView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mission.getRulesText())) {
            rewardTitleView.setText(mission.getRulesText());
        }
        // When the tips are empty, the description keeps whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(mission.getTips())) {
            rewardDescView.setText(mission.getTips());
            rewardDescView.setVisibility(View.VISIBLE);
        }
        // Clearing first stops rewards from piling up if the container already has children.
        rewardContainer.removeAllViews();
        List<Award> awards = mission.getAwards();
        // With no award list, both the rules title and the tips are hidden and no items are added.
        if (awards == null) {
            rewardDescView.setVisibility(View.GONE);
            rewardTitleView.setVisibility(View.GONE);
            return;
        }
        // index counts only non-null awards, so medals go to the first three real awards. For [A,
        // null, B, C, D], A gets gold, B silver and C bronze, and D has its medal hidden.
        int index = 0;
        for (Award award : awards) {
            if (null == award) {
                continue;
            }
            View view = createRewardView(award, index);
            rewardContainer.addView(view);
            index += 1;
        }
    }

    private View createRewardView(Award award, int index) {
        // The view is inflated without a parent; bindMission attaches it through addView.
        View rewardView = LayoutInflater.from(context).inflate(R.layout.square_reward_item, null, false);
        ImageView indexView = rewardView.findViewById(R.id.item_index);
        ImageView iconView = rewardView.findViewById(R.id.item_image);
        TextView nameView = rewardView.findViewById(R.id.item_name);
        nameView.setText(award.name);
        switch (index) {
            case 0:
                indexView.setImageResource(R.drawable.square_mission_medal_gold);
                break;
            case 1:
                indexView.setImageResource(R.drawable.square_mission_medal_silver);
                break;
            case 2:
                indexView.setImageResource(R.drawable.square_mission_medal_bronze);
                break;
            default:
                indexView.setVisibility(View.GONE);
        }
        // The icon URL passes through ImageLoader2.resolveUrl before Glide loads it into the
        // item's image view.
        Glide.with(context).load(ImageLoader2.resolveUrl(award.imageUrl)).into(iconView);

        return rewardView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            // A throttled click returns before the dismiss below, so the dialog stays open.
            if (!ClickThrottle.allowClick()) return;
        } else if (v.getId() == R.id.confirm_btn) {
            if (!ClickThrottle.allowClick()) return;
            // The listener runs before the dialog is dismissed.
            if (null != confirmListener) confirmListener.onConfirm();
        }
        DialogUtils2.dismissDialogSafely(this);
    }

    private void setConfirmListener(MissionDetailDialog.OnConfirmListener listener) {
        confirmListener = listener;
    }

    private void setConfirmVisible(boolean visible) {
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
