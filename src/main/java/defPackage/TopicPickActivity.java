/*
 * Runs a topic picker screen that loads the full topic list once in onCreate, shows pinned topics
 * as recommendation tags, and filters the loaded list against the trimmed search-box text. Each
 * match gets its first occurrence highlighted, and case-sensitive matches are scored above
 * case-insensitive ones. Tapping a tag, a result row or the search tip row ends the activity with
 * RESULT_OK and a TopicBean under EXTRA_TOPIC. The loading flag links typing and the load: text
 * entered before the load finishes shows a progress wheel and is searched in onSuccess. requestId
 * keeps the pending request so onDestroy can cancel its callbacks, and all views are fetched
 * through a per-id cache.
 */
package defPackage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.materialugc.bean.TopicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.EventTracker;
import quanodor.InputMethodUtils;
import quanodor.MaterialRepository;
import quanodor.NetRequests;
import quanodor.R;
import quanodor.StringDecryptor;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TopicPickActivity extends BaseActivity {

    /**
     * Constant false, so the Log.i branch in afterTextChanged never runs.
     */
    private static final boolean DEBUG = false;
    /**
     * Intent extra key under which finishWithResult stores the chosen topic as a Parcelable.
     */
    public static final String EXTRA_TOPIC;
    private static final String PLACEHOLDER_TEXT;
    public static final Companion COMPANION = new Companion();
    /**
     * Map from view id to view, created on first use by _$_findCachedViewById.
     */
    private HashMap _$_findViewCache;
    /**
     * Holds the id returned by loadTopics while the request is pending. Both callbacks reset it to
     * -1, and onDestroy cancels only when it is above 0.
     */
    private long requestId = -1;
    /**
     * Only showSearchResult assigns this, and the search tip click builds its result from it.
     */
    private String keyword = "";
    private final SearchResultAdapter resultAdapter;
    private final View.OnClickListener searchBoxClickListener;
    /**
     * True from the start of the load until either callback runs on a live activity. While it is
     * true, typed text is not searched.
     */
    private volatile boolean loading;
    /**
     * Full topic list from loadTopics. It stays null until success, and searchTopics returns an
     * empty list while it is null.
     */
    private List<TopicBean> topics;

    @Override
    public int getLayoutId() {
        return R.layout.activity_topic_pick;
    }

    static {
        PLACEHOLDER_TEXT = StringDecryptor.decrypt("");
        EXTRA_TOPIC = StringDecryptor.decrypt("");
    }

    /**
     * The adapter and the search-box listener are built here so onCreate can attach the same
     * instances to several views.
     */
    public TopicPickActivity() {
        this.resultAdapter = new SearchResultAdapter();
        // Switches the screen into search mode
        this.searchBoxClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LinearLayout titleBar = (LinearLayout) _$_findCachedViewById(R.id.title_bar_ly);
                // A gone title bar (8 is View.GONE) means search mode is already active, so
                // repeated taps change nothing and log nothing.
                if (titleBar.getVisibility() == 8) {
                    return;
                }
                EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                ((LinearLayout) _$_findCachedViewById(R.id.title_bar_ly)).setVisibility(8);
                ((LinearLayout) _$_findCachedViewById(R.id.topic_recommend_ly)).setVisibility(8);
                LinearLayout searchTip = (LinearLayout) _$_findCachedViewById(R.id.search_tip_ly);
                EditText input = (EditText) _$_findCachedViewById(R.id.search_text_input_edt);
                // The tip row is shown only if the input already holds text, with 0 being
                // View.VISIBLE.
                searchTip.setVisibility(!TextUtils.isEmpty(input.getText()) ? 0 : 8);
                ((TextView) _$_findCachedViewById(R.id.topic_search_cancel_tv)).setVisibility(0);
                ((EditText) _$_findCachedViewById(R.id.search_text_input_edt)).setCursorVisible(true);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ImageView) _$_findCachedViewById(R.id.search_text_clear_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((EditText) _$_findCachedViewById(R.id.search_text_input_edt)).getText().clear();
            }
        });
        ((TextView) _$_findCachedViewById(R.id.topic_search_cancel_tv)).setOnClickListener(new View.OnClickListener() {
            // Leaves search mode and restores the browsing layout. Clearing the text also fires
            // afterTextChanged with empty text, which resets the tip text and hides the clear
            // icon.
            @Override
            public void onClick(View view) {
                ((LinearLayout) _$_findCachedViewById(R.id.title_bar_ly)).setVisibility(0);
                ((LinearLayout) _$_findCachedViewById(R.id.topic_recommend_ly)).setVisibility(0);
                ((RecyclerView) _$_findCachedViewById(R.id.topic_search_result_rv)).setVisibility(8);
                ((LinearLayout) _$_findCachedViewById(R.id.search_tip_ly)).setVisibility(0);
                ((EditText) _$_findCachedViewById(R.id.search_text_input_edt)).getText().clear();
                ((TextView) _$_findCachedViewById(R.id.topic_search_cancel_tv)).setVisibility(8);
                ((EditText) _$_findCachedViewById(R.id.search_text_input_edt)).setCursorVisible(false);
                EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        });
        // Results are laid out as a vertical list through LinearLayoutManager.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.topic_search_result_rv);
        recyclerView.setAdapter(this.resultAdapter);
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.topic_search_result_rv);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        ((ImageView) _$_findCachedViewById(R.id.title_bar_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is logged before finish() so it is recorded as the screen closes.
                EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                finish();
            }
        });
        ((LinearLayout) _$_findCachedViewById(R.id.search_tip_ly)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before any search has run, the result carries an empty name and -1 as its third
                // argument. Otherwise it carries the last searched keyword and 0.
                if (TextUtils.isEmpty(keyword)) {
                    finishWithResult(new TopicBean(-1L, -1L, -1L, "", false));
                    EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                } else {
                    finishWithResult(new TopicBean(-1L, -1L, 0L, keyword, false));
                    EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            }
        });
        EditText editText = (EditText) _$_findCachedViewById(R.id.search_text_input_edt);
        // The cursor stays hidden until the search-box listener turns on search mode.
        editText.setCursorVisible(false);
        ((LinearLayout) _$_findCachedViewById(R.id.search_box_ly)).setOnClickListener(this.searchBoxClickListener);
        ((EditText) _$_findCachedViewById(R.id.search_text_input_edt)).setOnClickListener(this.searchBoxClickListener);
        ((EditText) _$_findCachedViewById(R.id.search_text_input_edt)).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Trimming means "  cat " is searched as "cat", and whitespace-only input counts
                // as empty.
                String text = editable != null ? StringsKt.trim(editable.toString()).toString() : null;
                if (DEBUG) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + text);
                }
                ((LinearLayout) _$_findCachedViewById(R.id.search_tip_ly)).setVisibility(0);
                if (text != null && text.length() > 0) {
                    // The progress wheel signals a pending search, which onSuccess runs after
                    // re-reading the input.
                    if (loading) {
                        // Topics are still loading; the search runs once they arrive
                        ((ProgressWheelView) _$_findCachedViewById(R.id.search_tip_pw)).setVisibility(0);
                        return;
                    }
                    showSearchResult(text);
                } else {
                    ((ProgressWheelView) _$_findCachedViewById(R.id.search_tip_pw)).setVisibility(8);
                    ((TextView) _$_findCachedViewById(R.id.search_tip_text_tv))
                            .setText(R.string.mugc_topic_pick_project_name_default);
                    ((LinearLayout) _$_findCachedViewById(R.id.topic_recommend_ly)).setVisibility(0);
                    ((RecyclerView) _$_findCachedViewById(R.id.topic_search_result_rv)).setVisibility(8);
                    ((ImageView) _$_findCachedViewById(R.id.search_text_clear_iv)).setVisibility(8);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }
        });
        // Set before the request starts so any typing during the load waits for the data.
        this.loading = true;
        this.requestId = MaterialRepository.Companion.getInstance().loadTopics(new NetRequests.ResultCallback<List<TopicBean>>() {
            @Override
            public void onSuccess(List<TopicBean> list) {
                // Cleared first so onDestroy does not cancel a request that has already answered.
                requestId = -1L;
                // Once the activity is finishing or destroyed, nothing is stored or drawn, and
                // loading stays true.
                if (!TopicPickActivity.this.isFinishing() && !TopicPickActivity.this.isDestroyed()) {
                    topics = list;
                    ArrayList<TopicBean> recommended = new ArrayList<>();
                    for (TopicBean bean : list) {
                        // Only pinned topics become recommendation tags. If none are pinned, the
                        // tag flow gets no adapter.
                        if (bean.isPinned()) {
                            recommended.add(bean);
                        }
                    }
                    if (!recommended.isEmpty()) {
                        ((TagFlowLayout) _$_findCachedViewById(R.id.topic_recommend_tag_flow)).setMaxShowNum(100);
                        TagFlowLayout tagFlow = (TagFlowLayout) _$_findCachedViewById(R.id.topic_recommend_tag_flow);
                        tagFlow.setAdapter(new RecommendTagAdapter(recommended));
                        TagFlowLayout tagFlow2 = (TagFlowLayout) _$_findCachedViewById(R.id.topic_recommend_tag_flow);
                        tagFlow2.getAdapter().notifyDataChanged();
                    }
                    // Cleared before re-reading the input so text typed during the load is
                    // searched now instead of being left waiting.
                    loading = false;
                    EditText input = (EditText) _$_findCachedViewById(R.id.search_text_input_edt);
                    Editable editable = input.getText();
                    String text = editable != null ? StringsKt.trim(editable.toString()).toString() : null;
                    if (text != null && text.length() > 0) {
                        showSearchResult(text);
                    }
                }
            }

            @Override
            public void onFailure2(int code, String message) {
                // On failure topics stays null, so later searches find nothing and fall back to
                // the recommendation area.
                requestId = -1L;
                if (!TopicPickActivity.this.isFinishing() && !TopicPickActivity.this.isDestroyed()) {
                    loading = false;
                    ((ProgressWheelView) _$_findCachedViewById(R.id.search_tip_pw)).setVisibility(8);
                }
            }
        });
        EventTracker.Companion.track(StringDecryptor.decrypt(""), null, null, null, null);
    }

    /**
     * Sets the tip text and keyword, runs searchTopics, then shows either the result list or the
     * recommendation area depending on whether anything matched.
     */
    private final void showSearchResult(String searchText) {
        // The formatted string resource embeds the search text and is parsed as HTML so it can
        // carry markup. It is set on every search, with or without matches.
        Spanned info = Html.fromHtml(getString(R.string.mugc_topic_search_no_result, new Object[]{searchText}));
        this.keyword = searchText;
        TextView textView = (TextView) _$_findCachedViewById(R.id.search_tip_text_tv);
        textView.setText(info);
        List<SearchResult> results = searchTopics(searchText);
        ProgressWheelView loadingView = (ProgressWheelView) _$_findCachedViewById(R.id.search_tip_pw);
        loadingView.setVisibility(8);
        if (results.isEmpty()) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.topic_recommend_ly);
            linearLayout.setVisibility(0);
            RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.topic_search_result_rv);
            recyclerView.setVisibility(8);
        } else {
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.topic_recommend_ly);
            linearLayout2.setVisibility(8);
            RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.topic_search_result_rv);
            recyclerView2.setVisibility(0);
            // setResults replaces the adapter's copy, and notifyDataSetChanged is needed to redraw
            // it.
            this.resultAdapter.setResults(results);
            this.resultAdapter.notifyDataSetChanged();
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(R.id.search_text_clear_iv);
        // The clear icon appears once any search has run, and is hidden again only in the
        // empty-text branch.
        imageView.setVisibility(0);
    }

    // Case-sensitive matches rank above case-insensitive ones
    private final List<SearchResult> searchTopics(String searchText) {
        List<TopicBean> source = this.topics;
        ArrayList<SearchResult> results = new ArrayList<>(4);
        // With no topics loaded, the empty list is returned unsorted.
        if (source != null && (!source.isEmpty())) {
            int size = source.size();
            for (int i = 0; i < size; i++) {
                CharSequence title = source.get(i).getName();
                // Finds the first case-sensitive occurrence. For example, the title "Cat Photos"
                // with search "Cat" is found at 0 and scores 1000000, while search "cat" misses
                // here and scores 100000 through the case-insensitive check.
                int found = StringsKt.indexOf(title, searchText, 0, false);
                if (found >= 0) {
                    SpannableStringBuilder tmp = new SpannableStringBuilder(source.get(i).getName());
                    // Colours only the first match, from found to found plus the search length,
                    // using an opaque ARGB colour. The flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                    tmp.setSpan(new ForegroundColorSpan(0xFFFF511C), found, searchText.length() + found, 33);
                    results.add(new SearchResult(source.get(i), (CharSequence) tmp, 1000000));
                } else {
                    int foundIgnoreCase = StringsKt.indexOf(title, searchText, 0, true);
                    if (foundIgnoreCase >= 0) {
                        SpannableStringBuilder tmp2 = new SpannableStringBuilder(source.get(i).getName());
                        tmp2.setSpan(new ForegroundColorSpan(0xFFFF511C), foundIgnoreCase, searchText.length() + foundIgnoreCase, 33);
                        results.add(new SearchResult(source.get(i), (CharSequence) tmp2, 100000));
                    }
                }
            }
            // Kotlin's sortWith on a list is stable, so results with equal scores keep the order
            // of the topic list.
            CollectionsKt.sortWith((List) results, SearchResultScoreComparator.INSTANCE);
        }
        return results;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodUtils.clearInputMethodManagerLeak(this);
        long id = this.requestId;
        // Only a still-pending request, with id above 0, has callbacks to cancel.
        if (id > 0L) {
            long[] ids = {id};
            NetRequests.cancelCallbacks(ids);
        }
    }

    private final void finishWithResult(TopicBean topic) {
        Intent data = new Intent().putExtra(EXTRA_TOPIC, (Parcelable) topic);
        // -1 is Activity.RESULT_OK, so the caller receives the topic in data.
        setResult(-1, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        TextView textView = (TextView) _$_findCachedViewById(R.id.topic_search_cancel_tv);
        // While search mode is active the cancel button is visible, and back acts as cancel
        // instead of closing the screen.
        if (textView.getVisibility() == 0) {
            ((TextView) _$_findCachedViewById(R.id.topic_search_cancel_tv)).performClick();
        } else {
            super.onBackPressed();
        }
    }

    public View _$_findCachedViewById(int id) {
        // The map is created lazily on the first lookup.
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A cached view is returned directly. A null from findViewById is stored but fails this
        // check, so it is looked up again each time.
        if (view != null) {
            return view;
        }
        View view2 = findViewById(id);
        this._$_findViewCache.put(Integer.valueOf(id), view2);
        return view2;
    }

    /**
     * Keeps its own list of results, filled only through setResults.
     */
    private final class SearchResultAdapter extends RecyclerView.Adapter<TopicPickActivity.SearchResultViewHolder> {
        private final ArrayList<TopicPickActivity.SearchResult> results = new ArrayList<>();

        public SearchResultAdapter() {
        }

        public final void setResults(List<TopicPickActivity.SearchResult> searchResults) {
            // Clearing and then copying means later changes to the caller's list do not reach the
            // adapter. The caller must notify the adapter afterwards.
            this.results.clear();
            this.results.addAll(searchResults);
        }

        @Override
        public TopicPickActivity.SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mugc_layout_topic_search_result_item, parent, false);
            return new TopicPickActivity.SearchResultViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return this.results.size();
        }

        @Override
        public void onBindViewHolder(TopicPickActivity.SearchResultViewHolder holder, int position) {
            // Captured as final so the row's click listener returns this row's topic.
            final TopicPickActivity.SearchResult result = this.results.get(position);
            TextView titleView = holder.getTitleView();
            titleView.setText(result.getHighlightedText());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The topic is returned before the click is logged, and logging still runs
                    // because finish() does not stop this method.
                    finishWithResult(result.getTopic());
                    EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            });
        }
    }

    /**
     * Builds one tag view per pinned topic for the recommendation flow layout.
     */
    private final class RecommendTagAdapter extends TagAdapter<TopicBean> {
        public RecommendTagAdapter(List<TopicBean> result) {
            super(result);
        }

        @Override
        public View createView(TagFlowLayout2 parent, int position, TopicBean topicBean) {
            // The topic is read through getItem(position) instead of the passed topicBean
            // argument.
            final TopicBean topic = (TopicBean) getItem(position);
            View inflate = LayoutInflater.from(TopicPickActivity.this).inflate(R.layout.mugc_layout_topic_recommend_tag_item, (ViewGroup) parent, false);
            View tvTag = inflate.findViewById(R.id.topic_tag_tv);
            ((TextView) tvTag).setText(topic.getName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishWithResult(topic);
                    EventTracker.Companion.logClick(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                }
            });
            return inflate;
        }
    }

    /**
     * Pairs a matched topic with its highlighted title and the score that
     * SearchResultScoreComparator sorts on.
     */
    final class SearchResult {
        private final CharSequence highlightedText;
        private final TopicBean topic;
        private final int score;

        public SearchResult(TopicBean topicBean, CharSequence charSequence, int score) {
            this.topic = topicBean;
            this.highlightedText = charSequence;
            this.score = score;
        }

        public final TopicBean getTopic() {
            return this.topic;
        }

        public final CharSequence getHighlightedText() {
            return this.highlightedText;
        }

        public final int getScore() {
            return this.score;
        }
    }

    private final class SearchResultViewHolder extends RecyclerView.ViewHolder {
        /**
         * The title view is looked up once per holder and reused on each bind.
         */
        private final TextView titleView;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.topic_search_result_item_tv);
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
