/*
 * Serves pages from a fixed list of fragments passed in; the page count is the list size, and
 * getItem delegates to getFragmentAt.
 */
package quanodor;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment pager adapter over a fixed list of fragments.
 */
public final class TabPagerAdapter2 extends androidx.fragment.app.FragmentPagerAdapter {

    private final ArrayList<BaseFragment> fragments;

    public TabPagerAdapter2(ArrayList<BaseFragment> fragments, androidx.fragment.app.FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(fragments, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(fm, StringDecryptor.decrypt(""));
        this.fragments = fragments;
    }

    public BaseFragment getFragmentAt(int position) {
        int cnt = getCount();
        // Out-of-range positions fall back to the first fragment; with three fragments, position 3
        // or -1 returns index 0. An empty list makes fragments.get(0) throw
        // IndexOutOfBoundsException.
        BaseFragment baseFragment = (position < 0 || cnt <= position) ? fragments.get(0) : fragments.get(position);
        Intrinsics.checkNotNull(baseFragment, StringDecryptor.decrypt(""));
        return baseFragment;
    }

    @Override
    public Fragment getItem(int it) {
        return getFragmentAt(it);
    }

    /**
     * Skips the superclass restore, so saved pager state is ignored and pages always come from the
     * list.
     */
    @Override
    public void restoreState(Parcelable p, ClassLoader l) {
        // no-op
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
