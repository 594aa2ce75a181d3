package defPackage;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import quanodor.ArtifactFilterFragment;
import quanodor.ArtifactOpener;
import quanodor.BaseListFragment2;
import quanodor.EventBusHelper;
import quanodor.MaterialUploader;
import quanodor.SquareShareManager;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    private TabListener listener;
    private int pageCount;
    private final String tag;
    private final ArrayList<Fragment> fragments = new ArrayList();
    private final boolean isTablet = SquareShareManager.isEnabled();
    public final int firstTab = this.isTablet ? 0 : -1;
    public final int secondTab = this.isTablet ? 1 : -1;
    public final int thirdTab = this.isTablet ? 2 : 0;

    public interface TabListener {
        void onPageSelected(int i);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public TabPagerAdapter(FragmentManager fm, Context context, DefaultNavigator presenter, String source) {
        super(fm);
        this.context = context;
        this.host = presenter;
        this.tag = source;
        this.pageCount = this.isTablet ? 3 : 1;
    }

    private final Context context;

    private final DefaultNavigator host;

    public final void setListener(TabListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Fragment getItem(final int position) {
        BaseListFragment2 fragment;
        if (position == this.firstTab) {
            fragment = (BaseListFragment2) ArtifactFilterFragment.newInstance(0L, (ArtifactOpener) this.host, this.tag, false);
        } else if (position == this.secondTab) {
            fragment = (BaseListFragment2) ArtifactFilterFragment.newInstance(0L, (ArtifactOpener) this.host, this.tag, true, true);
        } else if (position == this.thirdTab) {
            fragment = (BaseListFragment2) MaterialFragmentFactory.newInstance((MaterialUploader) this.host, false, this.tag);
        } else {
            fragment = (BaseListFragment2) ArtifactFilterFragment.newInstance(0L, (ArtifactOpener) this.host, this.tag, false);
        }
        if (fragment != null) {
            fragment.setListener(new BaseListFragment2.DataLoadedListener() {
                @Override
                public void onDataLoaded() {
                    TabPagerAdapter.this.dispatchPageSelected(position);
                }
            });
            this.fragments.add(fragment);
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position == this.firstTab) {
            return this.context.getResources().getString(R.string.a0x);
        }
        if (position == this.thirdTab) {
            return this.context.getResources().getString(R.string.a0w);
        }
        if (position != this.secondTab) {
            return null;
        }
        return this.context.getResources().getString(R.string.a0v);
    }

    public final void dispatchPageSelected(int position) {
        TabListener tabListener = this.listener;
        if (tabListener != null) {
            tabListener.onPageSelected(position);
        }
    }

    public final void dispatchResult(EventBusHelper.CodedEvent<Object> message) {
        Intrinsics.checkParameterIsNotNull(message, StringDecryptor.decrypt(""));
        for (Fragment fragment : this.fragments) {
            if (fragment instanceof BaseListFragment2) {
                ((BaseListFragment2) fragment).onRefreshEvent(message.getCode(), message.getData());
            }
        }
    }
}
