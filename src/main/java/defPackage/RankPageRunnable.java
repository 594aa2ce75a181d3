/*
 * Runs once, shortly after the rank pager is set up, to start the first visible page: on tab 0 it
 * asks the first fragment to load its data, and on any other initial tab it switches the pager to
 * page 1. The switch fires the activity's page listener, which loads that page.
 */
package defPackage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.square.fragment.RankPostFragment;
import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

/**
 * Reads the activity's state only when run, so the initial tab must be parsed before this is
 * posted.
 */
final class RankPageRunnable implements Runnable {
    final ViewPager pager;
    final SquareRankActivity activity;

    RankPageRunnable(ViewPager vPager, SquareRankActivity onHost) {
        pager = vPager;
        activity = onHost;
    }

    @Override
    public final void run() {
        if (SquareRankActivity.getInitialTab(activity) == 0) {
            Object context = SquareRankActivity.getFragments(activity).get(0);
            if (!(context instanceof RankPostFragment)) context = null;
            RankPostFragment postFragment = (RankPostFragment) context;
            if (postFragment != null) postFragment.loadData();
        } else {
            // View.findViewById also returns the view itself when its id matches, so this can
            // resolve to the pager passed in.
            ViewPager container = (ViewPager) ((View) pager).findViewById(R.id.vp_rank_container);
            Intrinsics.checkNotNullExpressionValue(container, StringDecryptor.decrypt(""));
            container.setCurrentItem(1);
        }
    }

}
