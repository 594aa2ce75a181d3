/*
 * Presents a page with a paged feed, a native ad slot, share targets and a save action, reaching
 * its view through getView() and casting it to CompletePageView for page-specific calls. bindFeed
 * supplies the TextBundle and Mission that most log calls, the ad name and the subscription launch
 * read, so it should run before showPage. showPage chooses its work from the LayoutMode index in
 * FeatureGate. On RECOMMEND it creates the AdSlot2 and then loads the first feed page, and the
 * returned cursor in pageTimestamp serves later reloadFeed calls. onSaveRequest saves at once when
 * the user holds the right, and otherwise shows a reward ad or ends the page. Page start, stop and
 * release calls drive the ad slot's resume, pause and destroy.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.free.square.bean.Mission;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;

import defPackage.AccountManager2;
import defPackage.ArtifactNavigator;
import defPackage.SubscribeActivity;
import defPackage.LayoutMode;
import defPackage.MissionDetailActivity;
import defPackage.SharingHelper;
import defPackage.StoreLauncher;
import defPackage.UserRightInterestManager;
import defPackage.WatermarkConfig;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.util.Collection;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CompletePagePresenter extends BasePresenterImpl implements ICompletePagePresenter, ShareAppAdapter.Listener2, ArtifactActions, MaterialActionListener {
   /**
    * Set by onPageStart from SystemClock.elapsedRealtime, and reportStayDuration subtracts it from
    * a later reading.
    */
   private long lastRefreshTime;         // 页面开始时间
   /**
    * Null until initAdapter finds a view, a host context and a RecyclerView; every later use
    * checks for null, so ad calls are skipped when no slot was made.
    */
   private AdSlot2 feedAdapter;     // 广告适配器
   /**
    * Set by bindFeed; its primary, tertiary and quaternary fields go into the logs, the ad name
    * and the subscription launch, and null is passed on wherever it is missing.
    */
   private TextBundle feedParams;
   /**
    * Starts from the watermark controller's flag and is afterwards only ever set to true, by a
    * held save right or a closed reward ad.
    */
   private boolean isPro;               // 是否 Pro 版本
   /**
    * Cursor for the next feed page; it is updated only when a load returns items, so an empty or
    * failed load leaves the next request unchanged.
    */
   private long pageTimestamp;          // 页面时间戳
   /**
    * Cached by showPage from calcBannerHeight; it is 0 when no host context was available.
    */
   private float listHeight;                 // 列表高度
   /**
    * Set by bindFeed; only its user id is read, for logging, and a null mission logs the text
    * "null" through String.valueOf.
    */
   private Mission mission;      // 任务配置

   /** Initialize the presenter and check if the user is a Pro user. */
   public CompletePagePresenter() {
      WatermarkController controller =
               WatermarkConfig.WatermarkSwitch.getController();
      // A missing controller leaves the page non-Pro.
      isPro = controller != null ? controller.enabled : false;
   }

   /**
    * Called when the page is shown. Sets up the feed for the current layout mode and logs the page
    * show.
    */
   public void showPage() {
      String event;
      LayoutMode mode = getPageMode();
      // Only RECOMMEND builds the ad slot and loads the feed. initAdapter runs first so
      // feedAdapter exists when the first page arrives and insertAdItem and startLoad need it.
      // NONE only picks its own event name, and any other mode logs a null event.
      switch (mode) {
         case RECOMMEND:
            event = StringDecryptor.decrypt("");
            initAdapter(); // Initialize the feed ad slot
            loadFeed(false); // Load feed
            break;
         case NONE:
            event = StringDecryptor.decrypt("");
            break;
         default:
            event = null;
            break;
      }

      // Logged after the switch so the chosen event name is included; null feed params or mission
      // give null fields.
      EventLogger.logWithEight(StringDecryptor.decrypt(""),
              feedParams != null ? feedParams.primary : null,
              feedParams != null ? feedParams.quaternary : null,
              String.valueOf(mission != null ? mission.getUserId() : null),
              feedParams != null ? feedParams.tertiary : null,
              event, null, null, 192, null
      );
      // Needs an attached view with a host context, or the cached height is 0.
      listHeight = calcBannerHeight(mode);
      LoadingView2 view = (LoadingView2)this.getView();
      CompletePageView pageView = (CompletePageView)((view instanceof CompletePageView) ? view : null);
      if (pageView != null) {
         // Shows a single placeholder item of type 1792 with no payload; on RECOMMEND the
         // coroutine's own showFeed call follows once the IO load returns.
         pageView.showFeed(CollectionsKt.listOf(new ListItem(1792, (Object)null)), false);
      }

   }

   /**
    * Returns an empty string when the view is missing or not a CompletePageView, so shareWithText
    * and saveImageAndNotify never receive null.
    */
   public String getPageTitle() {
      LoadingView2 view = (LoadingView2)this.getView();
      CompletePageView pageView = (CompletePageView)((view instanceof CompletePageView) ? view : null);
      String title = pageView != null ? pageView.getStatusText(this.isPro) : null;
      return title != null ? title : "";
   }

   public float getListHeight() {
      return this.listHeight;
   }

   public List<ShareAppInfo> getCachedItems() {
      AppResolver instance = AppResolver.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(instance, StringDecryptor.decrypt(""));
      List<ShareAppInfo> list = (List<ShareAppInfo>) instance.getPrimaryApps();
      // Returns the resolver's primary apps, or an empty list when it has none.
      return list == null ? CollectionsKt.emptyList() : list;
   }

   @Override
   public void onAppClicked(ShareAppInfo appInfo) {
      AppConfig3 instance = AppConfig3.getInstance();
      Intrinsics.checkExpressionValueIsNotNull(instance, StringDecryptor.decrypt(""));
      String title = instance.getShareTitle();
      String content = AppConfig3.getInstance().getShareText(feedParams != null ? feedParams.primary : null);

      // Title and text joined by a line break, only when both are present
      String text = "";
      // Example: title "Hi" and content "see this" give "Hi\nsee this"; a blank title with any
      // content leaves the empty text.
      if (title != null && !StringsKt.isBlank((CharSequence)title)) {
         if (content != null && !StringsKt.isBlank((CharSequence)content)) {
            text = title + "\n" + content;
         }
      }
      // Shares first, then logs the tapped app's package name, or null when appInfo is null.
      shareWithText(appInfo, text);
      reportEvent(
              StringDecryptor.decrypt(""),
              appInfo != null ? appInfo.getPackageName() : null);
   }

   /**
    * Handle more button click: log the click and share without a target app.
    */
   @Override
   public void onMoreClicked() {
      // Logged before sharing; the null app and null text go to SharingHelper unchanged.
      reportEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
      shareWithText(null, null);
   }

   /**
    * Neither argument is checked for null; until this runs, showPage, reportEvent and openDetail
    * send null feed and mission fields.
    */
   public void bindFeed(TextBundle params, Mission config) {
      this.feedParams = params;
      this.mission = config;
   }

   /**
    * Handle image saving request. If the user has the right, save directly; else show a reward ad
    * or finish the page.
    *
    * @param showReward Whether to show a reward video ad
    */
   public void onSaveRequest(boolean showReward) {
      // Report the save click.
      String action = showReward ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
      // The click is reported before the right is checked, so every request is logged whichever
      // branch follows.
      reportEvent(action, null);
      // A held user right wins over showReward and saves at once, also marking the page Pro for
      // later reports.
      if (UserRightInterestManager.hasUserRight()) {
         isPro = true;
         saveImageAndNotify();
      } else if (showReward) {
         showRewardAd();
      } else {
         // With no right and no reward, the page is told it is finished and a separate event is
         // logged.
         LoadingView2 view = (LoadingView2)this.getView();
         CompletePageView pageView = (CompletePageView)((view instanceof CompletePageView) ? view : null);
         if (pageView != null) {
            pageView.onFinished();
         }

         EventLogger.logWithFour(StringDecryptor.decrypt(""), (String)null, (String)null, StringDecryptor.decrypt(""), 6, null);
      }

   }

   /**
    * Show reward video ad and save image if reward is granted.
    */
   public void showRewardAd() {
      LoadingView2 view = (LoadingView2)this.getView();
      if (view != null) {
         // Loading is shown before the ad request, and each callback below hides it again.
         view.showLoading();
      }

      LoadingView2 hostView = (LoadingView2)this.getView();
      if (hostView != null) {
         Context context = hostView.getHostContext();
         if (context != null) {
            // Each callback reads getView() again instead of reusing the earlier view, since the
            // view may be gone by the time the ad reports back.
            AdLoadManager.getInstance().init(context, (AdLoadManager.AdLoadListener)(new AdLoadManager.AdLoadListener() {
               @Override
               public void onLoaded() {
                  LoadingView2 view = (LoadingView2)CompletePagePresenter.this.getView();
                  if (view != null) {
                     view.hideLoading();
                  }

               }

               @Override
               public void onClosed() {
                  LoadingView2 view = (LoadingView2)CompletePagePresenter.this.getView();
                  if (view != null) {
                     view.hideLoading();
                  }

                  // Closing the ad marks the page Pro and then saves, the same two steps as a held
                  // user right.
                  CompletePagePresenter.this.isPro = true;
                  CompletePagePresenter.this.saveImageAndNotify();
               }

               @Override
               public void onError(AdError2 error) {
                  LoadingView2 view = (LoadingView2)CompletePagePresenter.this.getView();
                  if (view != null) {
                     view.hideLoading();
                  }

                  // A toast with string r8 appears only when the view is still a CompletePageView
                  // with a host context.
                  view = (LoadingView2)CompletePagePresenter.this.getView();
                  if (view != null) {
                     Context context = view.getHostContext();
                     if (context != null) {
                        LoadingView2 currentView = (LoadingView2)CompletePagePresenter.this.getView();
                        CompletePageView pageView = (CompletePageView)((currentView instanceof CompletePageView) ? currentView : null);
                        if (pageView != null) {
                           String message = context.getString(R.string.r8);
                           Intrinsics.checkExpressionValueIsNotNull((Object)message, StringDecryptor.decrypt(""));
                           pageView.showToast(message, true);
                        }
                     }
                  }

               }
            }));
            // The listener is registered through init before load is requested.
            AdLoadManager.getInstance().load(StringDecryptor.decrypt(""));
         }
      }

   }

   public void openDetail() {
      // Logs the click, and only when the host context is an Activity starts the subscription
      // screen for a result with request code 1021; any other context only logs.
      EventLogger.logWithFive(StringDecryptor.decrypt(""), null, null,
              StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), 6, null);
      LoadingView2 view = (LoadingView2)this.getView();
      Context context = view != null ? view.getHostContext() : null;
      Activity activity = (Activity)((context instanceof Activity) ? context : null);
      if (activity != null) {
         SubscribeActivity.Launcher companion = SubscribeActivity.Companion;
         companion.startSubscribeForResult(activity, 1021,
                 StringDecryptor.decrypt(""),
                 feedParams != null ? feedParams.tertiary : null,
                 StringDecryptor.decrypt(""),
                 StringDecryptor.decrypt(""),
                 feedParams != null ? feedParams.quaternary : null);
      }
   }

   @Override
   public void onRelease() {
      // The base release runs first, then the feed ad slot is destroyed if one was made.
      super.onRelease();
      AdSlot2 adapter = feedAdapter;
      if (adapter != null) {
         adapter.destroy();
      }
   }

   public void onPageStart() {
      // Marks the start that reportStayDuration measures from, then resumes the ad slot.
      lastRefreshTime = SystemClock.elapsedRealtime();
      // Resume the feed ad slot
      AdSlot2 adapter = feedAdapter;
      if (adapter != null) {
         adapter.resume();
      }
   }

   public void onPageStop() {
      AdSlot2 adapter = feedAdapter;
      if (adapter != null) {
         adapter.pause();
      }
   }

   public void reportStayDuration() {
      // Logs the time since the last onPageStart; a start at 10000 ms and a report at 25000 ms
      // give 15000. Without an onPageStart, lastRefreshTime is 0 and the whole time since boot is
      // logged.
      EventLogger.logWithEight(StringDecryptor.decrypt(""), null, null, null, null, null, Long.valueOf(SystemClock.elapsedRealtime() - lastRefreshTime), null, 190, null);
   }

   /**
    * Load the next page of the feed.
    */
   public void reloadFeed() {
      // Passing true makes the load start from the stored pageTimestamp cursor and skip the ad
      // insertion and ad slot start.
      this.loadFeed(true);
   }

   /**
    * Check if the user is a Pro user.
    *
    * @return True if the user is a Pro user, false otherwise
    */
   public boolean isPro() {
      return isPro;
   }

   @Override
   public void downloadMaterial(Context context, MaterialBean item) {
      Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
      // Version code 900000 opens the material through MaterialHelper; any other value goes to the
      // store activity.
      if (item.toSummary().getVersionCode() == 900000) {
         MaterialHelper.INSTANCE.openMaterial(context, item, StringDecryptor.decrypt(""));
      } else {
         StoreLauncher.startMaterialActivity(context, item, StringDecryptor.decrypt(""), "");
      }

   }

   @Override
   public void openArtifactUrl(Context context, long uid, String featureId, String from) {
      Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
      // Only context is checked; the other arguments go to ArtifactNavigator as given.
      ArtifactNavigator.openArtifactById(context, uid, featureId, from);
   }

   @Override
   public void openArtifactLink(Context context, Artifact item, String from, String featureId) {
      Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(from, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(featureId, StringDecryptor.decrypt(""));
      ArtifactNavigator.openArtifact(context, item, from, featureId);
   }

   @Override
   public void reportArtifactStatus(Context context, long state, int id, String source, String from) {
      // Passes its arguments straight to MissionDetailActivity.start, with no null checks.
      MissionDetailActivity.start(context, state, id, source, from);
   }

   @Override
   public boolean isLoggedIn(Context context) {
      // Login state comes from the shared AccountManager2 instance, whatever context is passed.
      return AccountManager2.INSTANCE.isLoggedIn();
   }

   public LayoutMode getPageMode() {
      int index = FeatureGate.getLayoutModeIndex();
      // The stored index is used as a LayoutMode ordinal, so it must lie within the enum's range
      // or the array access throws.
      return LayoutMode.values()[index];
   }

   private final float calcBannerHeight(LayoutMode mode) {
      // Screen height left after the header, the fixed parts and the mode's bottom area
      LoadingView2 view = (LoadingView2)this.getView();
      if (view != null) {
         Context context = view.getHostContext();
         if (context != null) {
            Resources resources = context.getResources();
            Intrinsics.checkExpressionValueIsNotNull(resources, StringDecryptor.decrypt(""));
            DisplayMetrics metrics = resources.getDisplayMetrics();
            float displayHeight = metrics.heightPixels;

            // Example: a 2000 px screen, a 150 px header dimension, 612 px for 204 dp and 327 px
            // for 109 dp give a non-DEFAULT banner of 327 / 3 * 2 = 218 and a result of 2000 - 150
            // - 612 - 218 = 1020 px; DEFAULT uses 20 dp instead.
            float bannerHeight = (mode == LayoutMode.DEFAULT ?
                     DimensUtil.dpToPx(context, 20f)
                     : DimensUtil.dpToPx(context, 109f) / 3 * 2);
            float headerHeight = context.getResources().getDimensionPixelSize(R.dimen.jn);

            float tabHeight = DimensUtil.dpToPx(context, 204f);
            return displayHeight - headerHeight - tabHeight - bannerHeight;
         }
      }
      // Returns 0 when there is no view or host context.
      return 0;
   }

   private final void shareWithText(ShareAppInfo appInfo, String content) {
      // Shares with the page title as the only list entry; any exception is swallowed, so a failed
      // share leaves the page unchanged and nothing is logged.
      try {
         LoadingView2 view = this.getView();
         if (view != null) {
            Context context = view.getHostContext();
            if (context != null) {
               SharingHelper.shareContent(context, appInfo, content, null, CollectionsKt.listOf(getPageTitle()), false);
            }
         }
      } catch (Exception ignored) {
      }

   }

   /** Save the image to the album and broadcast the saved file. */
   private final void saveImageAndNotify() {
      LoadingView2 view = this.getView();
      // Needs a view with a host context; otherwise nothing is saved and the view is not told.
      if (view != null) {
         Context context = view.getHostContext();
         if (context != null) {
            String title = getPageTitle();
            // The page title is checked with endsWith to choose the suffix argument for the new
            // timestamped path, and is also passed to copyPath as its second argument.
            String path = FileUtils3.newTimestampedPath(context,
                    StringDecryptor.decrypt(!StringsKt.endsWith(title, StringDecryptor.decrypt(""), false) ? "" : ""));

            try {
               boolean ok = FileUtils3.copyPath(context, title, path);
               // Only a successful copy broadcasts the new file's Uri, while the view gets the
               // copy result either way.
               if (ok) {
                  context.sendBroadcast(new Intent(StringDecryptor.decrypt(""), Uri.fromFile(new File(path))));
               }

               LoadingView2 view2 = this.getView();
               CompletePageView pageView = (CompletePageView)((view2 instanceof CompletePageView) ? view2 : null);
               if (pageView != null) {
                  pageView.setLoading(ok);
               }
            } catch (Exception e) {
               LoadingView2 view2 = this.getView();
               CompletePageView pageView = (CompletePageView)((view2 instanceof CompletePageView) ? view2 : null);
               if (pageView != null) {
                  pageView.setLoading(false);
               }
            }
         }
      }

   }

   /**
    * Load feed data via presenter, supports loading first page or appending more.
    *
    * @param isRefresh True if loading more (next page), false for the initial first page
    */
   private final void loadFeed(boolean isRefresh) {
      // Two-state coroutine in which label 0 starts the IO load and label 1 resumes with its
      // result; both paths then fall through to the shared result handling below.
      @DebugMetadata(f = "CompletePagePresenter.kt", l = 453, m = "invokeSuspend", c = "com.fennomex.camera.lite.complete.presenter.impl.CompletePagePresenter$asyncLoadFeed$1")
      final class AsyncLoadFeedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
         /**
          * savedScope and timestamp keep the locals across the suspension at withContext.
          */
         Object savedScope;
         long timestamp;
         int label;
         /**
          * Set by create from the scope the coroutine is started in.
          */
         private CoroutineScope scope;

         AsyncLoadFeedCoroutine(Continuation completion) {
            super(2, completion);
         }

         @Override
         public final Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            try {
               // Kotlin calls declare no exceptions; this lets javac accept the catch below
               if (false) {
                  throw (ApiException) null;
               }
               switch (this.label) {
                  case 0:
                     ResultKt.throwOnFailure(result);
                     CoroutineScope currentScope = this.scope;
                     // Next page starts at the stored cursor, the first page at 0
                     long timestamp = 0L;
                     if (isRefresh) {
                        timestamp = CompletePagePresenter.this.pageTimestamp;
                     }

                     CoroutineContext context = (CoroutineContext) kotlinx.coroutines.Dispatchers.getIO();
                     Function2 feedResult = (Function2) new FeedResultCoroutine(timestamp, (Continuation) null);
                     this.savedScope = currentScope;
                     this.timestamp = timestamp;
                     this.label = 1;
                     // When withContext suspends, COROUTINE_SUSPENDED is returned, and
                     // invokeSuspend is entered again with label 1 and the loaded PageResult.
                     result = kotlinx.coroutines.BuildersKt.withContext(context, feedResult, this);
                     if (result == suspended) {
                        return suspended;
                     }
                     break;
                  case 1:
                     ResultKt.throwOnFailure(result);
                     break;
                  default:
                     // Any other label means the coroutine was resumed after it finished.
                     throw new IllegalStateException(StringDecryptor.decrypt(""));
               }

               PageResult pageResult = (PageResult) result;
               LoadingView2 loadingView = (LoadingView2) CompletePagePresenter.this.getView();
               CompletePageView pageView = (CompletePageView) ((loadingView instanceof CompletePageView) ? loadingView : null);
               if (pageView != null) {
                  // An empty next page calls showState with false and a null message (mask 2),
                  // while an empty first page changes nothing in the view.
                  if (!pageResult.hasItems()) {
                     if (isRefresh) {
                        CompletePageView.DefaultImpls.showState$default(pageView, Boxing.boxBoolean(false), (String) null, 2, (Object) null);
                     }

                     return Unit.INSTANCE;
                  }

                  // The cursor is stored before display so the next reloadFeed continues from this
                  // page.
                  CompletePagePresenter.this.pageTimestamp = pageResult.getCursor();
                  List items = pageResult.getItems();
                  if (!isRefresh) {
                     // Only the first page gets the ad item; toMutableList gives insertAdItem a
                     // copy it can add to.
                     items = CompletePagePresenter.this.insertAdItem(CollectionsKt.toMutableList((Collection) items));
                  }

                  List itemList = items;
                  // The no-more flag is the inverse of hasMore, so a result with no further pages
                  // shows the end state; mask 2 nulls the message.
                  CompletePageView.DefaultImpls.showState$default(pageView, Boxing.boxBoolean(!pageResult.isHasMore()), (String) null, 2, (Object) null);
                  pageView.showFeed(itemList, true);
                  // After the first page the ad slot starts loading, moves to page index 1 and
                  // receives preload(1), after insertAdItem had set index 0 for the ad placed in
                  // this page.
                  if (!isRefresh) {
                     AdSlot2 ad = CompletePagePresenter.this.feedAdapter;
                     if (ad != null) {
                        ad.startLoad();
                     }

                     ad = CompletePagePresenter.this.feedAdapter;
                     if (ad != null) {
                        ad.setPageIndex(1);
                     }

                     ad = CompletePagePresenter.this.feedAdapter;
                     if (ad != null) {
                        ad.preload(1);
                     }
                  }
               }
            } catch (ApiException exception) {
               // Only a next-page load shows the network error
               if (isRefresh) {
                  LoadingView2 loadingView = (LoadingView2) CompletePagePresenter.this.getView();
                  CompletePageView pageView = (CompletePageView) ((loadingView instanceof CompletePageView) ? loadingView : null);
                  if (pageView != null) {
                     // Mask 1 nulls the no-more flag, so only the error message is passed.
                     CompletePageView.DefaultImpls.showState$default(pageView, (Boolean) null, exception.getErrorMessage(), 1, (Object) null);
                  }
               }
            }

            return Unit.INSTANCE;
         }

         @Override
         public final Object invoke(Object value, Object completion) {
            // Builds a fresh instance bound to the given scope and runs it from label 0.
            return ((AsyncLoadFeedCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }

         @Override
         public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            Intrinsics.checkParameterIsNotNull(completion, StringDecryptor.decrypt(""));
            // Each start gets its own instance, so the label and saved locals are never shared
            // between loads.
            AsyncLoadFeedCoroutine coroutine = new AsyncLoadFeedCoroutine(completion);
            coroutine.scope = (CoroutineScope) value;
            return (Continuation<Unit>) (Continuation) coroutine;
         }
      }
      // isRefresh is captured from the enclosing call, and the coroutine is handed to the base
      // presenter's runOnUI.
      this.runOnUI((Function2) new AsyncLoadFeedCoroutine((Continuation) null));
   }

   /** Initialize the feed ad adapter. */
   private final void initAdapter() {
      // Every step needs the view, its host context and a RecyclerView from isReady(); if any of
      // them is null, feedAdapter keeps its previous value.
      LoadingView2 view = (LoadingView2)this.getView();
      if (view != null) {
         Context context = view.getHostContext();
         if (context != null) {
            LoadingView2 currentView = (LoadingView2)this.getView();
            CompletePageView pageView = (CompletePageView)((currentView instanceof CompletePageView) ? currentView : null);
            if (pageView != null) {
               RecyclerView recycler = pageView.isReady();
               if (recycler != null) {
                  String adType = StringKeys.KEY_FIFTEEN;
                  String unitId = StringKeys.KEY_SIXTEEN;
                  // The ad name is the feed's primary value, or empty when bindFeed gave no params
                  // or no primary value.
                  String adName = feedParams != null ? feedParams.primary : null;
                  if (adName == null) {
                     adName = "";
                  }

                  AdSlot2.AdSlotListener listener = (AdSlot2.AdSlotListener)(new AdSlot2.AdSlotListener() {
                     @Override
                     public void onAdInserted(int position, AdSlot3 data, boolean replaced) {
                        LoadingView2 loadingView = (LoadingView2)CompletePagePresenter.this.getView();
                        CompletePageView pageView = (CompletePageView)((loadingView instanceof CompletePageView) ? loadingView : null);
                        if (pageView != null) {
                           pageView.insertItem(new ListItem(768, data), position, 1);
                        }

                     }

                     @Override
                     public void onAdReplaced(int position, AdSlot3 data) {
                        LoadingView2 loadingView = (LoadingView2)CompletePagePresenter.this.getView();
                        CompletePageView pageView = (CompletePageView)((loadingView instanceof CompletePageView) ? loadingView : null);
                        if (pageView != null) {
                           // Replacements reuse item type 768 but pass typeId 2 to insertItem.
                           pageView.insertItem(new ListItem(768, data), position, 2);
                        }

                     }

                     @Override
                     public void onAdEvent(int position, Bundle extras) {
                     }
                  });
                  // The RecyclerView is passed as the slot's container view.
                  AdSlot2 slot = new AdSlot2(context, 60, adType, 61, unitId, adName, listener, (ViewGroup)recycler);
                  // Auto refresh is off and preloading is on; loads are triggered from the feed
                  // coroutine's startLoad and preload calls.
                  slot.setAutoRefresh(false);
                  slot.setPreloadEnabled(true);
                  this.feedAdapter = slot;
               }
            }
         }
      }

   }

   /**
    * Insert the feed ad item at the ad slot's position when the slot has an ad.
    *
    * @param list Original list
    * @return The same list, with the ad item inserted if there was one
    */
   private final List<ListItem> insertAdItem(List<ListItem> list) {
      AdAvailability avail = AdConfigHolder2.getCallback();
      Intrinsics.checkExpressionValueIsNotNull(avail, StringDecryptor.decrypt(""));
      // When the availability callback reports ready, the list comes back untouched and the slot
      // is not reset.
      if (avail.isReady()) {
         return list;
      } else {
         AdSlot2 adapter = feedAdapter;
         if (adapter != null) {
            // Otherwise the slot is reset and set to page index 0 before its ad position is read.
            adapter.reset();
         }

         adapter = feedAdapter;
         if (adapter != null) {
            adapter.setPageIndex(0);
         }

         adapter = feedAdapter;
         if (adapter != null) {
            int index = adapter.getAdPosition();
            adapter = feedAdapter;
            // The ad position must be strictly below the list size: position 3 with 10 items
            // inserts at index 3 and gives 11 items, while 3 items leave the list as is.
            if (adapter != null && adapter.hasAd() && list.size() > index) {
               AdSlot2 slot = feedAdapter;
               NativeAd2 ad = slot != null ? slot.getNativeAd() : null;
               // A missing native ad is replaced by a NativeAdWrapper2 built with null, so the
               // inserted item always carries a NativeAd2.
               if (ad == null) {
                  ad = (NativeAd2) new NativeAdWrapper2(null);
               }

               AdSlot3 data = new AdSlot3(60, ad);
               list.add(index, new ListItem(768, data));
            }
         }

         return list;
      }
   }

   private final void reportEvent(String action, String from) {
      // Each report carries the mode's show event (null outside RECOMMEND and NONE), the feed
      // fields, the mission user id, a value chosen by isPro, and the given action and source.
      LayoutMode mode = this.getPageMode();
      String showEvent;
      switch(mode) {
      case RECOMMEND:
         showEvent = StringDecryptor.decrypt("");
         break;
      case NONE:
         showEvent = StringDecryptor.decrypt("");
         break;
      default:
         showEvent = null;
      }

      EventLogger.logStrings(
              StringDecryptor.decrypt(""),
              feedParams != null ? feedParams.primary : null,
              action,
              feedParams != null ? feedParams.quaternary : null,
              String.valueOf(mission != null ? mission.getUserId() : null),
              null,
              showEvent,
              feedParams != null ? feedParams.tertiary : null,
              null,
              StringDecryptor.decrypt(isPro ? "" : ""),
              null,
              from,
              1312,
              null
      );
   }

   @Override
   public void openProfile(Context context, MaterialBean item) {
      Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
   }


   @Override
   public void openLink(Context context, String from, String featureId) {
   }


   @Override
   public void shareArtifact(Artifact artifact) {
   }


   @Override
   public void likeArtifact(Artifact artifact, boolean isLike) {
   }


   @Override
   public void likeMaterial(MaterialBean item, boolean like) {
      Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
   }


   @Override
   public void deleteMaterial(MaterialBean item) {
      Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
   }


   @Override
   public void onArtifactAction(String operator, int from, Artifact featureId, String action) {
   }


   @Override
   public void reportMaterial(Context context, MaterialBean item) {
      Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
      Intrinsics.checkParameterIsNotNull(item, StringDecryptor.decrypt(""));
   }


   @Override
   public void deleteArtifact(Artifact artifact) {
   }


   @Override
   public void openReportPage(Artifact artifact) {
   }
}
