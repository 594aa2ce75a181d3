/*
 * Lists a mission's valid artifacts in a two-column grid, using a Mission parceled into the launch
 * intent. Tapping an item opens it through SquareShareManager's action handler and reports the tap
 * position and artifact id. onStart reports a view event carrying the source tag, the source id
 * and the mission's user id. In onCreate, the RecyclerView must be set up by onFinished before
 * loadArtifacts runs, because the adapter is attached only if recyclerView is already set.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.List;

import quanodor.ArtifactAdapter2;
import quanodor.BaseActivity;
import kotlin.jvm.functions.Function2;
import quanodor.ClickThrottle;
import quanodor.GridSpacingDecoration2;
import quanodor.SquareShareManager;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;
import kotlin.Unit;

public final class MomentTemplateActivity extends BaseActivity {
    /**
     * Read from the intent in loadArtifacts; its validArtifacts list fills the grid, and its user
     * id goes into every stats report.
     */
    private Mission mission;
    private String sourceTag;
    private RecyclerView recyclerView;
    private ArtifactAdapter2 artifactAdapter;
    /**
     * Falls back to sourceTag when the intent carries no id.
     */
    private String sourceId;

    @Override
    public int getLayoutId() {
        return R.layout.square_moment_template_activity;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Order matters: onFinished finds the RecyclerView and loadArtifacts attaches the adapter
        // to it. Reversing the calls would leave the adapter, which is created only once,
        // unattached.
        onFinished();
        isReady();
        loadArtifacts();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String decrypt = StringDecryptor.decrypt("");
        // onStart runs after onCreate, so the intent fields are already read. With no mission the
        // Long is null, and String.valueOf then sends the text "null".
        StatsReporter.forwardFiveFields(decrypt, sourceTag, sourceId, String.valueOf(mission != null ? Long.valueOf(mission.getUserId()) : null), null);
    }

    /**
     * Sets up a grid with two spans per row plus the spacing decoration.
     */
    private final void onFinished() {
        recyclerView = findViewById(R.id.recyclerView);
        Context context = this;
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 2);
        RecyclerView recyclerview = recyclerView;
        if (recyclerview != null) {
            recyclerview.setLayoutManager(layoutManager);
        }
        RecyclerView recyclerview1 = recyclerView;
        if (recyclerview1 != null) {
            recyclerview1.addItemDecoration(new GridSpacingDecoration2(context));
        }
    }

    private final void isReady() {
        View _titlebar = findViewById(R.id.title_bar);
        ((TitleBar) _titlebar).setBackClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                // ClickThrottle drops rapid repeat taps, so the back button cannot fire twice.
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                MomentTemplateActivity.this.finish();
            }
        });
    }

    private final void loadArtifacts() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        sourceTag = intent.getStringExtra(StringDecryptor.decrypt(""));
        sourceId = intent.getStringExtra(StringDecryptor.decrypt(""));
        mission = (Mission) intent.getParcelableExtra(StringDecryptor.decrypt(""));
        if (sourceId == null) {
            sourceId = sourceTag;
        }
        // The adapter and its click listener are created only on the first call.
        if (artifactAdapter == null) {
            artifactAdapter = new ArtifactAdapter2();
            RecyclerView recyclerview = recyclerView;
            if (recyclerview != null) {
                recyclerview.setAdapter(artifactAdapter);
            }
            ArtifactAdapter2 artifactAdapter = this.artifactAdapter;
            if (artifactAdapter != null) {
                artifactAdapter.setItemClickListener(new Function2<Artifact, Integer, Unit>() {
                    @Override
                    public Unit invoke(Artifact artifact, Integer num) {
                        invoke(artifact, num.intValue());
                        return Unit.INSTANCE;
                    }

                    public final void invoke(Artifact artifact, int index) {
                        if (artifact != null) {
                            openArtifact(artifact);
                            // Reports the mission's user id, or "0" when there is no mission,
                            // along with the tapped position and the artifact id.
                            StatsReporter.reportIntAndLong(String.valueOf(mission != null ? mission.getUserId() : 0L), index, artifact.id);
                        }
                    }
                });
            }
        }
        Mission mission = this.mission;
        List<Artifact> artifactList = mission != null ? mission.validArtifacts : null;
        // With no mission or an empty list the adapter stays empty and nothing is shown.
        if (artifactList == null || artifactList.isEmpty() || artifactList.size() <= 0) {
            return;
        }
        ArtifactAdapter2 artifactAdapter2 = artifactAdapter;
        if (artifactAdapter2 != null) {
            artifactAdapter2.setArtifacts(artifactList);
        }
    }

    private final void openArtifact(Artifact artifact) {
        String b = StringDecryptor.decrypt("");
        String ratio = artifact.getRatio();
        long j = artifact.id;
        Mission mission = this.mission;
        // Hands the handler the artifact's ratio and id together with the whole mission; the third
        // argument is always an empty string.
        SquareShareManager.getActionHandler().onLaunch(this, b, "", ratio, j, mission);
    }
}
