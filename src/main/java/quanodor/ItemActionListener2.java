/*
 * Runs a promo item's action in a given context.
 */
package quanodor;

import android.content.Context;

public interface ItemActionListener2 {
    void handleAction(Context context, PromoItem entity);
}
