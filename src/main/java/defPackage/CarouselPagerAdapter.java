/*
 * Turns a list of items into pager pages, building each page through the CarouselListener and
 * forwarding page clicks to the optional click listener. Pager positions are mapped back to list
 * indexes before a page is built, so the two copies at each end show real items.
 */
package defPackage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the carousel. With manual (endless) scrolling and more than one item it adds two copies before and after
 * the real pages: page 0 and 1 show the last two items, pages 2..n+1 the items, n+2 and n+3 the first two again.
 */
public class CarouselPagerAdapter<T> extends PagerAdapter {
    public interface OnItemClickListener {
        void onItemClick(int position, Object data);
    }

    private final Context context;
    private final CarouselListener listener;
    private final boolean endless;
    private List<T> data;
    private OnItemClickListener clickListener;

    public CarouselPagerAdapter(Context context, List<T> data, CarouselListener listener, boolean endless) {
        this.context = context;
        // A null list becomes empty; a given list is kept as is, so changes to it show after
        // notifyDataSetChanged.
        this.data = data == null ? new ArrayList<>() : data;
        this.listener = listener;
        this.endless = endless;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setData(List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int realPosition) {
        return realPosition >= 0 && realPosition < data.size() ? data.get(realPosition) : null;
    }

    @Override
    public int getCount() {
        int n = data.size();
        // The four extra pages exist only when endless scrolling is on and there are at least two
        // items; a single item gets one page.
        return endless && n > 1 ? n + 4 : n;
    }

    private int toReal(int position) {
        int n = data.size();
        if (!endless || n <= 1) {
            return position;
        }
        // The + n and second % undo Java's negative remainder: with n = 3, position 0 gives (-2 %
        // 3 + 3) % 3 = 1, position 1 gives 2, position 2 gives 0 and position 5 gives 0 again.
        return ((position - 2) % n + n) % n;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final T item = getItem(toReal(position));
        View view = listener.createView(item, container);
        view.setOnClickListener(v -> {
            if (clickListener != null) {
                // The listener receives the pager position, not the list index, together with the
                // item of that page.
                clickListener.onItemClick(position, item);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so the pager rebuilds all its pages after each data
        // change.
        return POSITION_NONE;
    }
}
