/*
 * Provides a screen for picking a tag. It shows recommended tags, searches tags as the user types,
 * and returns the chosen tag to the caller as an activity result. Typed text goes to a watcher
 * that updates the tip row and posts a delayed message; the handler then calls search, whose
 * callbacks either fill the result list or show the tip row as a create prompt. The fields
 * keyword, searching and recommendEmpty are shared by the watcher, the click listeners and the
 * loader callbacks, which check them before a late response may touch the views. An optional
 * Mission from the intent adds a banner with a join button, and both picking and joining finish
 * through finishWithResult.
 */
package defPackage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.l.camera.lite.business.tag.TagBean;
import com.belsaren.quanodor.free.square.bean.Mission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.BaseRequest;
import quanodor.ImageLoader2;
import quanodor.InputMethodUtils;
import kotlin.jvm.internal.Intrinsics;
import quanodor.MaxLengthWatcher;
import quanodor.ResultCode;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;
import quanodor.TagLoader;
import quanodor.TagModel;
import quanodor.ToastUtils;
import quanodor.FlowTagAdapter;

public final class TagSearchActivity extends BaseActivity {

    /**
     * When true, the text watcher logs each input; it is false here, so that branch never runs.
     */
    private static final boolean DEBUG = false;
    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Intent extra key under which finishWithResult returns the selected TagBean with result code
     * 1001.
     */
    public static final String EXTRA_TAG = StringDecryptor.decrypt("");

    /**
     * Key that onCreate reads to get the optional Mission parcelable from the launching intent.
     */
    private static final String EXTRA_MISSION = StringDecryptor.decrypt("");

    public static final Companion Companion = new Companion();

    /**
     * Created lazily by findViewCached; maps a view id to the view found for it.
     */
    private HashMap viewCache;
    /**
     * Optional mission from the intent; when it is non-null, the banner is shown whenever the
     * screen is not in search mode.
     */
    private Mission mission;
    /**
     * Created in onCreate; the recommendation load and every search go through it, and callers
     * check it for null.
     */
    private TagLoader tagLoader;
    /**
     * True while in search mode. Tapping the search box or starting a search sets it, and cancel
     * clears it, so responses that arrive after cancel are dropped.
     */
    private volatile boolean searching;
    /**
     * Set once the recommendation load reports no tags; keeps the recommendation panel hidden when
     * the empty-input and no-result paths would otherwise show it again.
     */
    private volatile boolean recommendEmpty;
    /**
     * Latest non-empty text handed to the delayed search, or empty after the field is cleared;
     * search callbacks compare it with their own text to discard stale responses.
     */
    private String keyword = "";
    // Runs the search posted with a delay by the text watcher.
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            Integer what;
            if (message != null) {
                what = message.what;
            } else {
                what = null;
            }
            // Only message code 0 starts a search; a null obj becomes "", which search ignores.
            // Every message is reported as handled.
            if (what != null && what.intValue() == 0) {
                TagSearchActivity tagSearchActivity = TagSearchActivity.this;
                Object obj = message.obj;
                String text = obj != null ? obj.toString() : null;
                if (text == null) {
                    text = "";
                }
                tagSearchActivity.search(text);
                return true;
            }
            return true;
        }
    });
    /**
     * Single adapter instance for the result list; its items are replaced on each accepted search
     * response.
     */
    private final ResultAdapter resultAdapter = new ResultAdapter();
    /**
     * Enters search mode: it hides the title bar and mission banner, shows the cancel button and
     * divider, and makes the cursor visible. A title bar that is already GONE (visibility 8) means
     * search mode is on, so a second tap does nothing.
     */
    private final View.OnClickListener searchBoxClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            LinearLayout linearLayout = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.title_bar_ly);
            if (8 == linearLayout.getVisibility()) {
                return;
            }
            TagSearchActivity.this.searching = true;
            LinearLayout linearLayout2 = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.title_bar_ly);
            linearLayout2.setVisibility(8);
            TextView textView = (TextView) TagSearchActivity.this.findViewCached(R.id.tag_search_cancel_tv);
            textView.setVisibility(0);
            EditText editText = (EditText) TagSearchActivity.this.findViewCached(R.id.search_text_input_edt);
            editText.setCursorVisible(true);
            RelativeLayout relativeLayout = (RelativeLayout) TagSearchActivity.this.findViewCached(R.id.rl_mission);
            relativeLayout.setVisibility(8);
            View findViewCached = TagSearchActivity.this.findViewCached(R.id.view_line);
            findViewCached.setVisibility(0);
        }
    };

    /**
     * Sets the result and closes. With jump the result code is 1000 with no data, so tagBean may
     * be null; otherwise code 1001 carries tagBean under EXTRA_TAG.
     */
    private final void finishWithResult(TagBean tagBean, boolean jump) {
        if (jump) {
            setResult(1000);
        } else {
            setResult(1001, new Intent().putExtra(EXTRA_TAG, tagBean));
        }
        finish();
    }

    /**
     * Starts a loader search for str unless it is empty. Only onPartialResult and onError change
     * the UI, and onSuccess does nothing. Example: if "ca" is already being searched and the user
     * types "cat", keyword becomes "cat", so the "ca" response fails the keyword check and is
     * ignored.
     */
    private final void search(final String str) {
        if (str.length() == 0) {
            return;
        }
        this.searching = true;
        TagLoader tagLoader = this.tagLoader;
        if (tagLoader != null) {
            tagLoader.search(str, new BaseRequest.RequestCallback<TagModel.TagSelection>() {
                @Override
                public void onSuccess(TagModel.TagSelection tagSelection) {
                }

                @Override
                public void onPartialResult(TagModel.TagSelection tagSelection) {
                    // Ignore results for a keyword that is no longer current.
                    if (TagSearchActivity.this.isFinishing() || TagSearchActivity.this.isDestroyed() || !TagSearchActivity.this.searching || !Intrinsics.areEqual(TagSearchActivity.this.keyword, str)) {
                        return;
                    }
                    ((ProgressWheelView) TagSearchActivity.this.findViewCached(R.id.search_tip_pw)).setVisibility(8);
                    // With at least one tag, the tip row becomes tappable with an arrow and the
                    // create text, the recommendation panel hides and the result list shows. A
                    // null or empty list falls through to showSearchTip, as an error does.
                    List<TagBean> tags = tagSelection.getTags();
                    if (tags != null && !tags.isEmpty()) {
                        // Html.fromHtml renders the markup of the tag_search_create_tip string
                        // after str is formatted into it.
                        CharSequence fromHtml = Html.fromHtml(TagSearchActivity.this.getString(com.belsaren.quanodor.free.lenovo.R.string.tag_search_create_tip, new Object[]{str}));
                        ImageView imageView = (ImageView) TagSearchActivity.this.findViewCached(R.id.search_tip_arrow_right);
                        imageView.setVisibility(0);
                        LinearLayout linearLayout = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.search_tip_ly);
                        linearLayout.setClickable(true);
                        TextView textView = (TextView) TagSearchActivity.this.findViewCached(R.id.search_tip_text_tv);
                        textView.setText(fromHtml);
                        LinearLayout linearLayout2 = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.tag_recommend_ly);
                        linearLayout2.setVisibility(8);
                        RecyclerView recyclerView = (RecyclerView) TagSearchActivity.this.findViewCached(R.id.tag_search_result_rv);
                        recyclerView.setVisibility(0);
                        // setItems only replaces the backing list, so the notify call that follows
                        // is what makes the list redraw.
                        TagSearchActivity.this.resultAdapter.setItems(TagSearchActivity.this.buildResults(tags, str));
                        TagSearchActivity.this.resultAdapter.notifyDataSetChanged();
                        return;
                    }
                    TagSearchActivity.this.showSearchTip(str);
                }

                @Override
                public void onError(ResultCode resultCode) {
                    if (TagSearchActivity.this.isFinishing() || TagSearchActivity.this.isDestroyed() || !TagSearchActivity.this.searching || !Intrinsics.areEqual(TagSearchActivity.this.keyword, str)) {
                        return;
                    }
                    TagSearchActivity.this.showSearchTip(str);
                }
            });
        }
    }

    // Highlights the first match of the keyword in each tag name, case-sensitive first, then ignoring case.
    private final List<SearchResult> buildResults(List<TagBean> list, String str) {
        // Tags with an empty name or no match are left out, so the result can be shorter than list
        // or even empty. The span starts at the match index and covers str.length() characters;
        // flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. Example: the name "Cats" with str "cat" has no
        // case-sensitive match, the ignore-case search finds index 0, and "Cat" is highlighted.
        ArrayList<SearchResult> arrayList = new ArrayList<>(4);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            TagBean tagBean = list.get(i);
            CharSequence tagName = tagBean.getTagName();
            if (!TextUtils.isEmpty(tagName)) {
                int index = StringsKt.indexOf(tagName, str, 0, false);
                if (index >= 0) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(list.get(i).getTagName());
                    spannableStringBuilder.setSpan(new ForegroundColorSpan((int) 4294922524L), index, str.length() + index, 33);
                    arrayList.add(new SearchResult(list.get(i), spannableStringBuilder));
                } else {
                    int index2 = StringsKt.indexOf(tagName, str, 0, true);
                    if (index2 >= 0) {
                        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(list.get(i).getTagName());
                        spannableStringBuilder2.setSpan(new ForegroundColorSpan((int) 4294922524L), index2, str.length() + index2, 33);
                        arrayList.add(new SearchResult(list.get(i), spannableStringBuilder2));
                    }
                }
            }
        }
        return arrayList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InputMethodUtils.clearInputMethodManagerLeak(this);
        // Drops a pending delayed search so that search is not called after the activity is
        // destroyed.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // In search mode, where the cancel button is visible, back acts as cancel and restores the
        // normal screen; otherwise the activity closes as usual.
        TextView textView = (TextView) findViewCached(R.id.tag_search_cancel_tv);
        if (textView.getVisibility() == 0) {
            ((TextView) findViewCached(R.id.tag_search_cancel_tv)).performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Turns the tip row into a tappable create prompt for str, hides the spinner and result list,
     * and shows the recommendation panel again unless recommendEmpty is set. Runs when a search
     * returns no tags or fails.
     */
    private final void showSearchTip(String str) {
        ImageView imageView = (ImageView) findViewCached(R.id.search_tip_arrow_right);
        imageView.setVisibility(0);
        LinearLayout linearLayout = (LinearLayout) findViewCached(R.id.search_tip_ly);
        linearLayout.setClickable(true);
        CharSequence fromHtml = Html.fromHtml(getString(com.belsaren.quanodor.free.lenovo.R.string.tag_search_create_tip, new Object[]{str}));
        TextView textView = (TextView) findViewCached(R.id.search_tip_text_tv);
        textView.setText(fromHtml);
        ProgressWheelView progressWheelView = (ProgressWheelView) findViewCached(R.id.search_tip_pw);
        progressWheelView.setVisibility(8);
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.tag_search_result_rv);
        recyclerView.setVisibility(8);
        if (!this.recommendEmpty) {
            LinearLayout linearLayout2 = (LinearLayout) findViewCached(R.id.tag_recommend_ly);
            linearLayout2.setVisibility(0);
        }
    }

    @Override
    public int getLayoutId() {
        return com.belsaren.quanodor.free.lenovo.R.layout.activity_tag_search;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Intent intent = getIntent();
        // The mission is optional; a missing intent or extra leaves it null, and showMission is
        // then not called.
        this.mission = intent != null ? (Mission) intent.getParcelableExtra(EXTRA_MISSION) : null;
        // The loader must exist before the watcher can post a search and before the recommendation
        // load at the end of onCreate.
        this.tagLoader = new TagLoader(this);
        ((ImageView) findViewCached(R.id.search_text_clear_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                EditText editText = (EditText) TagSearchActivity.this.findViewCached(R.id.search_text_input_edt);
                editText.getText().clear();
            }
        });
        Mission mission = this.mission;
        if (mission != null) {
            showMission(mission);
        }
        ((TextView) findViewCached(R.id.tag_search_cancel_tv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Leaves search mode. searching is cleared first so that any response still
                // arriving is dropped; then the title bar returns, the list and tip row hide, the
                // text and clear button go away, and the mission banner returns if a mission
                // exists.
                TagSearchActivity.this.searching = false;
                LinearLayout linearLayout = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.title_bar_ly);
                linearLayout.setVisibility(0);
                RecyclerView recyclerView = (RecyclerView) TagSearchActivity.this.findViewCached(R.id.tag_search_result_rv);
                recyclerView.setVisibility(8);
                LinearLayout linearLayout2 = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.search_tip_ly);
                linearLayout2.setVisibility(8);
                EditText editText = (EditText) TagSearchActivity.this.findViewCached(R.id.search_text_input_edt);
                editText.getText().clear();
                TextView textView = (TextView) TagSearchActivity.this.findViewCached(R.id.tag_search_cancel_tv);
                textView.setVisibility(8);
                EditText editText2 = (EditText) TagSearchActivity.this.findViewCached(R.id.search_text_input_edt);
                editText2.setCursorVisible(false);
                ImageView imageView = (ImageView) TagSearchActivity.this.findViewCached(R.id.search_text_clear_iv);
                imageView.setVisibility(8);
                if (TagSearchActivity.this.mission != null) {
                    RelativeLayout relativeLayout = (RelativeLayout) TagSearchActivity.this.findViewCached(R.id.rl_mission);
                    relativeLayout.setVisibility(0);
                    View findViewCached = TagSearchActivity.this.findViewCached(R.id.view_line);
                    findViewCached.setVisibility(8);
                }
            }
        });
        // The result list uses the shared resultAdapter with a LinearLayoutManager, whose default
        // orientation is vertical.
        RecyclerView recyclerView = (RecyclerView) findViewCached(R.id.tag_search_result_rv);
        recyclerView.setAdapter(this.resultAdapter);
        RecyclerView recyclerView2 = (RecyclerView) findViewCached(R.id.tag_search_result_rv);
        recyclerView2.setLayoutManager(new LinearLayoutManager(this));
        ((ImageView) findViewCached(R.id.title_bar_back_iv)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The title-bar back button closes the screen without setting a result.
                TagSearchActivity.this.finish();
            }
        });
        ((LinearLayout) findViewCached(R.id.search_tip_ly)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Creates a tag from the tip row. An empty keyword does nothing; a keyword that
                // contains the string from StringDecryptor shows the tag_keyword_rejected toast
                // and stays on screen; otherwise a new TagBean carrying the keyword is returned
                // with code 1001.
                if (TextUtils.isEmpty(TagSearchActivity.this.keyword)) {
                    return;
                }
                if (StringsKt.contains((CharSequence) TagSearchActivity.this.keyword, (CharSequence) StringDecryptor.decrypt(""), false)) {
                    ToastUtils.showToastAsync(TagSearchActivity.this, TagSearchActivity.this.getResources().getString(com.belsaren.quanodor.free.lenovo.R.string.tag_keyword_rejected, StringDecryptor.decrypt("")));
                    return;
                }
                TagSearchActivity tagSearchActivity = TagSearchActivity.this;
                tagSearchActivity.finishWithResult(new TagBean(0, tagSearchActivity.keyword, false, 4, null), false);
            }
        });
        ((Button) findViewCached(R.id.btn_join_mission)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Joining the mission returns code 1000 with no tag.
                TagSearchActivity.this.finishWithResult(null, true);
            }
        });
        EditText editText = (EditText) findViewCached(R.id.search_text_input_edt);
        // The cursor stays hidden until searchBoxClickListener enters search mode.
        editText.setCursorVisible(false);
        ((LinearLayout) findViewCached(R.id.search_box_ly)).setOnClickListener(this.searchBoxClickListener);
        ((EditText) findViewCached(R.id.search_text_input_edt)).setOnClickListener(this.searchBoxClickListener);
        ((EditText) findViewCached(R.id.search_text_input_edt)).addTextChangedListener(new MaxLengthWatcher((EditText) findViewCached(R.id.search_text_input_edt), 50) {
            // Receives text from the MaxLengthWatcher, which is built with this field and 50.
            // Empty text resets to the idle screen. Text equal to keyword is ignored, so repeated
            // callbacks for the same text do not restart the search. Any other text shows the
            // searching tip with a spinner and schedules a search.
            @Override
            public void onTextTrimmed(String tag) {
                if (DEBUG) {
                    Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + tag);
                }
                // On empty input, keyword is reset, the results and tip hide, and the
                // recommendations return unless recommendEmpty is set. A search posted earlier
                // still fires, but its response is dropped because keyword no longer equals its
                // text.
                if (tag.length() == 0) {
                    TagSearchActivity.this.keyword = "";
                    ProgressWheelView progressWheelView = (ProgressWheelView) TagSearchActivity.this.findViewCached(R.id.search_tip_pw);
                    progressWheelView.setVisibility(8);
                    RecyclerView recyclerView3 = (RecyclerView) TagSearchActivity.this.findViewCached(R.id.tag_search_result_rv);
                    recyclerView3.setVisibility(8);
                    LinearLayout linearLayout = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.search_tip_ly);
                    linearLayout.setVisibility(8);
                    if (!TagSearchActivity.this.recommendEmpty) {
                        LinearLayout linearLayout2 = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.tag_recommend_ly);
                        linearLayout2.setVisibility(0);
                    }
                    ImageView imageView = (ImageView) TagSearchActivity.this.findViewCached(R.id.search_text_clear_iv);
                    imageView.setVisibility(8);
                    TextView textView = (TextView) TagSearchActivity.this.findViewCached(R.id.tag_search_cancel_tv);
                    // The banner returns only outside search mode (cancel hidden) and only when a
                    // mission exists.
                    if (textView.getVisibility() != 0 && TagSearchActivity.this.mission != null) {
                        RelativeLayout relativeLayout = (RelativeLayout) TagSearchActivity.this.findViewCached(R.id.rl_mission);
                        relativeLayout.setVisibility(0);
                        View findViewCached = TagSearchActivity.this.findViewCached(R.id.view_line);
                        findViewCached.setVisibility(8);
                    }
                } else if (Intrinsics.areEqual((Object) tag, (Object) TagSearchActivity.this.keyword)) {
                    return;
                } else {
                    ImageView imageView2 = (ImageView) TagSearchActivity.this.findViewCached(R.id.search_text_clear_iv);
                    imageView2.setVisibility(0);
                    RelativeLayout relativeLayout2 = (RelativeLayout) TagSearchActivity.this.findViewCached(R.id.rl_mission);
                    relativeLayout2.setVisibility(8);
                    View findViewCached2 = TagSearchActivity.this.findViewCached(R.id.view_line);
                    findViewCached2.setVisibility(0);
                    LinearLayout linearLayout3 = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.search_tip_ly);
                    linearLayout3.setVisibility(0);
                    ImageView imageView3 = (ImageView) TagSearchActivity.this.findViewCached(R.id.search_tip_arrow_right);
                    imageView3.setVisibility(8);
                    LinearLayout linearLayout4 = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.search_tip_ly);
                    // The tip row cannot be tapped while a search is pending; an accepted response
                    // or showSearchTip makes it tappable again.
                    linearLayout4.setClickable(false);
                    ProgressWheelView progressWheelView2 = (ProgressWheelView) TagSearchActivity.this.findViewCached(R.id.search_tip_pw);
                    progressWheelView2.setVisibility(0);
                    TextView textView2 = (TextView) TagSearchActivity.this.findViewCached(R.id.search_tip_text_tv);
                    // The searching tip is the tag_search_searching_tip markup with the current
                    // text formatted in.
                    textView2.setText(Html.fromHtml(TagSearchActivity.this.getString(com.belsaren.quanodor.free.lenovo.R.string.tag_search_searching_tip, new Object[]{tag})));
                    // Debounce: only the last input within 500 ms triggers a search.
                    Message obtainMessage = TagSearchActivity.this.handler.obtainMessage();
                    obtainMessage.what = 0;
                    obtainMessage.obj = tag;
                    // keyword is set before the delay, so the check in the search callbacks
                    // compares against the newest text. Removing every pending message cancels the
                    // previous search. Example: typing "a" and then "ab" within 500 ms removes the
                    // "a" message, and only "ab" is searched.
                    TagSearchActivity.this.keyword = tag;
                    TagSearchActivity.this.handler.removeCallbacksAndMessages(null);
                    TagSearchActivity.this.handler.sendMessageDelayed(obtainMessage, 500L);
                }
            }
        });
        TagLoader tagLoader = this.tagLoader;
        if (tagLoader != null) {
            // Recommended tags also arrive only through onPartialResult; onSuccess and onError
            // leave the panel untouched.
            tagLoader.loadTags(new BaseRequest.RequestCallback<TagModel.TagSelection>() {
                @Override
                public void onSuccess(TagModel.TagSelection tagRecommended) {
                }

                @Override
                public void onPartialResult(TagModel.TagSelection tagRecommended) {
                    if (TagSearchActivity.this.isFinishing() || TagSearchActivity.this.isDestroyed()) {
                        return;
                    }
                    List<TagBean> tags = tagRecommended.getTags();
                    // An empty or null list sets recommendEmpty and hides the panel for the rest
                    // of the screen's life.
                    if (tags == null || tags.isEmpty()) {
                        TagSearchActivity.this.recommendEmpty = true;
                        LinearLayout linearLayout = (LinearLayout) TagSearchActivity.this.findViewCached(R.id.tag_recommend_ly);
                        linearLayout.setVisibility(8);
                        return;
                    }
                    ((TagFlowLayout) TagSearchActivity.this.findViewCached(R.id.topic_recommend_tag_flow)).setMaxShowNum(100);
                    TagFlowLayout tagFlowView = (TagFlowLayout) TagSearchActivity.this.findViewCached(R.id.topic_recommend_tag_flow);
                    tagFlowView.setAdapter(new TagAdapter(tags));
                    TagFlowLayout tagFlowView2 = (TagFlowLayout) TagSearchActivity.this.findViewCached(R.id.topic_recommend_tag_flow);
                    tagFlowView2.getAdapter().notifyDataChanged();
                }

                @Override
                public void onError(ResultCode result) {
                }
            });
        }
    }

    /**
     * Fills the mission banner and hides the divider; an empty subtitle hides the description
     * line. The flag image URL is the description if it is non-null, otherwise the icon URL,
     * passed through ImageLoader2.resolveUrl. The placeholder drawable shows while loading and on
     * error.
     */
    private final void showMission(Mission mission) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewCached(R.id.rl_mission);
        relativeLayout.setVisibility(0);
        View findViewCached = findViewCached(R.id.view_line);
        findViewCached.setVisibility(8);
        TextView textView = (TextView) findViewCached(R.id.tv_mission_title);
        textView.setText(mission.getTitle());
        if (TextUtils.isEmpty(mission.getSubtitle())) {
            TextView textView2 = (TextView) findViewCached(R.id.tv_mission_desc);
            textView2.setVisibility(8);
        } else {
            TextView textView3 = (TextView) findViewCached(R.id.tv_mission_desc);
            textView3.setText(mission.getSubtitle());
        }
        String description = mission.getDescription();
        if (description == null) {
            description = mission.getIconUrl();
        }
        // DiskCacheStrategy.DATA keeps the fetched source data in Glide's disk cache.
        Glide.with((androidx.fragment.app.FragmentActivity) this).load(ImageLoader2.resolveUrl(description)).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // On failure the error placeholder is shown centered without cropping; returning
                // false lets Glide set that placeholder itself.
                FlagImageView flagImageView = (FlagImageView) TagSearchActivity.this.findViewCached(R.id.img_mission_flag);
                flagImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                ((FlagImageView) TagSearchActivity.this.findViewCached(R.id.img_mission_flag)).setImageDrawable(null);
                FlagImageView flagImageView = (FlagImageView) TagSearchActivity.this.findViewCached(R.id.img_mission_flag);
                flagImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return false;
            }
        }).placeholder(com.belsaren.quanodor.free.lenovo.R.drawable.mission_flag_placeholder).error(com.belsaren.quanodor.free.lenovo.R.drawable.mission_flag_placeholder).into((FlagImageView) findViewCached(R.id.img_mission_flag));
    }

    /**
     * Looks each id up once and reuses the view. A null lookup is stored as well, but because get
     * then returns null, the next call searches again. Every view access in this activity goes
     * through here.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * Adapter for search results; setItems copies the entries into its own list, and the caller
     * must notify it afterwards.
     */
    private final class ResultAdapter extends RecyclerView.Adapter<ResultHolder> {
        private final ArrayList<SearchResult> items = new ArrayList<>();

        public ResultAdapter() {
        }

        public final void setItems(List<SearchResult> list) {
            this.items.clear();
            this.items.addAll(list);
        }

        @Override
        public ResultHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            TagSearchActivity tagSearchActivity = TagSearchActivity.this;
            LayoutInflater from = LayoutInflater.from(viewGroup.getContext());
            View inflate = from.inflate(com.belsaren.quanodor.free.lenovo.R.layout.item_tag_search_result, viewGroup, false);
            // ResultHolder is an inner class of the activity, so it is created through the
            // activity instance.
            return tagSearchActivity.new ResultHolder(inflate);
        }

        @Override
        public void onBindViewHolder(ResultHolder holder, int i) {
            Object obj = this.items.get(i);
            SearchResult searchResult = (SearchResult) obj;
            TextView textView = holder.getTextView();
            textView.setText(searchResult.getText());
            // The listener is set on every bind; tapping a row returns that row's tag with code
            // 1001.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TagSearchActivity.this.finishWithResult(searchResult.getTag(), false);
                }
            });
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }
    }

    /**
     * Adapter for the recommended-tag flow layout; tapping a tag returns it with code 1001, the
     * same as a search result.
     */
    private final class TagAdapter extends defPackage.TagAdapter<TagBean> {
        public TagAdapter(List<TagBean> list) {
            super(list);
        }

        @Override
        public View createView(TagFlowLayout2 flowView, int i, final TagBean tagBean) {
            // The label and the click both use getItem(i) rather than the tagBean argument.
            final TagBean item = getItem(i);
            View view = LayoutInflater.from(TagSearchActivity.this).inflate(com.belsaren.quanodor.free.lenovo.R.layout.item_recommend_tag, (ViewGroup) flowView, false);
            View findViewById = view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.recommend_tag_tv);
            ((TextView) findViewById).setText(item.getTagName());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view2) {
                    TagSearchActivity.this.finishWithResult(item, false);
                }
            });
            return view;
        }
    }

    /**
     * Pairs a tag with its highlighted name so the result list can show the text and return the
     * tag.
     */
    private final class SearchResult {
        private final TagBean tag;
        private final CharSequence text;

        public SearchResult(TagBean tag, CharSequence text) {
            this.tag = tag;
            this.text = text;
        }

        public final TagBean getTag() {
            return this.tag;
        }

        public final CharSequence getText() {
            return this.text;
        }
    }

    /**
     * Holds the result row's TextView, found once when the holder is created.
     */
    private final class ResultHolder extends RecyclerView.ViewHolder {
        private final TextView textView;

        public ResultHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(com.belsaren.quanodor.free.lenovo.R.id.search_result_tv);
        }

        public final TextView getTextView() {
            return this.textView;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Starts the screen for a result with request code i. The mission extra is added only when
         * it is non-null, so without one the screen shows no banner. The caller receives code 1000
         * or 1001 for the choices made through finishWithResult.
         */
        public final void start(Activity activity, Mission mission, int i) {
            Intent intent = new Intent(activity, TagSearchActivity.class);
            if (mission != null) {
                intent.putExtra(StringDecryptor.decrypt(""), mission);
            }
            activity.startActivityForResult(intent, i);
        }
    }
}
