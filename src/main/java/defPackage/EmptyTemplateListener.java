/*
 * Answers each AdSlot2.AdSlotListener callback it overrides with an empty body, so ad replacement,
 * insertion and ad events cause no reaction.
 */
package defPackage;

import android.os.Bundle;

import quanodor.AdSlot2;
import quanodor.AdSlot3;

public final class EmptyTemplateListener implements AdSlot2.AdSlotListener {
    EmptyTemplateListener() {
    }

    @Override
    public void onAdReplaced(int type, AdSlot3 item) {
    }

    @Override
    public void onAdInserted(int type, AdSlot3 item, boolean needScroll) {
    }

    @Override
    public void onAdEvent(int type, Bundle extras) {
    }
}
