/*
 * Separates where a login flow gets its Context from whether that context is ending.
 */
package quanodor;

import android.content.Context;

/**
 * Context provider.
 */
public interface ContextProvider {

    Context getContext();

    boolean isFinishing();
}
