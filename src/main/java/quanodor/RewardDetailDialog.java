/*
 * Shows a full-screen dialog with a caller-supplied title, description and award list, marking the
 * first three awards with gold, silver and bronze medals. show builds the dialog, binds the
 * content, stores the listener and the confirm visibility, displays the dialog, and returns it so
 * the caller keeps a handle. Close and confirm both pass through ClickThrottle and then dismiss,
 * and confirm calls onClickConfirm first.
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

import java.util.List;

public class RewardDetailDialog extends Dialog implements View.OnClickListener {

    private static final String stringKey = StringDecryptor.decrypt("");
    private TextView titleView;
    private TextView descView;
    private LinearLayout rewardContainer;
    private Context context;
    private View confirmButton;
    private RewardDetailDialog.OnConfirmListener confirmListener;

    public static Dialog show(Context context, String title, String desc, List<Award> awards, boolean confirmVisible, RewardDetailDialog.OnConfirmListener listener) {
        RewardDetailDialog dialog = new RewardDetailDialog(context);
        dialog.bindContent(title, desc, awards);
        dialog.setConfirmListener(listener);
        dialog.setConfirmVisible(confirmVisible);
        DialogUtils2.showDialogSafely(dialog);
        return dialog;
    }

    private RewardDetailDialog(Context context) {
        super(context, R.style.SquareMaterialDialog);
        setContentView(R.layout.square_reward_detail_dialog_layout);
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
        setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but touching outside it cannot.
        setCancelable(true);
        findViewById(R.id.close_btn).setOnClickListener(this);
        confirmButton = findViewById(R.id.confirm_btn);
        confirmButton.setOnClickListener(this);
    }

    private void initViews() {
        rewardContainer = findViewById(R.id.mission_reward_container);
        titleView = findViewById(R.id.reward_title);
        descView = findViewById(R.id.reward_desc);
    }

    private void bindContent(String title, String desc, List<Award> awards) {
        // A null award list stops binding before the title and description are touched, so they
        // keep what the layout shows.
        if (null == awards) return;
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        // An empty description hides its view, while an empty title leaves the layout's text in
        // place.
        if (!TextUtils.isEmpty(desc)) {
            descView.setText(desc);
            descView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.GONE);
        }
        rewardContainer.removeAllViews();
        // Only non-null awards advance index, so the medal follows the n-th shown award rather
        // than the n-th list slot. From the fourth shown award on, the medal is hidden.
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
        // Each icon URL is resolved through ImageLoader2 before Glide loads it.
        Glide.with(context).load(ImageLoader2.resolveUrl(award.imageUrl)).into(iconView);

        return rewardView;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_btn) {
            // When the click is throttled, it is dropped and the dialog stays open.
            if (!ClickThrottle.allowClick()) return;
        } else if (v.getId() == R.id.confirm_btn) {
            if (!ClickThrottle.allowClick()) return;
            // The callback runs before the dismiss, and only when a listener was given.
            if (null != confirmListener) confirmListener.onClickConfirm();
        }
        DialogUtils2.dismissDialogSafely(this);
    }

    private void setConfirmListener(RewardDetailDialog.OnConfirmListener listener) {
        confirmListener = listener;
    }

    private void setConfirmVisible(boolean visible) {
        confirmButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnConfirmListener {
        void onClickConfirm();
    }

}
