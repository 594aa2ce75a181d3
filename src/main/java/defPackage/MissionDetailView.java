/*
 * Shows one Mission as a title, a collapsible subtitle, a winner list and a materials panel, and
 * hides any part that has nothing to show. bind fills every part from the mission, and tapping the
 * subtitle switches it between five and ten lines. The presenter and the source string are passed
 * on to the two child views. setFromSource should run before bind, because the winner list only
 * receives the source during bind.
 */
package defPackage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.List;

import quanodor.AndroidUtils;
import quanodor.ClickThrottle;
import quanodor.CollectionUtils2;
import quanodor.MissionPresenter;
import quanodor.PresentAware;
import quanodor.StringDecryptor;

public class MissionDetailView extends LinearLayout implements View.OnClickListener, PresentAware {
    private static final String tag = StringDecryptor.decrypt("");
    private DemandMaterialView demandMaterial;
    /**
     * True while the subtitle is showing up to ten lines. It is reset to false whenever there is
     * no visible subtitle.
     */
    private boolean expanded;
    /**
     * Given to the winner list on the next bind, and to the materials panel right away.
     */
    private String fromSource;
    /**
     * Holds the child views that take the presenter in setPresent; it is filled in init.
     */
    private List<PresentAware> list;
    private Context mContext;
    private Mission mission;
    private TextView missionDesc;
    private TextView missionTitle;
    private MissionPresenter presenter;
    private WinnerListView winnerList;

    public MissionDetailView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * The layout must be inflated before the findViewById calls, or they would return null.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.square_mission_detail_view, this);
        this.list = new ArrayList<>();
        this.mContext = context;
        setPadding(0, AndroidUtils.dpToPx(context, 12.0f), 0, AndroidUtils.dpToPx(context, 16.0f));
        this.missionTitle = (TextView) findViewById(R.id.mission_title);
        this.missionDesc = (TextView) findViewById(R.id.mission_desc);
        this.winnerList = (WinnerListView) findViewById(R.id.winner_list_container_view);
        this.demandMaterial = (DemandMaterialView) findViewById(R.id.demand_material_container_view);
        this.missionDesc.setOnClickListener(this);
        // Only these two children are registered, so they are the only ones setPresent reaches.
        this.list.add(this.winnerList);
        this.list.add(this.demandMaterial);
    }

    public void bind(Mission mission) {
        if (mission != null) {
            this.mission = mission;
            if (!TextUtils.isEmpty(mission.getTitle())) {
                this.missionTitle.setText(mission.getTitle());
                this.missionTitle.setVisibility(0);
            } else {
                this.missionTitle.setVisibility(8);
            }
            if (!TextUtils.isEmpty(mission.getSubtitle())) {
                this.missionDesc.setText(mission.getSubtitle());
                this.missionDesc.setVisibility(0);
                updateDescLines(false);
            } else {
                this.missionDesc.setVisibility(8);
            }
            // A mission counts as ended when its category is 1 or it is finished. For example,
            // category 0 with isFinished false gives false.
            boolean missionEnded = true;
            if (mission.getCategory() != 1 && !mission.isFinished()) {
                missionEnded = false;
            }
            // Winners appear only for category 0 with at least one artifact. Any other category
            // hides the list even when artifacts exist.
            if (mission.getCategory() != 0 || CollectionUtils2.isEmpty(mission.getArtifacts())) {
                this.winnerList.setVisibility(8);
            } else {
                this.winnerList.setWinners(mission.getArtifacts(), this.fromSource);
                this.winnerList.setVisibility(0);
            }
            // Modes 1 and 2 always hide the materials panel. Mode 4 shows extraB as plain text.
            // Mode 3 and any unlisted mode show the materials list.
            switch (mission.getModeCode()) {
                case 1:
                    this.demandMaterial.setVisibility(8);
                    return;
                case 2:
                    this.demandMaterial.setVisibility(8);
                    return;
                case 3:
                default:
                    if (!CollectionUtils2.isEmpty(mission.getMaterials())) {
                        this.demandMaterial.setMaterials(mission.getExtraB(), mission.getMaterials(), missionEnded);
                        this.demandMaterial.setVisibility(0);
                        return;
                    }
                    this.demandMaterial.setVisibility(8);
                    return;
                case 4:
                    String extraB = mission.getExtraB();
                    if (!TextUtils.isEmpty(extraB)) {
                        this.demandMaterial.setDescription(extraB);
                        this.demandMaterial.setVisibility(0);
                        return;
                    }
                    this.demandMaterial.setVisibility(8);
                    return;
            }
        }
    }

    /**
     * Applies a change only when the requested state differs from the current one. So bind's call
     * with false does nothing while the subtitle is already collapsed.
     */
    private void updateDescLines(boolean expand) {
        Mission current = this.mission;
        if (current == null || this.missionDesc.getVisibility() != 0 || TextUtils.isEmpty(current.getSubtitle())) {
            this.expanded = false;
        } else if (expand != this.expanded) {
            if (expand) {
                this.missionDesc.setMaxLines(10);
            } else {
                this.missionDesc.setMaxLines(5);
            }
            // The subtitle text is set again after the line limit changes.
            this.missionDesc.setText(current.getSubtitle());
            invalidate();
            this.expanded = expand;
        }
    }

    @Override
    public void setPresent(MissionPresenter missionPresenter) {
        this.presenter = missionPresenter;
        for (PresentAware presentAware : this.list) {
            presentAware.setPresent(missionPresenter);
        }
    }

    @Override
    public void onClick(View view) {
        // Toggles only when ClickThrottle.allowClick() returns true, so a rejected click leaves
        // the state unchanged.
        if (view.getId() == R.id.mission_desc && ClickThrottle.allowClick()) {
            updateDescLines(!this.expanded);
        }
    }

    public void setFromSource(String source) {
        this.fromSource = source;
        this.demandMaterial.setFromSource(source);
    }
}
