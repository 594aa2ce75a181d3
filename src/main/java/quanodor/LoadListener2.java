package quanodor;

import com.belsaren.quanodor.ugc.bean.Badge;

import java.util.List;

public interface LoadListener2<T> {
    /** Starts over from the first page. */
    void reset();

    /** Loads the next page into the callback (MaterialPager; the artifact pagers still name it load). */
    default void loadNext(Callback2<T> callback) {
    }

    /** Stops the request under way; a pager with nothing to stop keeps this. */
    default void cancel() {
    }

    public interface Callback2<T> {
        void onList(List<T> list);

        void onEmpty();

        void onItem(Badge item);
    }
}
