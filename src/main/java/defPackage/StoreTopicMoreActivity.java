/*
 * Shows one store topic as a grid of sticker items, with an optional banner, an author line, an
 * upload button and a report menu. The topic's identifiers come either from a deep link read by
 * DeepLinkParser or from intent extras whose serialized ResourceGroup can also carry the items,
 * title, banner URL and author. onCreate binds views through isReady, which chains into loadBanner
 * and then loadAuthor, attaches a NativeAdPresenter, and then either shows the carried items or
 * asks the presenter to load the page. The presenter answers through the NativeLoadView callbacks,
 * which fill the adapter, toggle the loading and error states, and refresh the banner and author.
 * The activity is registered on EventBus from onCreate to onDestroy so that MaterialKey events can
 * refresh single items.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import quanodor.AdConfig3;
import quanodor.AdLoaderHolder;
import quanodor.AndroidUtils;
import quanodor.BaseActivity;
import quanodor.BasePresenter;
import quanodor.ClickThrottle;
import quanodor.CornerTransformation;
import quanodor.DeepLinkParser;
import quanodor.EventDispatcher2;
import quanodor.EventReporter4;
import quanodor.EventTracker;
import quanodor.ImageLoader2;
import quanodor.MaterialKey;
import quanodor.MaterialRatios;
import quanodor.NativeAdPresenter;
import quanodor.NativeLoadView;
import quanodor.R;
import quanodor.ResourceGroup;
import quanodor.ResultCode;
import quanodor.StickerItem;
import quanodor.StringDecryptor;
import quanodor.TopicAdapter;

/**
 * Acts both as the presenter's view and as the callback target of the report MenuPopup.
 */
public final class StoreTopicMoreActivity extends BaseActivity implements NativeLoadView, MenuPopup.OnMenuItemClickListener {

    @Override
    public int getLayoutId() {
        return R.layout.activity_solid_store_topic_more;
    }

    /**
     * The three identifiers stay -1 until onCreate sets them, and they are always passed together
     * to loadPage, the event report and TemplateDetailLauncher.
     */
    private int pageType = -1;
    private int pageId = -1;
    private int topicId = -1;

    private TopicAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * Stays -1 until onCreate derives it from pageType, which it must do before isReady builds the
     * GridLayoutManager and spacing decoration.
     */
    private int spanCount = -1;
    /**
     * Shows both the loading indicator and the failure state with its retry button.
     */
    private StoreLoadView errorView;
    /**
     * title, bannerUrl and author start from the ResourceGroup; the presenter can later replace
     * bannerUrl and author through setDescription and setCallToAction.
     */
    private String title;
    private String author;
    private String bannerUrl;

    private View moreView;
    private View authorLayout;
    private TextView titleView;
    private TextView authorView;
    private ImageView bannerImage;
    /**
     * The presenter is created in onCreate and detached in onDestroy; callers elsewhere read it
     * through getPresenter.
     */
    private BasePresenter<NativeLoadView> pageType2;

    /**
     * Kept so that onItemClick can dismiss the menu it came from.
     */
    private PopupWindow reportPopup;
    /**
     * Kept non-null, because onCreate replaces a missing extra before storing it.
     */
    private String fromPage = "";
    /**
     * Set only on the intent-extras path and stays null for deep links, yet it is still passed to
     * the adapter and to the event report.
     */
    private String sourceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<StickerItem> items = new ArrayList<>();
        // Registered before any loading starts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        String s = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (s == null) {
            s = "";
        }
        fromPage = s;
        DeepLinkParser deepLinkParser = new DeepLinkParser();
        Context context = this;
        Intent intent = getIntent();
        // The parse result selects the data source. On success the three ids come from the parser
        // and no items are supplied, so the page must be loaded.
        boolean parsed = deepLinkParser.parseUri(context, intent.getData(), fromPage);
        if (parsed) {
            pageType = deepLinkParser.getPageNumber();
            pageId = deepLinkParser.getPageSize();
            topicId = deepLinkParser.getTotalCount();
        } else {
            Intent intent2 = getIntent();
            if (intent2 != null) {
                pageType = intent2.getIntExtra(StringDecryptor.decrypt(""), -1);
                pageId = intent2.getIntExtra(StringDecryptor.decrypt(""), -1);
                sourceName = intent2.getStringExtra(StringDecryptor.decrypt(""));
                Serializable data = intent2.getSerializableExtra(StringDecryptor.decrypt(""));
                if (data != null) {
                    // The cast assumes that the extra is a ResourceGroup; any other Serializable
                    // throws ClassCastException.
                    ResourceGroup resourceGroup = (ResourceGroup) data;
                    // A null item list keeps the empty default, which makes the emptiness check
                    // below start a remote load.
                    if (resourceGroup.getItems() != null) {
                        items = resourceGroup.getItems();
                    }
                    // The null check prevents a NullPointerException when the Integer is unboxed
                    // into the int field.
                    if (resourceGroup.getGroupType() != null) {
                        Integer groupType = resourceGroup.getGroupType();
                        topicId = groupType;
                    }
                    bannerUrl = resourceGroup.getGroupDesc();
                    title = resourceGroup.getGroupName();
                    author = resourceGroup.getGroupUrl();
                } else {
                    finish();
                }
            }
        }
        spanCount = MaterialRatios.getColumnCount(pageType);
        // Runs after the intent is read so that the title, banner and author taken from the extras
        // show at once.
        isReady();
        pageType2 = new NativeAdPresenter(context);
        BasePresenter<NativeLoadView> pageType22 = pageType2;
        if (pageType22 != null) {
            // Attaching the view first makes the presenter's callbacks reach this activity.
            pageType22.setView(this);
        }
        // For example, a ResourceGroup holding 12 items is rendered directly through onAdsLoaded
        // with no load. A deep link leaves the list empty, so loadPage is called with true and the
        // spinner is shown.
        if (items.isEmpty()) {
            BasePresenter<NativeLoadView> pageType23 = pageType2;
            if (pageType23 != null) {
                pageType23.loadPage(pageType, pageId, topicId, true);
            }
            StoreLoadView errorView = this.errorView;
            if (errorView != null) {
                errorView.showLoading(true);
            }
        } else {
            onAdsLoaded(items, false, false);
        }
        onFinished();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the view event is reported each time the screen becomes
        // visible again.
        EventReporter4.reportEventWithValue(this, Integer.valueOf(pageType), fromPage, sourceName, Integer.valueOf(topicId));
    }

    private void onFinished() {
        // For any page type other than 1100000 the upload button is made visible and wired up; for
        // 1100000 it keeps the state set by the layout.
        if (pageType != 1100000) {
            TextView uploadBtn = (TextView) findCachedView(R.id.upload_btn);
            uploadBtn.setVisibility(View.VISIBLE);
            // Computed once and captured by the listener below.
            final String eventValue = StringDecryptor.decrypt("");
            ((TextView) findCachedView(R.id.upload_btn)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    // ClickThrottle drops taps that come too close together, so the editor is not
                    // launched twice.
                    if (!ClickThrottle.allowClick()) {
                        return;
                    }
                    EventTracker.Companion.logClick(StringDecryptor.decrypt(""), eventValue);
                    // The editor gets the current identifiers and the stored title field.
                    TemplateDetailLauncher.start(StoreTopicMoreActivity.this, StringDecryptor.decrypt(""), pageType, pageId, topicId, title);
                }
            });
        }
    }

    /**
     * Binds every view and click listener and sets up the grid, then fills the banner and author
     * through loadBanner.
     */
    private void isReady() {
        this.recyclerView = findViewById(R.id.recycler_view);
        this.errorView = findViewById(R.id.error_view);
        moreView = findViewById(R.id.tv_more);
        authorLayout = findViewById(R.id.ll_author);
        authorView = findViewById(R.id.tv_author);
        bannerImage = findViewById(R.id.img_topic_banner);

        // The more button, which opens the report menu, is shown only for page type 900000.
        if (pageType == 900000) {
            if (moreView != null) {
                moreView.setVisibility(View.VISIBLE);
            }
        }
        titleView = findViewById(R.id.titlebar_text);

        ImageView ivExit = findViewById(R.id.titlebar_left);

        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StoreTopicMoreActivity.this.finish();
            }
        });

        TextView tvStoreLoadFailedRetry = findViewById(R.id.store_load_failed_retry);
        // Retry clears the error, shows the spinner and reloads with false, whereas the first load
        // in onCreate passes true.
        tvStoreLoadFailedRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                StoreLoadView storeLoadView = StoreTopicMoreActivity.getErrorView(StoreTopicMoreActivity.this);
                if (storeLoadView != null) {
                    storeLoadView.showErrorState(false, null);
                }
                StoreLoadView storeLoadView2 = StoreTopicMoreActivity.getErrorView(StoreTopicMoreActivity.this);
                if (storeLoadView2 != null) {
                    storeLoadView2.showLoading(true);
                }
                BasePresenter basePresenter = StoreTopicMoreActivity.getPresenter(StoreTopicMoreActivity.this);
                if (basePresenter != null) {
                    basePresenter.loadPage(pageType, pageId, topicId, false);
                }
            }
        });
        if (moreView != null) {
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    StoreTopicMoreActivity activity = StoreTopicMoreActivity.this;
                    StoreTopicMoreActivity.onMoreClick(activity, it);
                }
            });
        }

        if (titleView != null) {
            titleView.setText(title);
        }
        // The adapter starts with no items; onAdsLoaded fills it.
        adapter = new TopicAdapter(this, true, StringDecryptor.decrypt(""), this.sourceName);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, spanCount);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(gridLayoutManager);
        }
        if (recyclerView != null) {
            // The 8dp gap is converted to pixels and uses the same column count as the layout
            // manager.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(spanCount, AndroidUtils.dpToPx(this, 8.0f), false));
        }
        if (recyclerView != null) {
            recyclerView.setAdapter(adapter);
        }
        if (recyclerView != null) {
            // Turning off nested scrolling lets the grid scroll with its parent instead of on its
            // own.
            recyclerView.setNestedScrollingEnabled(false);
        }
        loadBanner();
    }

    /**
     * Called from isReady and again from setDescription; it always ends by refreshing the author.
     */
    private void loadBanner() {
        ViewGroup.LayoutParams layoutParams;
        if (!TextUtils.isEmpty((CharSequence)bannerUrl)) {
            if (bannerImage != null) {
                bannerImage.setVisibility(View.VISIBLE);
            }
            // The banner is the screen width minus 13dp on each side. On a 1080px screen at
            // density 3 that is 1080 - 2*39 = 1002px wide, and the next step gives (int)(1002*0.5)
            // = 501px high, a 2:1 box.
            int indemnation = (int) ((float) (AndroidUtils.getScreenSize(AdConfig3.getAppContext()).x - 2 * AndroidUtils.dpToPx(AdConfig3.getAppContext(), 13.0f)));
            if (bannerImage != null) {
                layoutParams = bannerImage.getLayoutParams();
            } else {
                layoutParams = null;
            }
            if (layoutParams != null) {
                layoutParams.width = indemnation;
            }
            if (layoutParams != null) {
                layoutParams.height = (int) ((double) indemnation * 0.5d);
            }
            if (bannerImage != null) {
                // CENTER_INSIDE suits the placeholder. The listener switches to CENTER_CROP once
                // an image arrives and back to CENTER_INSIDE on failure, so that the error
                // drawable is not cropped.
                bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
            if (bannerImage != null) {
                RequestBuilder requestBuilder1 = (RequestBuilder) Glide.with((FragmentActivity) this)
                        .load(ImageLoader2.resolveUrl(bannerUrl))
                        .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                ImageView bannerView = StoreTopicMoreActivity.getBannerView(StoreTopicMoreActivity.this);
                                if (bannerView != null) {
                                    bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                }
                                // Returning false lets Glide go on and show the error drawable.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return showImage((Drawable) resource, model, target, dataSource, isFirstResource);
                            }
                            // Sets the drawable directly and returns false, which still lets Glide
                            // deliver the resource to the target.
                            public boolean showImage(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                ImageView bannerView = StoreTopicMoreActivity.getBannerView(StoreTopicMoreActivity.this);
                                if (bannerView != null) {
                                    bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                ImageView bannerView2 = StoreTopicMoreActivity.getBannerView(StoreTopicMoreActivity.this);
                                if (bannerView2 != null) {
                                    bannerView2.setImageDrawable(resource);
                                }
                                return false;
                            }
                        })
                        .transform(new CenterCrop(), new CornerTransformation(this, 6));
                requestBuilder1.into(bannerImage);
            }
        } else if (bannerImage != null) {
            bannerImage.setVisibility(View.VISIBLE);
        }
        loadAuthor();
    }

    private void loadAuthor() {
        // With no author text the whole author row is hidden, not just left empty.
        if (!TextUtils.isEmpty((CharSequence)author)) {
            if (authorLayout != null) {
                authorLayout.setVisibility(View.VISIBLE);
            }
            if (authorView != null) {
                authorView.setText(author);
            }
        } else if (authorLayout != null) {
            authorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 9000 flushes EventDispatcher2; other results are ignored.
        if (requestCode == 9000) {
            EventDispatcher2.instance.flush(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BasePresenter<NativeLoadView> basePresenter = pageType2;
        if (basePresenter != null) {
            // Detaching stops the presenter from calling back into a destroyed activity.
            basePresenter.detachView();
        }
    }

    @Override
    public void onAdsLoaded(Object response, final boolean isCache, boolean isDb) {
        if (this.errorView != null) {
            this.errorView.showLoading(false);
        }

        ArrayList list = (ArrayList) response;

        TopicAdapter topicAdapter = adapter;
        if (topicAdapter != null) {
            topicAdapter.updateItems(list);
        }
        if (this.errorView != null) {
            errorView.showErrorState(false, null);
        }
    }

    @Override
    public void onError(ResultCode error) {
        TopicAdapter topicAdapter = adapter;
        if (topicAdapter != null) {
            if (topicAdapter.hasItems()) {
                return;
            }
        }
        if (errorView != null) {
            errorView.showErrorState(true, error);
        }
    }

    @Override
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setDescription(String description) {
        this.bannerUrl = description;
        loadBanner();
    }

    @Override
    public void setCallToAction(String callToAction) {
        this.author = callToAction;
        loadAuthor();
    }

    /**
     * Delivered on the main thread so that the adapter can be changed directly; the item is
     * matched by name and given its extra value.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void notifyDownLoadRefresh(MaterialKey materialItem) {
        TopicAdapter topicAdapter = adapter;
        if (topicAdapter != null) {
            topicAdapter.updateItemState(materialItem.getName(), materialItem.getExtra());
        }
    }

    /**
     * Builds a menu with a single report entry, in direction 6, that calls back into onItemClick.
     */
    private void showReportPopup(View view) {
        int[] menuList = {R.string.ugc_resource_report_entry};
        int[] iconList = {R.drawable.square_moment_report_icon};
        reportPopup = MenuPopup.builder(view)
                .setIconIds(iconList)
                .setItemTexts(menuList)
                .setDirection2(6)
                .setCallback(this)
                .show();
    }

    @Override
    public void onItemClick(int position) {
        PopupWindow popupWindow = reportPopup;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        // Logs the report with the topic id converted to a string.
        AdLoaderHolder.getSettings().logEventFive(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), "", "", String.valueOf(topicId));

        TopicAdapter topicAdapter = adapter;
        List list;
        if (topicAdapter != null) {
            list = topicAdapter.getItems();
        } else {
            list = null;
        }
        List list2 = null;
        if (list != null) {
            list2 = list;
        }
        // The report targets the first item of the topic.
        StickerItem sticker = null;
        // An empty or missing list launches nothing.
        if (list2 != null && !list2.isEmpty()) {
            sticker = (StickerItem) list2.get(0);
        }
        if (sticker != null) {
            // The package name must parse as a long; a non-numeric value throws
            // NumberFormatException.
            MaterialReportActivity.launcher.launch(this, Long.parseLong(sticker.getPackageName()), StringDecryptor.decrypt(""));
        }
    }

    /**
     * Created on first use by findCachedView.
     */
    private HashMap viewCache;

    /**
     * Looks the id up in the cache and falls back to findViewById on a miss. For example,
     * onFinished's first call for upload_btn searches the hierarchy and stores the view, and its
     * second call reads it from the map. A null result is stored but still counts as a miss on the
     * next call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        HashMap<Integer, View> viewCache = this.viewCache;
        View view = (View)viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Static accessors like this one give the anonymous listeners and callbacks access to private
     * state.
     */
    public static final int getPageType(StoreTopicMoreActivity it) {
        return it.pageType;
    }

    public static final int getPageId(StoreTopicMoreActivity it) {
        return it.pageId;
    }

    public static final int getTopicId(StoreTopicMoreActivity it) {
        return it.topicId;
    }

    public static final String getTitle(StoreTopicMoreActivity it) {
        return it.title;
    }

    public static final StoreLoadView getErrorView(StoreTopicMoreActivity it) {
        return it.errorView;
    }

    public static final BasePresenter getPresenter(StoreTopicMoreActivity it) {
        return it.pageType2;
    }

    public static final ImageView getBannerView(StoreTopicMoreActivity it) {
        return it.bannerImage;
    }

    /**
     * Lets the more button's listener open the private report popup.
     */
    public static final void onMoreClick(StoreTopicMoreActivity it, View v) {
        it.showReportPopup(v);
    }
}
