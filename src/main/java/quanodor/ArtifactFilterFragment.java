/*
 * Shows a paged list of Artifact items filtered by a user id and a tag, loaded through a
 * TaggedArtifactPager. newInstance puts the uid, the tag and two flags into the fragment arguments
 * and attaches the ArtifactOpener. setupViews later reads those arguments back and builds the
 * pager, which registerCallback resets and then loads into the base list's callback.
 * onRefreshEvent handles integer event codes by reloading, removing an item or changing an item's
 * selection, and onDestroy cancels the pager.
 */
package quanodor;

import android.os.Bundle;
import android.view.View;

import com.belsaren.quanodor.free.square.bean.Artifact;

public class ArtifactFilterFragment extends BaseListFragment2<Artifact, ArtifactOpener> {
    private static final String stringKey = StringDecryptor.decrypt("");

    private TaggedArtifactPager presenter5;

    /**
     * Delegates to the five-argument factory with showMine fixed to false.
     */
    public static ArtifactFilterFragment newInstance(final long uid, final ArtifactOpener opener,
                                                     final String tag, boolean noMoreData) {
        return newInstance(uid, opener, tag, false, noMoreData);
    }

    public static ArtifactFilterFragment newInstance(final long uid, final ArtifactOpener opener,
                                                     final String tag, boolean showMine, boolean noMoreData) {
        ArtifactFilterFragment fragment = new ArtifactFilterFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(StringDecryptor.decrypt(""), uid);
        bundle.putString(StringDecryptor.decrypt(""), tag);
        bundle.putBoolean(StringDecryptor.decrypt(""), showMine);
        bundle.putBoolean(StringDecryptor.decrypt(""), noMoreData);
        fragment.setArguments(bundle);
        // The opener goes to setPresenter rather than into the Bundle; createAdapter later passes
        // it to the adapter through getPresenter.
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
        // Without arguments no pager is built, so registerCallback and unregisterCallback do
        // nothing afterwards.
        if (args == null) {
            return;
        }

        // A missing uid reads as -1, and a missing showMine or noMoreData reads as false.
        final long uid = args.getLong(StringDecryptor.decrypt(""), -1L);
        final String tag = args.getString(StringDecryptor.decrypt(""));
        final boolean showMine = args.getBoolean(StringDecryptor.decrypt(""));
        final boolean noMoreData = args.getBoolean(StringDecryptor.decrypt(""), false);
        setNoMoreData(noMoreData);
        presenter5 = new TaggedArtifactPager(uid, tag, showMine);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter5 != null) {
            presenter5.cancel();
        }
    }

    @Override
    public void onRefreshEvent(int what, Object data) {
        super.onRefreshEvent(what, data);
        if (what == 6) {
            requestData(false);
        } else if (what == 5 && data instanceof Long) {
            final long artifactId = (long) data;
            removeItemById(artifactId);
            if (adapter.getItemCount() <= 0) {
                pageLoadStateView.setLayoutState(defPackage.StateLayout.LayoutState.EMPTY);
                pageLoadStateView.setVisibility(View.VISIBLE);
                setLoadingMore(false);
            }
        } else if (what == 7 && data instanceof Long[]) {
            final Long[] d = (Long[]) data;
            adapter.updateItemSelected(d[0], d[1] == 1L);
        }
    }

    @Override
    public BaseListFragment2.ListAdapter2<Artifact> createAdapter() {
        return new ArtifactListAdapter(getPresenter(), StringDecryptor.decrypt(""));
    }

    @Override
    public void registerCallback(LoadListener2.Callback2<Artifact> callback) {
        // Resetting before load restarts the pager's state each time a callback is registered.
        if (presenter5 != null) {
            presenter5.reset();
            presenter5.load(callback);
        }
    }

    @Override
    public void unregisterCallback(LoadListener2.Callback2<Artifact> callback) {
        if (presenter5 != null) {
            presenter5.load(callback);
        }
    }
}
