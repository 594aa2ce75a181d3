/*
 * Wraps any Context for flows that need no Activity. isFinishing always returns false, so such a
 * flow is never seen as ending.
 */
package quanodor;

import android.content.Context;

/**
 * Context Provider.
 */
public class ContextProviderImpl implements ContextProvider {

    Context context;

    public ContextProviderImpl(Context context) {
        this.context = context;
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
