// Browse the material store and search: the Materials tab and its search page.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.SearchActivity;
import defPackage.SearchBoxView;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import quanodor.JsonRequest;
import quanodor.MaterialListPresenter;
import quanodor.ResultCode;
import quanodor.StickerItem;

@RunWith(RobolectricTestRunner.class)
public class BrowseMaterialsTest {

    /**
     * Either error text is accepted, because which of the two appears depends on how the store
     * request fails.
     */
    @Test
    public void theMaterialsTabAndItsSearchEndWithTheNetworkError() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_materials);
        // The error view is polled for, up to 5 s, because the store request answers off the main
        // thread.
        AppDriver.waitFor(() -> main.findViewById(R.id.error_desc) != null);
        List<String> errors = Arrays.asList(main.getString(R.string.no_network), main.getString(R.string.store_load_failed));
        assertTrue(errors.contains(((TextView) main.findViewById(R.id.error_desc)).getText().toString()));
        assertTrue(main.findViewById(R.id.error_confirm).isShown());

        Thread.sleep(600); // buttons ignore a second tap within half a second (ClickThrottle)
        AppDriver.click(main, R.id.vb);
        SearchActivity search = AppDriver.follow(SearchActivity.class);
        ((EditText) search.findViewById(R.id.search_box_edit_view)).setText("cat");
        // The toast record is cleared first, so the wait below can only end on a toast from this
        // search.
        ShadowToast.reset();
        AppDriver.click(search, R.id.search_box_icon_view);
        AppDriver.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), errors.contains(ShadowToast.getTextOfLatestToast()));
        // After the failure the pull-to-refresh spinner must have stopped.
        assertFalse(((SwipeRefreshLayout) search.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    /** The search page opened from the Materials tab. */
    private static SearchActivity openSearch() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_materials);
        // The same 600 ms pause as in the test above, so that the second click is not dropped by
        // the half-second throttle.
        Thread.sleep(600);
        AppDriver.click(main, R.id.vb);
        return AppDriver.follow(SearchActivity.class);
    }

    /** The body of the search page, which holds the search box, its results grid and their presenter. */
    private static SearchBoxView searchBox() throws Exception {
        // Relies on the layout nesting the edit view directly inside SearchBoxView.
        return (SearchBoxView) openSearch().findViewById(R.id.search_box_edit_view).getParent();
    }

    /** A page of search results as the search request hands it on; 20 is a full page. */
    private static JsonRequest.ResultData page(int count) {
        List<StickerItem> items = new java.util.ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Only the id, which is the loop index, differs between the items.
            items.add(new StickerItem(String.valueOf(i), 1100000, "", "", "", "", "", "", 0, "", 0, 0, 0, null, false, false, null));
        }
        // The items are wrapped in one payload for the query "cat", the same word the tests later
        // pass to loadMore.
        return new JsonRequest.ResultData(1, 1, 20, Collections.singletonList(new JsonRequest.ParsedPayload("cat", items)));
    }

    @Test
    public void blankQueryAsksForWordsAndSearchesNothing() throws Exception {
        SearchBoxView box = searchBox();
        ((EditText) box.findViewById(R.id.search_box_edit_view)).setText("   ");
        box.findViewById(R.id.search_box_icon_view).performClick();

        assertEquals(box.getContext().getString(R.string.search_box_empty_content_tip), ShadowToast.getTextOfLatestToast());
        assertFalse(((SwipeRefreshLayout) box.findViewById(R.id.refresh_layout)).isRefreshing());
    }

    @Test
    public void resultPagesFillTheGridBelowTheLogoAndAnEmptyAnswerSaysNoData() throws Exception {
        SearchBoxView box = searchBox();
        MaterialListPresenter presenter = SearchBoxView.getPresenter(box);
        RecyclerView grid = box.findViewById(R.id.search_box_content_view);

        presenter.onPartialResult(page(20));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, box.findViewById(R.id.search_box_logo_view).getVisibility());
        // A full page of 20 results gives 21 adapter entries, one more than the items. After
        // loadMore, a page of 3 is appended: 21 + 3 = 24, so that extra entry is counted once, not
        // once per page.
        assertEquals(21, grid.getAdapter().getItemCount());

        presenter.loadMore("cat");
        presenter.onPartialResult(page(3));
        assertEquals(24, grid.getAdapter().getItemCount());

        // An empty list passed with the flags true, false must end with the no-data toast.
        box.onAdsLoaded(Collections.emptyList(), true, false);
        assertEquals(box.getContext().getString(R.string.community_no_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedSearchIsToldButAFailedNextPageIsNot() throws Exception {
        SearchBoxView box = searchBox();
        MaterialListPresenter presenter = SearchBoxView.getPresenter(box);

        // While no page has loaded, a failed request shows store_load_failed and NO_DATA shows
        // community_no_data; after a full page and a loadMore, a failure shows no toast.
        presenter.onError(ResultCode.REQUEST_FAILED);
        assertEquals(box.getContext().getString(R.string.store_load_failed), ShadowToast.getTextOfLatestToast());
        presenter.onError(ResultCode.NO_DATA);
        assertEquals(box.getContext().getString(R.string.community_no_data), ShadowToast.getTextOfLatestToast());

        presenter.onPartialResult(page(20));
        presenter.loadMore("cat");
        // Cleared so that the null below proves the next-page failure showed nothing, rather than
        // the earlier toasts still being read.
        ShadowToast.reset();
        presenter.onError(ResultCode.REQUEST_FAILED);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
