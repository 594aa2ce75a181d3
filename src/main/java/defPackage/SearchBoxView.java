/*
 * A search panel that pairs a text field with a two-column staggered grid of results, fetched
 * through MaterialListPresenter with this view handed to it as the LoadView. The search key and
 * the search icon both lead to submitSearch. submitSearch trims the text, rejects empty input,
 * skips text equal to lastQuery, and otherwise starts the spinner and calls refresh. onAdsLoaded
 * stops the spinner and replaces the grid on the first page or appends on later pages, then stores
 * the payload id in lastQuery. Reaching the end of the grid while scrolling is idle calls loadMore
 * with that stored value. The static helpers near the end let the inner listener classes reach
 * private members.
 */
package defPackage;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;
import java.util.List;

import quanodor.AndroidUtils;
import quanodor.EventReporter4;
import quanodor.JsonRequest;
import quanodor.LoadView;
import quanodor.MaterialListPresenter;
import kotlin.TypeCastException;
import quanodor.PhotoGridAdapter;
import quanodor.ResultCode;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchBoxView extends FrameLayout implements LoadView {
    public static final Companion Companion = new Companion(null);

    private InputMethodManager inputMethodManager;
    private MaterialListPresenter presenter;
    private PhotoGridAdapter adapter;

    /**
     * Set only from a loaded payload's id, never from the typed text. It stays null until the
     * first successful load.
     */
    private String lastQuery;

    private StaggeredGridLayoutManager layoutManager;

    /**
     * Created lazily by getCachedView and keyed by view id.
     */
    private HashMap viewCache;

    private static final String tag = StringDecryptor.decrypt("");

    // Default-argument constructor: bit 2 drops the attributes, bit 4 drops the style.
    public SearchBoxView(Context context, AttributeSet attrs, int defStyleAttr, int mask, Object marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    public SearchBoxView(Context context, AttributeSet attrs) {
        // Mask 4 replaces the style with 0, so this ends in the three-argument constructor with
        // defStyleAttr 0.
        this(context, attrs, 0, 4, null);
    }

    public SearchBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        LayoutInflater.from(context).inflate(R.layout.search_box_view, this);
        // getSystemService returns null when the service is not available, which this constructor
        // turns into an exception instead of storing null.
        Object systemService = context.getSystemService(InputMethodManager.class);
        if (systemService == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        inputMethodManager = (InputMethodManager) systemService;
        presenter = new MaterialListPresenter(context);
        MaterialListPresenter materialListPresenter = this.presenter;
        if (materialListPresenter != null) {
            // Hands this view to the presenter before any search can be submitted.
            materialListPresenter.setView(this);
        }
        setupViews();
    }

    private final void setupViews() {
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, StringDecryptor.decrypt(""));
        // Pull-to-refresh is turned off. The layout is used only as a spinner through
        // setRefreshing.
        swipeRefreshLayout.setEnabled(false);
        // Setting any click listener makes this view clickable, so taps on its empty areas are
        // handled here rather than reaching views underneath.
        setOnClickListener(NoOpClickListener.INSTANCE);
        ((EditText) getCachedView(R.id.search_box_edit_view)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon is visible only while the field holds at least one character,
                // including spaces.
                if (editable != null && (editable.length() > 0 ? 1 : 0) != 0) {
                    ImageView imageView = (ImageView) SearchBoxView.this.getCachedView(R.id.search_box_clear_view);
                    Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                    imageView.setVisibility(0);
                } else {
                    ImageView clearView = (ImageView) SearchBoxView.this.getCachedView(R.id.search_box_clear_view);
                    Intrinsics.checkExpressionValueIsNotNull(clearView, StringDecryptor.decrypt(""));
                    clearView.setVisibility(8);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
        ((EditText) getCachedView(R.id.search_box_edit_view)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // 3 is the keyboard's search action
                if (actionId != 3) {
                    return false;
                }
                // Returns false after an accepted submit so default handling of the action still
                // runs, and true after a rejected one to consume the action.
                return !SearchBoxView.trySubmit(SearchBoxView.this);
            }
        });
        ((ImageView) getCachedView(R.id.search_box_clear_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                ((EditText) SearchBoxView.this.getCachedView(R.id.search_box_edit_view)).setText((CharSequence) "");
            }
        });
        ((ImageView) getCachedView(R.id.search_box_icon_view)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The keyboard is hidden only when the submit was accepted. After an empty-input
                // rejection it stays open for correction.
                if (SearchBoxView.trySubmit(SearchBoxView.this)) {
                    InputMethodManager inputMethodManager = SearchBoxView.getInputMethodManager(SearchBoxView.this);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(SearchBoxView.this.getWindowToken(), 0);
                    }
                }
            }
        });
        // Two spans, with orientation 1 meaning vertical.
        this.layoutManager = new StaggeredGridLayoutManager(2, 1);
        // This gap is converted from 2 dp to pixels and used as the spacing between grid items.
        int dpToPx = AndroidUtils.dpToPx(getContext(), 2.0f);
        ((RecyclerView) getCachedView(R.id.search_box_content_view)).addItemDecoration(new SpacingDecoration(dpToPx));
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.search_box_content_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
        // With nested scrolling off, the grid does not pass its scrolls to scrolling parents.
        recyclerView.setNestedScrollingEnabled(false);
        ((RecyclerView) getCachedView(R.id.search_box_content_view)).setHasFixedSize(true);
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.search_box_content_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView2, StringDecryptor.decrypt(""));
        recyclerView2.setFocusable(false);
        Object companion = PhotoGridAdapter.companion;
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        this.adapter = new PhotoGridAdapter(context);
        RecyclerView recyclerView3 = (RecyclerView) getCachedView(R.id.search_box_content_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView3, StringDecryptor.decrypt(""));
        recyclerView3.setAdapter(this.adapter);
        RecyclerView recyclerView4 = (RecyclerView) getCachedView(R.id.search_box_content_view);
        Intrinsics.checkExpressionValueIsNotNull(recyclerView4, StringDecryptor.decrypt(""));
        recyclerView4.setLayoutManager(this.layoutManager);
        ((RecyclerView) getCachedView(R.id.search_box_content_view)).addOnScrollListener(new ScrollListener());
    }

    private final String getEditContent() {
        EditText editText = (EditText) getCachedView(R.id.search_box_edit_view);
        Intrinsics.checkExpressionValueIsNotNull(editText, StringDecryptor.decrypt(""));
        Editable text = editText.getText();
        // Surrounding whitespace is removed. For example, "  cat " becomes "cat", and "   "
        // becomes empty, which submitSearch then rejects.
        String content = text.toString();
        if (content != null) {
            return StringsKt.trim((CharSequence) content).toString();
        }
        throw new TypeCastException(StringDecryptor.decrypt(""));
    }

    /**
     * Returns false only for empty input. A repeat of lastQuery returns true without a new
     * request, so callers treat it as accepted.
     */
    private final boolean submitSearch() {
        String editContent = getEditContent();
        if (TextUtils.isEmpty(editContent)) {
            Toast.makeText(getContext(), R.string.search_box_empty_content_tip, 0).show();
            return false;
        } else if (TextUtils.equals(this.lastQuery, editContent)) {
            return true;
        } else {
            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(R.id.refresh_layout);
            Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, StringDecryptor.decrypt(""));
            swipeRefreshLayout.setRefreshing(true);
            MaterialListPresenter materialListPresenter = this.presenter;
            if (materialListPresenter != null) {
                // Each new query restarts results through refresh. Later pages come from loadMore
                // in ScrollListener.
                materialListPresenter.refresh(editContent);
            }
            EventReporter4.reportPair(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), null);
            return true;
        }
    }

    @Override
    public void onAdsLoaded(Object data, boolean isFirstPage, boolean flag) {
        Intrinsics.checkParameterIsNotNull(data, StringDecryptor.decrypt(""));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setRefreshing(false);
        // data must be a List whose first element is a ParsedPayload. Only that first element is
        // read.
        List list = (List) data;
        if (list.isEmpty()) {
            // An empty list is reported through onError as NO_DATA, so the user sees the no-data
            // toast.
            onError(ResultCode.NO_DATA);
            return;
        }
        JsonRequest.ParsedPayload parsedPayload = (JsonRequest.ParsedPayload) list.get(0);
        List items = parsedPayload.getItems();
        if (items != null) {
            // The first page reveals the grid, hides the logo and replaces all items. Later pages
            // only append.
            if (isFirstPage) {
                RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.search_box_content_view);
                Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
                recyclerView.setVisibility(0);
                ImageView imageView = (ImageView) getCachedView(R.id.search_box_logo_view);
                Intrinsics.checkExpressionValueIsNotNull(imageView, StringDecryptor.decrypt(""));
                imageView.setVisibility(8);
                PhotoGridAdapter photoGridAdapter = this.adapter;
                if (photoGridAdapter != null) {
                    photoGridAdapter.setItems(items);
                }
            } else {
                PhotoGridAdapter gridAdapter = this.adapter;
                if (gridAdapter != null) {
                    gridAdapter.appendItems(items);
                }
            }
            this.lastQuery = parsedPayload.getId();
            EventReporter4.reportPairAlt(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        // A payload whose item list is null ends here with an exception.
        throw new TypeCastException(StringDecryptor.decrypt(""));
    }

    @Override
    public void onError(ResultCode result) {
        Intrinsics.checkParameterIsNotNull(result, StringDecryptor.decrypt(""));
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getCachedView(R.id.refresh_layout);
        Intrinsics.checkExpressionValueIsNotNull(swipeRefreshLayout, StringDecryptor.decrypt(""));
        swipeRefreshLayout.setRefreshing(false);
        // NO_DATA and NO_NETWORK get their own messages. Every other result code shows the generic
        // load-failure message.
        switch (result) {
            case NO_DATA:
                Toast.makeText(getContext(), R.string.community_no_data, 0).show();
                break;
            case NO_NETWORK:
                Toast.makeText(getContext(), R.string.no_network, 0).show();
                break;
            default:
                Toast.makeText(getContext(), R.string.store_load_failed, 0).show();
                break;
        }
        EventReporter4.reportPairAlt(StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
    }

    /**
     * Looks a view up once and then serves it from the map. A null lookup result is stored too,
     * but it reads back as null, so findViewById runs again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        View view = (View) hashMap.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        hashMap.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }

    private final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
            Intrinsics.checkParameterIsNotNull(rect, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(state, StringDecryptor.decrypt(""));
            super.getItemOffsets(rect, view, recyclerView, state);
            int position = recyclerView.getChildAdapterPosition(view);
            // Position 0 and negative positions get no offsets. From position 1 on, each item gets
            // a bottom gap, and even positions also get a left gap. For example, position 4 gets
            // left and bottom, and position 3 gets bottom only.
            if (position > 0) {
                int i = this.spacing;
                if (position % 2 == 0) {
                    rect.left = i;
                }
                rect.bottom = i;
            }
        }
    }

    private final class ScrollListener extends RecyclerView.OnScrollListener {
        public ScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            Intrinsics.checkParameterIsNotNull(recyclerView, StringDecryptor.decrypt(""));
            super.onScrollStateChanged(recyclerView, newState);
            // Paging is checked only when scrolling comes to rest, where state 0 means idle, not
            // on every frame.
            if (newState == 0) {
                RecyclerView contentView = (RecyclerView) SearchBoxView.this.getCachedView(R.id.search_box_content_view);
                Intrinsics.checkExpressionValueIsNotNull(contentView, StringDecryptor.decrypt(""));
                RecyclerView.LayoutManager layoutManager = contentView.getLayoutManager();
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Takes one entry per span and keeps the largest last visible position across
                    // columns.
                    int[] positions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(positions);
                    int maxPosition = SearchBoxView.maxValueOf(SearchBoxView.this, positions);
                    // Loads more when children exist and the last item is visible. For example,
                    // with 20 items and last positions {18, 19}, the maximum 19 reaches 20 - 1 =
                    // 19.
                    if (layoutManager.getChildCount() > 0 && maxPosition >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() >= layoutManager.getChildCount()) {
                        MaterialListPresenter presenter = SearchBoxView.getPresenter(SearchBoxView.this);
                        if (presenter != null) {
                            String lastQuery = SearchBoxView.getLastQuery(SearchBoxView.this);
                            // Before any load succeeds, lastQuery is null and loadMore receives an
                            // empty string instead.
                            if (lastQuery == null) {
                                lastQuery = "";
                            }
                            presenter.loadMore(lastQuery);
                        }
                    }
                }
            }
        }
    }

    /**
     * Requires at least one element, since values[0] is read first. Here the array length equals
     * the span count.
     */
    private final int maxValue(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object marker) {
            this();
        }
    }

    /**
     * These static accessors give the inner listener and decoration classes access to private
     * fields and methods.
     */
    public static final int maxValueOf(SearchBoxView searchBoxView, int[] values) {
        return searchBoxView.maxValue(values);
    }

    public static final MaterialListPresenter getPresenter(SearchBoxView searchBoxView) {
        return searchBoxView.presenter;
    }

    public static final String getLastQuery(SearchBoxView searchBoxView) {
        return searchBoxView.lastQuery;
    }

    public static final boolean trySubmit(SearchBoxView searchBoxView) {
        return searchBoxView.submitSearch();
    }

    public static final InputMethodManager getInputMethodManager(SearchBoxView searchBoxView) {
        return searchBoxView.inputMethodManager;
    }
}
