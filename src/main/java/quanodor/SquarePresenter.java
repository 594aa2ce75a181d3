/*
 * Presenter that takes actions from feed rows and either handles them itself or passes them to a
 * UgcCardPresenter reached through a WeakReference. Each method that needs the host returns early,
 * or returns null, once the host is gone. Artifact and material actions open activities, share,
 * report, or pass on likes and deletes. Feed, paging and loading calls go to the host, and
 * missions load straight from MissionRepository.
 */
package quanodor;

import android.content.Context;

import app.ugc.ui.ActionListener;
import app.ugc.ui.AdListenerHolder;
import app.ugc.ui.UgcCardPresenter;

import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import defPackage.AccountManager2;
import defPackage.ArtifactNavigator;
import defPackage.MaterialReportActivity;
import defPackage.MissionDetailActivity;
import common.ReportLauncher;
import defPackage.StoreLauncher;
import defPackage.TransitionNavigator;

import java.lang.ref.WeakReference;
import java.util.List;

public class SquarePresenter implements RetryListener, ItemActionListener2, ArtifactActions, MaterialActionListener {

    private static final String tag = StringDecryptor.decrypt("");
    /**
     * Weak so this presenter does not keep the host from being collected.
     */
    private WeakReference<UgcCardPresenter> viewRef;
    private int position;

    /**
     * Fixed at class load: 2 when ConfigManager5 is enabled, otherwise 1. A later change to that
     * setting has no effect on it.
     */
    public static final int sourceType = ConfigManager5.isEnabled() ? 2 : 1;

    public SquarePresenter(UgcCardPresenter view) {
        this.viewRef = new WeakReference<>(view);
    }

    @Override
    public void shareArtifact(Artifact artifact) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        ShareHelper.shareArtifact(host.getContext(), artifact, 0);
    }

    @Override
    public void onArtifactAction(String event, int status, Artifact artifact, String feedSource) {
    }

    @Override
    public void likeArtifact(Artifact artifact, boolean upDown) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.updateArtifact(artifact, upDown);
    }

    @Override
    public void deleteArtifact(Artifact artifact) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.deleteArtifact(artifact);
    }

    @Override
    public void openReportPage(Artifact artifact) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        // Without a mission there is no user id to open, so the call does nothing.
        if (null == artifact.getMission()) {
            return;
        }
        TransitionNavigator.openWithTransition(host.getActivity(),
                artifact.getTimestamp(), artifact.getMission().getUserId());
    }

    @Override
    public void reportArtifactStatus(Context context, long missionId, int voteStatus, String authorId, String source) {
        MissionDetailActivity.start(context, missionId, voteStatus, authorId, source);
    }

    @Override
    public void openArtifactUrl(Context context, long timestamp, String picUrl, String feedSource) {
        ArtifactNavigator.openArtifactById(context, timestamp, picUrl, feedSource);
    }

    @Override
    public void openArtifactLink(Context context, Artifact artifact, String picUrl, String feedSource) {
        ArtifactNavigator.openArtifact(context, artifact, picUrl, feedSource);
    }

    @Override
    public boolean isLoggedIn(Context context) {
        return AccountManager2.INSTANCE.isLoggedIn();
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void handleAction(Context context, PromoItem entity) {
        entity.performAction(context, StringDecryptor.decrypt(""));
    }

    @Override
    public void openProfile(Context context, MaterialBean bean) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        MaterialReportActivity.start(host.getActivity(), bean.getId(), StringDecryptor.decrypt(""));
    }

    @Override
    public void reportMaterial(Context context, MaterialBean item) {
        if (null != item) {
            ReportLauncher.INSTANCE
                    .create(StringDecryptor.decrypt(""))
                    .setTargetId(String.valueOf(item.getId()))
                    .setSource(item.getThumbUrl())
                    .show(context);
        }
    }

    @Override
    public void downloadMaterial(Context context, MaterialBean item) {
        // Materials with version code 900000 open through MaterialHelper, which picks page type 4
        // or 5. Other versions start the store activity with an empty last argument.
        if (item.toSummary().getVersionCode() == 900000) {
            MaterialHelper.INSTANCE.openMaterial(context, item, StringDecryptor.decrypt(""));
        } else {
            StoreLauncher.startMaterialActivity(context, item, StringDecryptor.decrypt(""), "");
        }
    }

    @Override
    public void likeMaterial(MaterialBean bean, boolean successful) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.updateMaterial(bean, successful);
    }

    @Override
    public void deleteMaterial(MaterialBean bean) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.deleteMaterial(bean);
    }

    @Override
    public void onRetry() {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.onShow();
    }

    public UgcCardPresenter getHost() {
        return viewRef.get();
    }

    public void loadFeed(boolean isRefresh, FeedCallback callback) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.refreshCards(isRefresh, callback);
    }

    public void loadMore(FeedCallback callback) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.appendCards(callback);
    }

    /**
     * Nothing changes while the network is unavailable. Otherwise the host's ad slot is reset
     * before the first and last offsets are set, so earlier offsets do not carry over.
     */
    public void configureLayout(int origin, int visibleItems) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }

        // 先不加载卡片，没网。先不显示。
        Context context = host.getContext();
        boolean network = AndroidUtils.isNetworkAvailable(context);
        if (!network) {
            return;
        }

        AdSlot2 store = host.getAdManager();
        store.reset();
        store.setFirstOffset(origin);
        store.setLastOffset(visibleItems);
    }

    public void setLoading(boolean loading) {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return;
        }
        host.notifyCallback(loading);

    }

    /**
     * Null means the host is gone, not that the feed is empty.
     */
    public List<ListItem> getFeedItems() {
        UgcCardPresenter host = getHost();
        if (host == null) {
            return null;
        }
        return host.getCards();
    }

    @Override
    public void openLink(Context context, String linkUrl, String source) {
        // With no registered listener, the link is not opened.
        ActionListener listener = AdListenerHolder.Companion.getInstance();
        if (listener != null) {
            listener.openUrl(context, linkUrl, source);
        }
    }

    public void loadMissions(boolean reload, final FeedLayout.MissionCallback callback) {
        MissionRepository repo = MissionRepository.getInstance();
        // Failures are ignored and never reach the callback. A null callback also drops successful
        // results.
        repo.loadMissions(reload, new NetRequests.ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                handleMissions((List<Mission>) data);
            }

            @Override
            public void onFailure2(int errorCode, String errorMessage) {
            }

            public void handleMissions(List<Mission> params) {
                if (callback != null) {
                    callback.onMissionsLoaded(params);
                }
            }
        });
    }

}
