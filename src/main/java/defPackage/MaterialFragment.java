/*
 * A paged list screen of material entries that connects a MaterialAdapter to a MaterialPager and
 * reacts to numbered refresh events. setupViews builds the pager from the fragment arguments.
 * Without arguments the pager stays null and every load call does nothing. registerCallback resets
 * the pager before loading its next page, and onDestroy cancels it. onRefreshEvent routes codes
 * 10, 9, 8 and 12 to a reload, a removal, a selection change or a user-type update on the adapter.
 */
package defPackage;

import android.os.Bundle;

import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import java.util.HashMap;

import quanodor.BaseListFragment2;
import quanodor.LoadListener2;
import quanodor.MaterialPager;
import quanodor.MaterialUploader;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class MaterialFragment extends BaseListFragment2<MaterialBean, MaterialUploader> {
    private MaterialPager pager;

    @Override
    public final ListAdapter2<MaterialBean> createAdapter() {
        // The adapter receives the current presenter as its tap handler; a null presenter makes
        // the adapter ignore taps.
        return (ListAdapter2) new MaterialAdapter(getPresenter());
    }

    @Override
    public final void setupViews() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        // A missing boolean defaults to false.
        setNoMoreData(arguments.getBoolean(StringDecryptor.decrypt(""), false));
        this.pager = new MaterialPager(arguments.getString(StringDecryptor.decrypt("")));
    }

    @Override
    public final void registerCallback(LoadListener2.Callback2<MaterialBean> callback2) {
        Intrinsics.checkParameterIsNotNull(callback2, StringDecryptor.decrypt(""));
        MaterialPager materialPager = this.pager;
        if (materialPager != null) {
            // Resetting before loadNext makes the load start over from the first page.
            materialPager.reset();
        }
        MaterialPager materialPager2 = this.pager;
        if (materialPager2 != null) {
            materialPager2.loadNext(callback2);
        }
    }

    @Override
    public final void unregisterCallback(LoadListener2.Callback2<MaterialBean> callback2) {
        Intrinsics.checkParameterIsNotNull(callback2, StringDecryptor.decrypt(""));
        MaterialPager materialPager = this.pager;
        if (materialPager != null) {
            materialPager.loadNext(callback2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        MaterialPager materialPager = this.pager;
        if (materialPager != null) {
            materialPager.cancel();
        }
    }

    @Override
    public final void onRefreshEvent(int i, Object obj) {
        super.onRefreshEvent(i, obj);
        boolean z = true;
        // Code 10 reloads through requestData(false).
        if (i == 10) {
            requestData(false);
        } else if (i == 9 && obj instanceof Long) {
            // Code 9 removes the entry whose id is the Long payload. If the list is then empty, it
            // shows the EMPTY state, makes the state view visible (0 is View.VISIBLE) and stops
            // loading more.
            removeItemById(((Number) obj).longValue());
            if (getAdapter().getItemCount() <= 0) {
                getPageLoadStateView().setLayoutState(StateLayout.LayoutState.EMPTY);
                getPageLoadStateView().setVisibility(0);
                setLoadingMore(false);
            }
        } else if (i == 8) {
            // Code 8 expects an array of at least two values: a Long id and a Long flag where 1
            // means selected. For {42L, 1L}, entry 42 is selected; for {42L, 0L}, it is
            // deselected. A non-Long id becomes 0, and shorter arrays are ignored.
            if (obj instanceof Object[]) {
                Object[] objArr = (Object[]) obj;
                if (objArr.length >= 2) {
                    Object obj2 = objArr[0];
                    if (!(obj2 instanceof Long)) {
                        obj2 = null;
                    }
                    Long l = (Long) obj2;
                    Object obj3 = objArr[1];
                    if (!(obj3 instanceof Long)) {
                        obj3 = null;
                    }
                    Long l2 = (Long) obj3;
                    ListAdapter2<MaterialBean> adapter = getAdapter();
                    long longValue = l != null ? l.longValue() : 0L;
                    if (l2 == null || l2.longValue() != 1) {
                        z = false;
                    }
                    adapter.updateItemSelected(longValue, z);
                }
            }
        } else if (i == 12 && (obj instanceof UserRightInterest)) {
            // Code 12 passes the payload on to update matching users' type.
            getAdapter().bindPayload((UserRightInterest) obj);
        }
    }

    private HashMap cache2;

    @Override
    public final void clearCache() {
        HashMap hashMap = this.cache2;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        clearCache();
    }
}
