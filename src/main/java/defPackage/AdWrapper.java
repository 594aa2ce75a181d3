/*
 * Wraps a DirectAdLoader for one ad unit: load requests go through that loader, which is given
 * this wrapper as its callback, and the loaded ad is kept through setAd. Readiness, expiry and
 * request params are read from that stored ad.
 */
package defPackage;

import android.content.Context;

import quanodor.AbstractAdLoader;
import quanodor.AdLoaderFactory2;
import quanodor.AdRequestParams;
import quanodor.ConditionChecker;
import quanodor.DirectAdLoader;
import quanodor.Loadable;

public class AdWrapper extends quanodor.AdWrapper implements Loadable
{
    private String unitId;
    private DirectAdLoader loader;
    AbstractAdLoader ad;

    private AdWrapper(Context ctx, String id, DirectAdLoader ldr)
    {
        unitId = id;
        loader = ldr;
        // Registering this wrapper as callback lets the loader call back into it after a load.
        ldr.setCallback(this);
    }

    public boolean isReady()
    {
        // With no ad stored, this reports ready and isExpired reports expired, so both return true
        // before the first setAd.
        return ad != null ? ad.isReady() : true;
    }

    public boolean isExpired()
    {
        return ad != null ? ad.isExpired() : true;
    }

    @Override
    public void load()
    {
        // A plain load is the non-batch case.
        loadAd(false);
    }

    public void loadAd(boolean batch)
    {
        loader.load(unitId, batch);
    }

    @Override
    public AdRequestParams getParams()
    {
        // Null until an ad has been set.
        return ad != null ? ad.params : null;
    }

    public void setAd(AbstractAdLoader loader)
    {
        ad = loader;
    }

    public static class AdWrapperBuilder
    {
        private String placement;
        private String unitId;
        public VideoOptions2 options;
        private Context context;

        public AdWrapperBuilder(Context ctx, String pkg, String id)
        {
            context = ctx;
            placement = pkg;
            unitId = id;
            // Starts with default video options; callers may replace the public options field
            // before build, since build reads it.
            options = new VideoOptions2.VideoOptionsBuilder().build();
        }

        public AdWrapper build()
        {
            ConditionChecker.isAllowed(placement, unitId);
            // The loader is obtained for the unit id and the options as they stand at build time.
            DirectAdLoader loader = AdLoaderFactory2.obtainLoader(context, unitId, options);
            return new AdWrapper(context, placement, loader);
        }
    }
}
