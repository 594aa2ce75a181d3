/*
 * Shows a paged list of Artifact items for one user id, loaded through an ArtifactPager.
 * newInstance stores the uid in the arguments and attaches the ArtifactOpener. setupViews builds
 * the pager from that uid, and registerCallback resets the pager and loads into the base list's
 * callback. onRefreshEvent removes an item or updates its selection in response to integer codes,
 * and onDestroy cancels the pager.
 */
package quanodor;

import android.os.Bundle;
import android.view.View;

import com.belsaren.quanodor.free.square.bean.Artifact;

public class ArtifactListFragment extends BaseListFragment2<Artifact, ArtifactOpener> {

    private static final String stringKey = StringDecryptor.decrypt("");

    private ArtifactPager presenter3;

    public static ArtifactListFragment newInstance(final long uid, final ArtifactOpener opener) {
        ArtifactListFragment fragment = new ArtifactListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(StringDecryptor.decrypt(""), uid);
        fragment.setArguments(bundle);
        fragment.setPresenter(opener);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setupViews() {
        final Bundle args = getArguments();
        if (args == null) {
            return;
        }

        // A missing uid falls back to -1, and a pager is still created with it.
        final long uid = args.getLong(StringDecryptor.decrypt(""), -1L);
        presenter3 = new ArtifactPager(uid);
    }

    @Override
    public void onRefreshEvent(int what, Object data) {
        super.onRefreshEvent(what, data);
        if (what == 5 && data instanceof Long) {
            final long artifactId = (long) data;
            // After the removal, an empty adapter switches the page to the EMPTY layout state and
            // stops load-more.
            removeItemById(artifactId);
            if (adapter.getItemCount() <= 0) {
                pageLoadStateView.setLayoutState(defPackage.StateLayout.LayoutState.EMPTY);
                pageLoadStateView.setVisibility(View.VISIBLE);
                setLoadingMore(false);
            }
        } else if (what == 7 && data instanceof Long[]) {
            final Long[] d = (Long[]) data;
            // The payload is read as {id, flag}; only a flag of exactly 1 marks the item selected.
            adapter.updateItemSelected(d[0], d[1] == 1L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where setupViews returned early because there were no
        // arguments.
        if (presenter3 != null) {
            presenter3.cancel();
        }
    }

    @Override
    public BaseListFragment2.ListAdapter2<Artifact> createAdapter() {
        return new ArtifactListAdapter(getPresenter(), StringDecryptor.decrypt(""));
    }

    @Override
    public void registerCallback(LoadListener2.Callback2<Artifact> callback) {
        // Loading only begins once setupViews has created the pager; each registration resets it
        // before loading.
        if (presenter3 != null) {
            presenter3.reset();
            presenter3.load(callback);
        }
    }

    @Override
    public void unregisterCallback(LoadListener2.Callback2<Artifact> callback) {
        if (presenter3 != null) {
            presenter3.load(callback);
        }
    }
}
