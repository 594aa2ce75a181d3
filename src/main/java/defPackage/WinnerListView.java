/*
 * Region listing a mission's winning artifacts as WinnerView items, plus a contact control for the
 * logged-in author of one of the mission's artifacts. setWinners rebuilds the list and then checks
 * the presenter's mission in bindMission. It shows the contact control when the stored account
 * name matches an artifact author, and once per mission user id shows a WinnerTipDialog for the
 * award whose creation time equals that artifact's. Tapping a winner opens that artifact through
 * the presenter; tapping the contact control, or the dialog's callback, opens the mission link.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Award;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

import org.n.account.core.model.UserAccount;

import quanodor.AccountDbHelper;
import quanodor.AppPrefs;
import quanodor.ClickThrottle;
import quanodor.MissionPresenter;
import quanodor.PresentAware;
import quanodor.StringDecryptor;
import quanodor.WinnerTipDialog;

public class WinnerListView extends ConstraintLayout implements View.OnClickListener, PresentAware {
    private Context context;
    private MissionPresenter presenter;
    private static final String suffix = StringDecryptor.decrypt("");
    private ViewGroup winnerContainer;
    private TextView contactUsView;
    /**
     * Source tag from the latest setWinners call, forwarded when a winner is opened.
     */
    private String sourceTag;

    public WinnerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.square_winner_list_region_view, this);
        winnerContainer = findViewById(R.id.winner_container);
        contactUsView = findViewById(R.id.contact_us);
        contactUsView.setOnClickListener(this);
    }


    public void setWinners(List<Artifact> winners, String sourceTag) {
        this.sourceTag = sourceTag;
        // The contact control is hidden on every call and only bindMission shows it again. A null
        // list returns before the old items are cleared.
        contactUsView.setVisibility(GONE);
        if (winners == null) {
            return;
        }
        winnerContainer.removeAllViews();
        for (Artifact winner : winners) {
            // Entries without an author are skipped. Each added view is tagged with its Artifact
            // so onClick can recover it.
            if (winner == null || winner.getAuthor() == null) {
                continue;
            }
            WinnerView view = new WinnerView(context);
            view.bind(winner.getAuthor(), winner.getUrl(), winner.getCommentCount());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            winnerContainer.addView(view, params);
            view.setOnClickListener(this);
            view.setTag(winner);
        }
        // setPresent must have been called before setWinners, because the presenter is
        // dereferenced here.
        bindMission(presenter.getMission());
    }

    private void bindMission(Mission m) {
        if (m == null) {
            return;
        }
        // Category 1 missions never show the contact control or the tip.
        if (m.getCategory() == 1) {
            return;
        }
        UserAccount account = AccountDbHelper.queryAccount(context);
        // Requires both a logged-in session and a stored account record, plus at least one
        // artifact on the mission.
        if (!AccountManager2.INSTANCE.isLoggedIn() || account == null
                || m.getArtifacts() == null || m.getArtifacts().isEmpty()) {
            return;
        }
        // 查找当前用户发布的作品
        Artifact relatedArtifact = null;
        // The first artifact whose non-empty author user name equals the account name is used;
        // later matches are ignored.
        for (Artifact artifact : m.getArtifacts()) {
            if (artifact.getAuthor() != null && !TextUtils.isEmpty(artifact.getAuthor().userName)
                    && artifact.getAuthor().userName.equals(account.name)) {
                relatedArtifact = artifact;
                break;
            }
        }
        if (relatedArtifact == null) {
            return;
        }

        contactUsView.setText(context.getResources().getString(R.string.contact_us) + StringDecryptor.decrypt(""));
        contactUsView.setVisibility(VISIBLE);

        // The contact control stays visible from here on. The tip is shown at most once per
        // mission user id, because this flag is checked here and set right after the dialog is
        // shown.
        boolean seen = AppPrefs.getInstance().isSeen(m.getUserId());
        if (seen) {
            return;
        }

        if (m.getAwards() == null) {
            return;
        }
        // 查找该作品对应的奖励
        Award relatedAward = null;
        // Award and artifact are paired by equal creation time; if no award matches, no tip is
        // shown.
        for (Award award : m.getAwards()) {
            if (award.createTime == relatedArtifact.getCreateTime()) {
                relatedAward = award;
                break;
            }
        }
        if (relatedAward == null) {
            return;
        }
        WinnerTipDialog.show(context, relatedAward, () -> notifyPresenter());
        // Marked seen as soon as show returns, regardless of how the dialog is later closed.
        AppPrefs.getInstance().markSeen(m.getUserId());
    }


    /**
     * Does nothing when no presenter has been set.
     */
    private void notifyPresenter() {
        if (presenter != null) {
            presenter.openMissionLink(context);
        }
    }


    @Override
    public void setPresent(MissionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (!ClickThrottle.allowClick()) {
            return;
        }
        // Clicks that pass the throttle are still ignored until a presenter is set.
        if (presenter == null) {
            return;
        }

        if (view.getId() == R.id.contact_us) {
            presenter.openMissionLink(context);
        } else if (view instanceof WinnerView) {
            WinnerView winnerView = (WinnerView) view;
            // Reads the Artifact tagged in setWinners and opens it by its timestamp, together with
            // the stored source tag.
            Artifact bean = (Artifact) winnerView.getTag();
            if (bean != null) {
                presenter.openArtifactUrl(context, bean.getTimestamp(), sourceTag, StringDecryptor.decrypt(""));
            }
        }
    }
}
