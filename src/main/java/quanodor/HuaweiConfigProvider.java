/*
 * Context provider that, on construction, runs ServiceDiscoverer over the given context and builds
 * a ComponentRegistry from the components it finds. It returns that context unchanged and always
 * reports that it is not finishing.
 */
package quanodor;

import android.content.Context;

public class HuaweiConfigProvider implements ContextProvider {
    private final Context context;
    private final ComponentRegistry registry;

    public HuaweiConfigProvider(Context context) {
        this.context = context;
        ServiceDiscoverer discoverer = new ServiceDiscoverer(context);
        this.registry = new ComponentRegistry(discoverer.discoverComponents());
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    @Override
    public boolean isFinishing() {
        return false;
    }
}
