package quanodor;

import android.content.Context;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.h;
import androidx.fragment.app.k;

import defPackage.AccountManager2;

import java.util.ArrayList;
import java.util.List;

public class SquarePagerAdapter extends k {
    private Context context;
    private long listId;
    private boolean hasData;
    private List<BaseListFragment2> pageFragments;
    private MissionPresenter sharedParams;

    public SquarePagerAdapter(Context context, MissionPresenter sharedParams, h fm) {
        super(fm);
        this.context   = context;
        this.sharedParams = sharedParams;
        pageFragments = new ArrayList<>();
    }

    public void activate(long listId) {
        hasData = true;
        this.listId = listId;
        c();
    }

    @Override
    public int b() {
        if (!hasData) {
            return 0;
        }
        return AccountManager2.INSTANCE.isLoggedIn() ? 3 : 2;
    }

    @Override
    public Object a(ViewGroup container, int position) {
        Object fragment = super.a(container, position);
        if (fragment instanceof BaseListFragment2) {
            ((BaseListFragment2) fragment).setPresenter(sharedParams);
            if (!pageFragments.contains(fragment)) {
                pageFragments.add((BaseListFragment2) fragment);
            }
        }
        return fragment;
    }

    @Override
    public Fragment a(int position) {
        Fragment pageFragment = null;
        if (position == 0) {
            pageFragment = ArtifactListFragment.newInstance(listId, sharedParams);
        } else if (position == 1) {
            pageFragment = ArtifactGridFragment.newInstance(listId, sharedParams);
        } else if (position == 2) {
            pageFragment = ArtifactFilterFragment.newInstance(listId, sharedParams, AccountManager2.INSTANCE.getUserId(), false);
        }

        return pageFragment;
    }

    @Override
    public CharSequence c(int position) {
        if (position == 0) {
            return context.getResources().getString(R.string.square_hottest);
        } else if (position == 1) {
            return context.getResources().getString(R.string.square_latest);
        } else if (position == 2) {
            return context.getResources().getString(R.string.square_mine);
        }
        return null;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        super.a(container, position, object);
        if (object instanceof BaseListFragment2) {
            pageFragments.remove(object);
        }
    }

    public void notifyPageFragments(int eventId, Object param) {
        for (BaseListFragment2 baseListFragment : pageFragments) {
            baseListFragment.onRefreshEvent(eventId, param);
        }
    }
}
