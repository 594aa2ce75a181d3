/*
 * Carries the settings of one ad-load intent as public mutable fields: loaders fill cacheable,
 * autoPlay, strategy and callback in prepareConfig, and sessions copy the fields into request
 * objects in createRequest.
 */
package quanodor;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

import defPackage.AdParams;
import defPackage.AdPlacement;

/**
 * 广告加载配置，主要用来标识一个广告加载意图所需的属性
 */
public class AdConfig5 {

    public int version = 1;

    public String unitId;
    public String sourceId;
    public String requestId;

    public long expireTime;
    public String tag;
    public String label;
    public long lastLoadTime;

    public boolean closed;
    public boolean pulled;
    public boolean cacheable;
    public boolean autoPlay;

    public int priority;

    public long loadTimeout;

    public String title, subtitle;
    public String thirdPartyId;

    public AdParams.AdStrategy strategy;

    /**
     * Held weakly, so the config does not keep the loader alive.
     */
    public WeakReference<AdLoader6> contextRef;

    public AdParams.AdCallback callback;

    public String extra;
    /**
     * Copy-on-write list of weak references, so listeners can be walked while others are added.
     */
    public CopyOnWriteArrayList<WeakReference<AdEventListener4>> listeners = new CopyOnWriteArrayList<>();

    public int width, height;

    public AdPlacement adSlot;
}
