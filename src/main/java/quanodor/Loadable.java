package quanodor;

/**
 * 可加载的广告
 */

public interface Loadable<Listener extends AdEventListener4> {
    /**
     * 加载
     */
    void load();
}
