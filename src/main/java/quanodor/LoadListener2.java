package quanodor;

import com.belsaren.quanodor.ugc.bean.Badge;

import java.util.List;

public interface LoadListener2<T> {
    public interface Callback2<T> {
        void onList(List<T> list);

        void onEmpty();

        void onItem(Badge item);
    }
}
