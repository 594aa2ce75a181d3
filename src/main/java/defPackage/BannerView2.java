/*
 * A FrameLayout that shows a list of BannerItem entries in an auto-playing slider with a page
 * indicator, building one page view per item and passing taps on promotional items to a callback
 * the caller supplies. The constructor first inflates the layout and sets up the indicator and
 * slider in initViews, then creates the adapter that turns each item into a view and logs clicks
 * and impressions. setBanners hands a copy of the list to the slider, sizes the indicator and
 * marks playback as started. start, stop, show and hide then switch playback through
 * setStartOrStop, and the started flag records whether playback is meant to be running.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.ellevan.bean.BannerItem;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import quanodor.PromoItem;
import quanodor.StatsReporter;
import quanodor.EventLogger;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import quanodor.NativeAd2;
import quanodor.StringDecryptor;

public final class BannerView2 extends FrameLayout {
    /**
     * Built once in the constructor and reused by every setData call; it is assigned after
     * initViews runs, so initViews must not use it.
     */
    private final SliderAdapter adapter;
    private SliderFigureGroup<BannerItem> viewPager;
    /**
     * The last list passed to setBanners; together with bannerCount, its size at that time, it
     * lets a repeated call with the same list and size skip the reload.
     */
    private List<BannerItem> bannerList;
    private int bannerCount;
    private BannerIndicator indicator;
    /**
     * True once setBanners or start has run, and cleared only by stop; show reads it to decide
     * whether to resume after hide.
     */
    private boolean started;
    /**
     * Optional handler for a tapped banner's PromoItem; while it is null, taps do nothing and no
     * click report is sent.
     */
    private Function1<? super PromoItem, Unit> clickBannerView;

    public final Function1<PromoItem, Unit> getClickBannerView() {
        // The cast only narrows the generic type for callers; the stored function itself is
        // returned.
        return (Function1<PromoItem, Unit>) clickBannerView;
    }

    public final void setClickBannerView(Function1<? super PromoItem, Unit> function1) {
        clickBannerView = function1;
    }

    public BannerView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        initViews();
        adapter = new SliderAdapter() {
            @Override
            public View createView(Object obj, ViewGroup viewGroup) {
                View view;
                Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
                Intrinsics.checkParameterIsNotNull(viewGroup, StringDecryptor.decrypt(""));
                if (obj instanceof BannerItem) {
                    BannerItem bannerItem = (BannerItem) obj;
                    switch (bannerItem.getType()) {
                        case 16:
                            view = new View(BannerView2.this.getContext());
                            break;
                        case 0:
                            Object payload = bannerItem.getPayload();
                            // A type 0 item with a null payload throws TypeCastException instead
                            // of producing a view; a non-null payload that is not a PromoItem
                            // fails the cast with ClassCastException.
                            if (payload != null) {
                                PromoItem promoItem = (PromoItem) payload;
                                Context context = BannerView2.this.getContext();
                                Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
                                view = (View) TemplateItemFactory.createItemView(context, promoItem);
                                break;
                            } else {
                                throw new TypeCastException(StringDecryptor.decrypt(""));
                            }
                        default:
                            view = new View(BannerView2.this.getContext());
                            break;
                    }
                } else {
                    view = new View(BannerView2.this.getContext());
                }
                return view;
            }

            @Override
            public void onItemClick(int i, Object obj) {
                // Only a PromoItem payload reaches the callback, and the stats report carrying the
                // item's title is sent after the callback, and only when a callback is set.
                Function1<PromoItem, Unit> clickBannerView;
                Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
                if (obj instanceof BannerItem) {
                    Object payload = ((BannerItem) obj).getPayload();
                    if (payload instanceof PromoItem) {
                        clickBannerView = BannerView2.this.getClickBannerView();
                        if (clickBannerView != null) {
                            clickBannerView.invoke((PromoItem) payload);
                            StatsReporter.report(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), ((PromoItem) payload).getTitle());
                        }
                    } else {
                        boolean isNativeAd = payload instanceof NativeAd2;
                    }
                }
            }

            @Override
            public void onItemShow(int i, Object obj) {
                Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
                if (obj instanceof BannerItem) {
                    String eventName = StringDecryptor.decrypt("");
                    String eventParam = StringDecryptor.decrypt("");
                    Object payload = ((BannerItem) obj).getPayload();
                    PromoItem promoItem = payload instanceof PromoItem ? (PromoItem) payload : null;
                    EventLogger.logWithTen$default(eventName, null, null, promoItem != null ? promoItem.getTitle() : null, null, eventParam, null, null, 214, null);
                }
            }
        };
    }


    /**
     * Inflating view_banner with this view as the root makes banner_slider a child, so
     * findViewById below can find it.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_banner, (ViewGroup) this);
        indicator = new BannerIndicator(getContext());
        BannerIndicator bannerIndicator = indicator;
        if (bannerIndicator != null) {
            // Width -2 (WRAP_CONTENT) lets the indicator size itself to its items, while its
            // height comes from banner_indicator_height. Each builder call returns the indicator
            // to configure next, and the chain stops at the first null.
            BannerIndicator withParams = bannerIndicator.withLayoutParams(new ViewGroup.LayoutParams(-2, getResources().getDimensionPixelSize(R.dimen.banner_indicator_height)));
            if (withParams != null) {
                BannerIndicator withWidth = withParams.withItemWidth(R.dimen.banner_indicator_size);
                if (withWidth != null) {
                    BannerIndicator withHeight = withWidth.withItemHeight(R.dimen.banner_indicator_size);
                    if (withHeight != null) {
                        BannerIndicator withSpacing = withHeight.withItemSpacing(R.dimen.banner_indicator_spacing);
                        if (withSpacing != null) {
                            BannerIndicator withSelected = withSpacing.withSelectedColor(R.color.banner_indicator_selected);
                            if (withSelected != null) {
                                BannerIndicator withNormal = withSelected.withNormalColor(R.color.banner_indicator_normal);
                                if (withNormal != null) {
                                    withNormal.withItemPadding(R.dimen.banner_indicator_spacing);
                                }
                            }
                        }
                    }
                }
            }
        }
        this.viewPager = (SliderFigureGroup) findViewById(R.id.banner_slider);
        SliderFigureGroup<BannerItem> sliderFigureGroup = this.viewPager;
        // Sets autoplay to 5000 with an animation duration of 500, registers the indicator as the
        // page-change listener so it follows the current page, and uses ParallaxPageTransformer to
        // shift each page's parallax view while swiping.
        if (sliderFigureGroup != null) {
            sliderFigureGroup.setAutoPlayAnimDuration(500);
            sliderFigureGroup.setAutoPlay(5000);
            sliderFigureGroup.setIndicator((ViewPager.OnPageChangeListener) indicator);
            sliderFigureGroup.setIndicatorPaddingBottom(R.dimen.banner_indicator_padding_bottom);
            sliderFigureGroup.setPageTransformer(ParallaxPageTransformer.INSTANCE);
        }
    }


    /**
     * A null or empty list is ignored and the current banners stay. The reload is skipped only
     * when the same list instance comes back with the same size: passing a 3-item list A twice
     * does nothing the second time, but adding a fourth item to A and passing it again reloads it.
     */
    public final void setBanners(List<BannerItem> list) {
        Collection collection = list;
        if (collection == null || collection.isEmpty()) {
            return;
        }
        List<BannerItem> currentList = this.bannerList;
        if (currentList != null && currentList == list && this.bannerCount == list.size()) {
            return;
        }
        // The impression for the first item is logged only when the new list differs from the
        // stored one by equals. A different instance with equal contents is still reloaded, but it
        // is not logged again.
        if (!Intrinsics.areEqual(this.bannerList, list)) {
            String eventName = StringDecryptor.decrypt("");
            String eventParam = StringDecryptor.decrypt("");
            Object payload = list.get(0).getPayload();
            PromoItem promoItem = payload instanceof PromoItem ? (PromoItem) payload : null;
            EventLogger.logWithTen$default(eventName, null, null, promoItem != null ? promoItem.getTitle() : null, null, eventParam, null, null, 214, null);
        }
        this.bannerList = list;
        this.bannerCount = list.size();
        SliderFigureGroup<BannerItem> sliderFigureGroup = this.viewPager;
        if (sliderFigureGroup != null) {
            // The slider receives a new ArrayList copy, so later edits to the caller's list do not
            // reach it until setBanners runs again.
            sliderFigureGroup.setData(new ArrayList(collection), adapter);
        }
        SliderFigureGroup<BannerItem> sliderFigureGroup2 = this.viewPager;
        if (sliderFigureGroup2 != null) {
            // Passing 0 is how setBanners, start and show start playback; stop and hide pass 8.
            sliderFigureGroup2.setStartOrStop(0);
        }
        BannerIndicator bannerIndicator = this.indicator;
        if (bannerIndicator != null) {
            List<BannerItem> banners = this.bannerList;
            bannerIndicator.setItemCount(banners != null ? banners.size() : 0);
        }
        // Because setBanners sets started, a following start() returns early without calling the
        // slider again.
        this.started = true;
    }

    /**
     * Returns early when started is already set, so repeated calls do not restart playback.
     */
    public final void start() {
        if (this.started) {
            return;
        }
        SliderFigureGroup<BannerItem> sliderFigureGroup = this.viewPager;
        if (sliderFigureGroup != null) {
            sliderFigureGroup.setStartOrStop(0);
        }
        this.started = true;
    }

    /**
     * Clearing started here means a later show() will not resume playback until start() or
     * setBanners() runs.
     */
    public final void stop() {
        if (!this.started) {
            return;
        }
        SliderFigureGroup<BannerItem> sliderFigureGroup = this.viewPager;
        if (sliderFigureGroup != null) {
            sliderFigureGroup.setStartOrStop(8);
        }
        this.started = false;
    }

    /**
     * Resumes only while started is still set, so playback comes back after hide() but not after
     * an explicit stop().
     */
    public final void show() {
        if (this.started) {
            SliderFigureGroup<BannerItem> sliderFigureGroup = this.viewPager;
            if (sliderFigureGroup != null) {
                sliderFigureGroup.setStartOrStop(0);
            }
        }
    }

    /**
     * Stops the slider but leaves started as it is, so show() can resume it.
     */
    public final void hide() {
        SliderFigureGroup<BannerItem> sliderFigureGroup = this.viewPager;
        if (sliderFigureGroup != null) {
            sliderFigureGroup.setStartOrStop(8);
        }
    }
}
