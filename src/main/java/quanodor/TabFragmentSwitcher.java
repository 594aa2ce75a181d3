/*
 * Shows one fragment from a fixed list and hides the others, for tab-style switching.
 */
package quanodor;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class TabFragmentSwitcher {
    private androidx.fragment.app.FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int currentIndex;

    public TabFragmentSwitcher(androidx.fragment.app.FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * Each fragment gets its own committed transaction, e.g. index 1 of three shows fragment 1 and
     * hides 0 and 2; an index out of range hides all of them.
     */
    public void selectTab(int index) {
        for (int i = 0; i < fragments.size(); i++) {
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment f = fragments.get(i);
            if (i == index) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
            transaction.commit();
        }
        currentIndex = index;
    }
}
