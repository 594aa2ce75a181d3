/*
 * Shows a vertical list of resource entries loaded through DataLoader, with a refresh spinner
 * while loading and an error panel that offers a retry. onCreate must build the adapter in
 * setupRecyclerView before setupListeners attaches click handlers to it, and setupRecyclerView
 * also starts the first load. The load answers through onLoaded or onError, which stop the spinner
 * and then either fill the adapter or show the error panel. Item taps are reported to the event
 * logger and, when the entry has a non-empty URL, passed to the ad action handler. Views are found
 * through findViewCached.
 */
package defPackage;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.HashMap;
import java.util.List;

import quanodor.BaseActivity;
import quanodor.EventLogger2;
import quanodor.ResourceInfo;
import quanodor.Res2;
import quanodor.ResultCode;
import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class GuideDisplayListActivity extends BaseActivity implements View.OnClickListener, LoadCallback {

  public static final Companion companion = new Companion((Object) null);
  /**
   * Gates every Log.d call in this class; it is private and no code here assigns it.
   */
  private boolean debug;
  private GuideBannerAdapter adapter;
  /**
   * Map from view id to the View found for it, created on first use by findViewCached.
   */
  private HashMap viewCache;
  /**
   * Computed once at construction from the value debug has at that moment: the class name when
   * debug is true, otherwise null.
   */
  private final String tag = debug ? GuideDisplayListActivity.class.getName() : null;

  @Override
  public int getLayoutId() {
    return Res2.Layout.activity_guide_display_list;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setupRecyclerView();
    this.setupListeners();
    this.readIntentExtras();
  }

  /**
   * Creates the adapter, attaches it with a linear layout manager and a spacing decoration, then
   * starts the first load; the adapter must exist before setupListeners runs, because that method
   * throws if it is still null.
   */
  private final void setupRecyclerView() {
    Context context = (Context) this;
    this.adapter = new GuideBannerAdapter(context);
    // Dimensions come back as float pixels and are truncated to int, e.g. 84.7 becomes 84.
    int spacing = (int) this.getResources().getDimension(Res2.Dimen.dimen_dp32);
    int margin = (int) this.getResources().getDimension(Res2.Dimen.uma_padding);
    RecyclerView recyclerView = (RecyclerView) this.findViewCached(Res2.Id.rv_listView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
    GuideBannerAdapter currentAdapter = this.adapter;
    // Late-init style check: throws rather than passing a null adapter to the RecyclerView.
    if (currentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
    }

    recyclerView.setAdapter((RecyclerView.Adapter) currentAdapter);
    recyclerView = (RecyclerView) this.findViewCached(Res2.Id.rv_listView);
    Intrinsics.checkExpressionValueIsNotNull(recyclerView, StringDecryptor.decrypt(""));
    RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) (new LinearLayoutManager(context));
    recyclerView.setLayoutManager(layoutManager);
    ((RecyclerView) this.findViewCached(Res2.Id.rv_listView)).addItemDecoration(
        (RecyclerView.ItemDecoration) (new SpacingDecoration(spacing, margin)));
    // loadData shows the spinner synchronously, so it is already visible when setupListeners runs.
    this.loadData();
  }

  /**
   * Routes the title bar's left image to onClick, item taps on the adapter to the listener below,
   * and taps on the error panel to retryLoad.
   */
  private final void setupListeners() {
    ((ImageView) this.findViewCached(Res2.Id.titlebar_left)).setOnClickListener((View.OnClickListener) this);
    GuideBannerAdapter currentAdapter = this.adapter;
    if (currentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
    }

    currentAdapter.setListener((OnBannerClickListener) (new OnBannerClickListener() {
      @Override
      public void onItemClick(View view, int position) {
        Intrinsics.checkParameterIsNotNull(view, StringDecryptor.decrypt(""));
        // If the item at this position is null, the tap does nothing beyond the debug log.
        ResourceInfo info = GuideDisplayListActivity.getAdapter(GuideDisplayListActivity.this).getItem(position);
        if (GuideDisplayListActivity.isDebug(GuideDisplayListActivity.this)) {
          Log.d(GuideDisplayListActivity.getLogTag(GuideDisplayListActivity.this),
              StringDecryptor.decrypt("") + view + StringDecryptor.decrypt("") + position +StringDecryptor.decrypt("") + info);
        }

        if (info != null) {
          // Logging comes before the ad action, so the event is reported even when the URL is
          // empty or no handler is registered.
          GuideDisplayListActivity.handleItemClick(GuideDisplayListActivity.this, info);
          if (!TextUtils.isEmpty((CharSequence) info.getUrl())) {
            AdActionHandler handler = AdProviderHolder.INSTANCE.getAdHandler();
            if (handler != null) {
              Context context = (Context) GuideDisplayListActivity.this;
              String url = info.getUrl();
              // The URL was already found non-empty above, so this throw only fires if getUrl
              // returns a different value on this second call.
              if (url == null) {
                Intrinsics.throwNpe();
              }

              // A null title is passed to the handler unchanged.
              String title = info.getTitle();
              handler.handleAdAction(context, url, title);
            }
          }
        }

      }
    }));
    ((LinearLayout) this.findViewCached(Res2.Id.rl_error_view)).setOnClickListener(
        (View.OnClickListener) (new View.OnClickListener() {
          @Override
          public final void onClick(View view) {
            // Starts a fresh load, which hides the panel and shows the spinner again.
            GuideDisplayListActivity.retryLoad(GuideDisplayListActivity.this);
          }
        }));
  }

  /**
   * Callback for a successful load: stops the spinner and replaces the adapter's items with the
   * result. It is skipped while the activity is finishing, so the views of a closing screen are
   * left alone.
   */
  @Override
  public void onLoaded(List<ResourceInfo> bannerInfos) {
    Intrinsics.checkParameterIsNotNull(bannerInfos, StringDecryptor.decrypt(""));
    if (!this.isFinishing()) {
      this.setRefreshing(false);
      GuideBannerAdapter currentAdapter = this.adapter;
      if (currentAdapter == null) {
        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
      }

      currentAdapter.setItems(bannerInfos);
    }

  }

  /**
   * Callback for a failed load: stops the spinner and shows the error panel with an icon and a
   * message chosen from resultCode. Like onLoaded, it does nothing while the activity is
   * finishing.
   */
  @Override
  public void onError(ResultCode resultCode) {
    Intrinsics.checkParameterIsNotNull(resultCode, StringDecryptor.decrypt(""));
    if (!this.isFinishing()) {
      this.setRefreshing(false);
      this.updateErrorView(true, resultCode);
    }

  }

  /**
   * Only the title bar's left image is handled, and it acts as back. A null view gives a null id,
   * and then nothing happens; any other id is ignored.
   */
  @Override
  public void onClick(View v) {
    Integer viewId = v != null ? v.getId() : null;
    if (this.debug) {
      Log.d(this.tag, StringDecryptor.decrypt("") + viewId);
    }

    if (viewId != null) {
      int clickedId = viewId.intValue();
      ImageView titleBarLeft = (ImageView) this.findViewCached(Res2.Id.titlebar_left);
      Intrinsics.checkExpressionValueIsNotNull(titleBarLeft, StringDecryptor.decrypt(""));
      int titleBarId = titleBarLeft.getId();
      if (clickedId == titleBarId) {
        this.onBackPressed();
      }
    }

  }

  /**
   * Hides the error panel, shows the spinner and asks DataLoader for data, with this activity as
   * callback. It serves both the first load and every retry.
   */
  private final void loadData() {
    this.updateErrorView(false, (ResultCode) null);
    this.setRefreshing(true);
    DataLoader.INSTANCE.loadData((Context) this, (LoadCallback) this);
  }

  private final void updateErrorView(boolean visible, ResultCode resultCode) {
    LinearLayout errorView = (LinearLayout) this.findViewCached(Res2.Id.rl_error_view);
    Intrinsics.checkExpressionValueIsNotNull(errorView, StringDecryptor.decrypt(""));
    // 0 and 8 are View.VISIBLE and View.GONE, so a hidden panel takes no layout space.
    errorView.setVisibility(visible ? 0 : 8);
    // loadData passes null here, so hiding the panel leaves the last error icon and text in place.
    if (resultCode != null) {
      this.showErrorState(resultCode);
    }

  }

  /**
   * Sets refreshing and enabled to the same value, so the swipe gesture is enabled only while a
   * load runs. After a load ends, this class starts a new one only from the error panel.
   */
  private final void setRefreshing(boolean refreshing) {
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) this.findViewCached(Res2.Id.refresh_layout);
    Intrinsics.checkExpressionValueIsNotNull(refreshLayout, StringDecryptor.decrypt(""));
    refreshLayout.setRefreshing(refreshing ? true : false);
    refreshLayout = (SwipeRefreshLayout) this.findViewCached(Res2.Id.refresh_layout);
    Intrinsics.checkExpressionValueIsNotNull(refreshLayout, StringDecryptor.decrypt(""));
    refreshLayout.setEnabled(refreshing ? true : false);
  }

  /**
   * Reads one string extra from the launching intent and, when an event logger is available,
   * reports it as a key-value pair; a missing extra is reported as null.
   */
  private final void readIntentExtras() {
    if (this.debug) {
      Log.d(this.tag, StringDecryptor.decrypt(""));
    }

    String extraValue = this.getIntent().getStringExtra(StringDecryptor.decrypt(""));
    EventLogger2 logger = AdProviderHolder.getAdManager();
    if (logger != null) {
      logger.reportPair(StringDecryptor.decrypt(""), extraValue);
    }

  }

  /**
   * Reports the tap as a six-field event in which only the event name, the category and the type
   * id are filled; the other three fields are null.
   */
  private final void logItemClick(ResourceInfo info) {
    if (this.debug) {
      Log.d(this.tag, StringDecryptor.decrypt("") + info);
    }

    EventLogger2 logger = AdProviderHolder.getAdManager();
    if (logger != null) {
      String eventName = StringDecryptor.decrypt("");
      String category = StringDecryptor.decrypt("");
      Integer typeId = info.getTypeId();
      // e.g. typeId 12 is sent as "12", and a missing type id is sent as null.
      String typeIdText = typeId != null ? String.valueOf(typeId.intValue()) : null;
      logger.reportSix(eventName, (String) null, (String) null, category, typeIdText, (String) null);
    }

  }

  /**
   * NO_NETWORK and NO_DATA each get their own icon and text and return early. Any other code, or
   * null, falls through to the generic load-failed pair at the end.
   */
  private final void showErrorState(ResultCode resultCode) {
    ImageView icon;
    TextView message;
    if (resultCode != null) {
      switch (resultCode) {
        case NO_NETWORK:
          icon = (ImageView) this.findViewCached(Res2.Id.iv_load_icon);
          if (icon != null) {
            icon.setImageResource(Res2.Drawable.icon_g_no_net);
          }

          message = (TextView) this.findViewCached(Res2.Id.tv_failed_page_tv);
          if (message != null) {
            message.setText((CharSequence) this.getResources().getString(Res2.Str.no_network));
          }

          return;
        case NO_DATA:
          icon = (ImageView) this.findViewCached(Res2.Id.iv_load_icon);
          if (icon != null) {
            icon.setImageResource(Res2.Drawable.icon_g_empty);
          }

          message = (TextView) this.findViewCached(Res2.Id.tv_failed_page_tv);
          if (message != null) {
            message.setText((CharSequence) this.getResources().getString(Res2.Str.community_no_data));
          }

          return;
        default:
      }
    }

    icon = (ImageView) this.findViewCached(Res2.Id.iv_load_icon);
    if (icon != null) {
      icon.setImageResource(Res2.Drawable.icon_g_error);
    }

    message = (TextView) this.findViewCached(Res2.Id.tv_failed_page_tv);
    if (message != null) {
      message.setText((CharSequence) this.getResources().getString(Res2.Str.store_load_failed));
    }

  }

  // Looks up a view by id once and caches the result.
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view;
    View found;
    // A null result from findViewById is stored, but get then returns null, so the lookup is
    // repeated on the next call.
    if ((view = (View) this.viewCache.get(Integer.valueOf(id))) == null) {
      found = this.findViewById(id);
      this.viewCache.put(id, found);
      view = found;
    }

    return view;
  }

  /**
   * Static accessors like this one let the anonymous listeners reach private members; this one
   * throws if the adapter has not been created yet.
   */
  public static final GuideBannerAdapter getAdapter(GuideDisplayListActivity activity) {
    GuideBannerAdapter currentAdapter = activity.adapter;
    if (currentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
    }

    return currentAdapter;
  }

  public static final void handleItemClick(GuideDisplayListActivity activity, ResourceInfo item) {
    activity.logItemClick(item);
  }

  public static final boolean isDebug(GuideDisplayListActivity activity) {
    return activity.debug;
  }

  public static final String getLogTag(GuideDisplayListActivity activity) {
    return activity.tag;
  }

  /**
   * Used by the error panel's click listener to restart loading.
   */
  public static final void retryLoad(GuideDisplayListActivity activity) {
    activity.loadData();
  }

  /**
   * Has no members; its one instance is held in the static companion field.
   */
  public static final class Companion {
    private Companion() {
    }

    public Companion(Object constructorMarker) {
      this();
    }
  }
}
