/*
 * Shows a list as a ViewPager carousel with optional timed auto-advance, an optional indicator
 * view, and selection and click callbacks. In looping mode, pager pages 0 and 1 and the two pages
 * after the last real item act as copies. toRealPosition maps pages back to list indexes, while
 * fixPosition and the auto-play runnable jump from a copy to its matching real page without
 * animation. Auto-play is a self-reposting Runnable on a private Handler; touches, attach and
 * detach, focus and visibility start or stop it, but only with two or more items and a positive
 * interval.
 */
package defPackage;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.belsaren.quanodor.free.lenovo.R;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

/**
 * 轮播图
 *
 */

public class SliderFigureGroup<T> extends LinearLayout {

    private static final String TAG = StringDecryptor.decrypt("");

    private Context context;
    private ViewPager pager = null;
    /**
     * Delay in milliseconds between advances; the default 0 keeps auto-play off because every
     * start path checks for a positive value.
     */
    private int autoPlayInterval = 0;
    private int innerPaddingLeft;
    private int innerPaddingRight;
    /**
     * Count of real data items, not pager pages; the copy-page arithmetic is based on it.
     */
    private int itemCount = 0;
    private LinearLayout indicatorContainer;
    private ViewPager.OnPageChangeListener indicator;
    /**
     * When true the indicator receives only onPageSelected; when false, only onPageScrolled.
     */
    private boolean indicatorChangeState = true;
    /**
     * Set when detaching stopped auto-play, so the next attach forces a pager layout.
     */
    private boolean paused = false;
    /**
     * Picks the looping mode with copy pages, or a plain pager that wraps from its last page to 0
     * during auto-play.
     */
    private boolean manualCarouselEnable = true;
    /**
     * Width-to-height ratio used in onMeasure; defaults to 1, which gives a square.
     */
    private float aspectRatio;

    private CarouselPagerAdapter adapter;
    private CarouselListener listener;
    private Handler handler = new Handler();
    private int offscreenPageLimit;
    /**
     * Hash of the list from the last setData call, used to skip repeat calls with an equal list.
     */
    private int dataHash;
    /**
     * In looping mode it first jumps from copy page itemCount + 2 or + 3 back to 2 or 3, then
     * scrolls one page forward with animation. With 5 items, page 7 jumps to 2 and then scrolls to
     * 3. In plain mode it steps forward and returns to 0 after the adapter's last page. Either way
     * it reposts itself, so the loop runs until stopAutoPlay clears the handler.
     */
    private Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int item = pager.getCurrentItem();
            if (manualCarouselEnable) {
                if (itemCount > 1) {
                    if (item == itemCount + 2) {
                        pager.setCurrentItem(2, false);
                    } else if (item == itemCount + 3) {
                        pager.setCurrentItem(3, false);
                    }
                }
                int cur = pager.getCurrentItem();
                pager.setCurrentItem(cur + 1, true);
            } else {
                if (itemCount > 1) {
                    if (item >= adapter.getCount() - 1) {
                        pager.setCurrentItem(0);
                    } else {
                        pager.setCurrentItem(item + 1);
                    }
                }
            }
            handler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    };

    public SliderFigureGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UMSliderFigureGroup);
        manualCarouselEnable = a.getBoolean(R.styleable.UMSliderFigureGroup_manual_carousel_enable, true);
        indicatorChangeState = a.getBoolean(R.styleable.UMSliderFigureGroup_indicatorChangeState, indicatorChangeState);
        innerPaddingLeft = a.getDimensionPixelSize(R.styleable.UMSliderFigureGroup_inner_padding_left, 0);
        innerPaddingRight = a.getDimensionPixelSize(R.styleable.UMSliderFigureGroup_inner_padding_right, 0);
        offscreenPageLimit = a.getInt(R.styleable.UMSliderFigureGroup_off_screen_page_limit, 0);
        aspectRatio = a.getFloat(R.styleable.UMSliderFigureGroup_aspect_ratio, 1);
        a.recycle();
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is set exactly to (width minus both inner paddings) / aspectRatio, and the height
        // spec is ignored. For example, a width of 1080, paddings of 40 each and a ratio of 2.0
        // give 500 px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) ((MeasureSpec.getSize(widthMeasureSpec) - innerPaddingLeft - innerPaddingRight) / aspectRatio), MeasureSpec.EXACTLY));
    }

    /**
     * Inner paddings become margins on the pager's layout params, edited in place, so they narrow
     * the pager rather than this layout.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.um_carouselfigure_view, this);

        pager = (ViewPager) findViewById(R.id.adv_pager);
        RelativeLayout.LayoutParams pagerLP = (RelativeLayout.LayoutParams) pager.getLayoutParams();
        pagerLP.leftMargin = innerPaddingLeft;
        pagerLP.rightMargin = innerPaddingRight;
        indicatorContainer = (LinearLayout) findViewById(R.id.llayout_indicator_container);
        pager.addOnPageChangeListener(new PageChangeListener());
        pager.setOffscreenPageLimit(offscreenPageLimit);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            default:
                if (itemCount > 1 && autoPlayInterval > 0) {
                    stopAutoPlay();
                }
                if (parent instanceof RecyclerView) {
                    ((RecyclerView) parent).setLayoutFrozen(true);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (itemCount > 1 && autoPlayInterval > 0) {
                    startAutoPlay();
                }
                if (parent instanceof RecyclerView) {
                    ((RecyclerView) parent).setLayoutFrozen(false);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The indicator receives list indexes, not pager positions.
            position = toRealPosition(position);

            if (indicator != null && !indicatorChangeState) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            position = toRealPosition(position);
            if (indicator != null) {
                if (indicatorChangeState) {
                    indicator.onPageSelected(position);
                }
            }
            if (listener != null) {
                // The item is taken from the adapter by its real index.
                listener.onItemSelected(position, adapter.getItem(position));

            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Only the start of a user drag triggers repositioning, so a drag that begins on a
            // copy page continues from the matching real page.
            final int realPosition = pager.getCurrentItem();
            switch (state) {
                case ViewPager.SCROLL_STATE_IDLE:
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    fixPosition(realPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Ignores a null listener or a list whose hashCode matches the previous call. Once the adapter
     * exists, new lists go through updateData. The first call builds the adapter and stores the
     * listener, and in looping mode with two or more items it shows page 2, the first real item.
     * It does not start auto-play.
     */
    public void setData(List<T> datas, CarouselListener listener) {
        if (listener == null) {
            return;
        }

        if (dataHash == datas.hashCode()) {
            return;
        }
        dataHash = datas.hashCode();

        if (adapter != null) {
            updateData(datas);
            return;
        }
        if (datas != null) {
            itemCount = datas.size();
        }
        if (adapter == null) {
            this.listener = listener;
            adapter = new CarouselPagerAdapter(context, datas, listener, manualCarouselEnable);
            adapter.setOnItemClickListener(new CarouselPagerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, Object data) {
                    // Click positions are turned into list indexes before they reach the listener.
                    SliderFigureGroup.this.listener.onItemClick(toRealPosition(position), data);
                }
            });
        }
        pager.setAdapter(adapter);
        if (manualCarouselEnable && itemCount > 1) {
            pager.setCurrentItem(2);
        }
    }

    /**
     * A null list becomes empty. Setting the adapter again makes the pager rebuild its pages. With
     * two or more items it restarts auto-play, which still does nothing while the interval is 0.
     */
    public void updateData(List<T> datas) {
        if (datas == null) {
            datas = new ArrayList<>();
        }
        this.itemCount = datas.size();
        adapter.setData(datas);
        pager.setAdapter(adapter);

        if (itemCount > 1) {
            if (manualCarouselEnable) {
                pager.setCurrentItem(2);
            }

            startAutoPlay();
        }

        if (indicator != null) {
            ((View) indicator).invalidate();
        }
    }

    /**
     * Only stores the interval; playback begins at the next startAutoPlay, such as on attach, a
     * visibility change or a data update.
     */
    public void setAutoPlay(int autoPlayInterval) {
        this.autoPlayInterval = autoPlayInterval;
    }

    /**
     * The indicator must also be a View, and it replaces any earlier one in the container. It is
     * not registered on the pager; PageChangeListener forwards page events to it.
     */
    public void setIndicator(ViewPager.OnPageChangeListener indicator) {
        this.indicator = indicator;
        indicatorContainer.removeAllViews();
        indicatorContainer.addView((View) indicator);
    }

    public void setIndicatorPaddingBottom(int paddingBottomId) {
        indicatorContainer.setPadding(0, 0, 0, (int) getResources().getDimension(paddingBottomId));
    }

    public View getIndicator() {
        return indicatorContainer.getChildAt(0);
    }

    public void setIndicatorChangeState(boolean indicatorChangeState) {
        this.indicatorChangeState = indicatorChangeState;
    }

    /**
     * Clears pending posts first, so repeated starts never queue two runnables.
     */
    private void startAutoPlay() {
        stopAutoPlay();
        if (itemCount > 1 && autoPlayInterval > 0) {
            handler.postDelayed(autoPlayRunnable, autoPlayInterval);
        }
    }

    /**
     * Removes every pending callback and message on this handler, which only this class posts to.
     */
    private void stopAutoPlay() {
        if (autoPlayRunnable != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void setPageTransformer(ViewPager.PageTransformer transformer) {
        pager.setPageTransformer(true, transformer);
    }

    /**
     * 设置动画时间
     *
     */
    public void setAutoPlayAnimDuration(int duration) {
        // Replaces a private ViewPager field, found through reflection by the name
        // StringDecryptor.decrypt returns, with a CarouselScroller that uses the given duration.
        // If the field is missing or inaccessible, the stack trace is printed and the pager keeps
        // its own scroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField(StringDecryptor.decrypt(""));
            mScroller.setAccessible(true);
            CarouselScroller scroller = new CarouselScroller(context);
            scroller.setScrollDuration(duration);
            mScroller.set(pager, scroller);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修正position 处理viewpager无限滑动
     *
     */
    private void fixPosition(int position) {
        // Plain mode has no copy pages, so nothing moves. With 5 items, page 7 jumps to 2, 8 to 3,
        // 0 to 5 and 1 to 6, and each jump shows the same item as before.
        if (!manualCarouselEnable) return;
        if (itemCount > 1) {
            if (position == itemCount + 2) {
                pager.setCurrentItem(2, false);
            } else if (position == itemCount + 3) {
                pager.setCurrentItem(3, false);
            } else if (position == 0) {
                pager.setCurrentItem(itemCount, false);
            } else if (position == 1) {
                pager.setCurrentItem(itemCount + 1, false);
            }
        }
    }

    /**
     * With 5 items, pages 0 and 1 give 3 and 4, pages 2 to 6 give 0 to 4, and pages 7 and 8 give 0
     * and 1. In plain mode or with one item, the position is returned unchanged.
     */
    private int toRealPosition(int position) {
        if (!manualCarouselEnable) return position;
        if (itemCount > 1) {
            if (position == 0) {
                position = itemCount - 2;
            } else if (position == 1) {
                position = itemCount - 1;
            } else if (position < itemCount + 2) {
                position = position - 2;
            } else {
                position = position - (itemCount + 2);
            }
        }
        return position;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops playback while detached and records that it did so.
        if (itemCount > 1 && autoPlayInterval > 0) {
            stopAutoPlay();
            paused = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (itemCount > 1 && autoPlayInterval > 0) {
            if (paused) {
                // Forces a fresh pager layout before playback resumes.
                pager.requestLayout();
                paused = false;
            }
            startAutoPlay();
        }
    }

    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        // Only on API level 21 and below does window focus drive playback: gaining focus passes
        // VISIBLE (0) and losing it passes GONE (8).
        if (android.os.Build.VERSION.SDK_INT <= 21) {
            if (hasFocus) {//如果获取到焦点
                setStartOrStop(0);
            } else {
                setStartOrStop(8);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Also called when an ancestor's visibility changes, so hiding a parent pauses the
        // carousel.
        setStartOrStop(visibility);
    }

    /**
     * 根据可见性开始或停止自动轮播
     */
    public void setStartOrStop(int visibility) {
        // 0 is VISIBLE, 4 INVISIBLE and 8 GONE; any other value changes nothing.
        if (itemCount > 1 && autoPlayInterval > 0) {
            if (visibility == 0) {//可见
                startAutoPlay();
            } else if (visibility == 4 || visibility == 8) {//不可见
                stopAutoPlay();
            }
        }
    }
}
