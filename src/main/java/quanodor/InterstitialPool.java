/*
 * Pool of NativeAd3 in last-in, first-out order: add pushes onto the head and poll removes the
 * head, so the newest ad comes out first. Each call drops expired ads first, and poll yields null
 * when nothing is left.
 */
package quanodor;

public class InterstitialPool extends BasePool<NativeAd3> implements Pool<NativeAd3> {

    public NativeAd3 poll() {
        removeCompleted();
        return items.poll();
    }

    @Override
    public void add(NativeAd3 item) {
        removeCompleted();
        items.push(item);
    }

    @Override
    public int size() {
        removeCompleted();
        return items.size();
    }


}
