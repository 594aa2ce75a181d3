package quanodor;

/**
 * Same LIFO pool as InterstitialPool but for ShowableAd: add pushes onto the head, poll removes
 * the head (null when empty), and expired ads are dropped before every call.
 */
public class NativePool extends BasePool<ShowableAd> implements Pool<ShowableAd> {

    public ShowableAd poll() {
        removeCompleted();
        return items.poll();
    }

    @Override
    public void add(ShowableAd item) {
        removeCompleted();
        items.push(item);
    }

    @Override
    public int size() {
        removeCompleted();
        return items.size();
    }

}
