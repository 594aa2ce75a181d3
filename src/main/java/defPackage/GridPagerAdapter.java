/*
 * Serves a fixed list of GridPageFragments to a FragmentPagerAdapter and forwards refresh and
 * load-state calls to the fragment at a given index. The list is kept by reference, so changes the
 * caller makes to it show through getCount and getItem.
 */
package defPackage;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class GridPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private ArrayList<GridPageFragment> fragments;

    public GridPagerAdapter(ArrayList<GridPageFragment> fragments, androidx.fragment.app.FragmentManager fm) {
        super(fm);
        Intrinsics.checkNotNullParameter(fragments, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(fm, StringDecryptor.decrypt(""));
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        ArrayList<GridPageFragment> arrayList = this.fragments;
        // An index outside the list throws from ArrayList.get; the null branch is reached only if
        // the list field is null.
        GridPageFragment gridPageFragment = arrayList != null ? arrayList.get(i) : null;
        if (gridPageFragment == null) {
            Intrinsics.throwNpe();
        }
        return (Fragment) gridPageFragment;
    }

    @Override
    public int getCount() {
        // Returns the list size, or 0 for an empty list.
        ArrayList<GridPageFragment> arrayList = this.fragments;
        if (arrayList == null) {
            return 0;
        }
        if (arrayList == null) {
            Intrinsics.throwNpe();
        }
        if (!arrayList.isEmpty()) {
            ArrayList<GridPageFragment> arrayList2 = this.fragments;
            if (arrayList2 == null) {
                Intrinsics.throwNpe();
            }
            return arrayList2.size();
        }
        return 0;
    }

    /**
     * The empty override skips the superclass restore, so saved pager state is not applied to the
     * fragments.
     */
    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
    }

    /**
     * loadMore becomes refreshData's refresh flag, which also restarts that fragment's paging
     * helper.
     */
    public final void refreshPage(int position, boolean loadMore) {
        ArrayList<GridPageFragment> arrayList = this.fragments;
        GridPageFragment gridPageFragment = arrayList != null ? arrayList.get(position) : null;
        if (gridPageFragment != null) {
            gridPageFragment.refreshData(loadMore);
        }
    }

    public final void setPageLoadState(int position, Owner2.PageState value) {
        Intrinsics.checkNotNullParameter(value, StringDecryptor.decrypt(""));
        ArrayList<GridPageFragment> arrayList = this.fragments;
        GridPageFragment gridPageFragment = arrayList != null ? arrayList.get(position) : null;
        if (gridPageFragment != null) {
            gridPageFragment.setLoadState(value);
        }
    }
}
