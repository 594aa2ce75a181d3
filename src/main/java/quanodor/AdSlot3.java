/*
 * Pairs a slot id with its native ad. Only the display mode, an AdSlot2.AdSlotType starting at
 * DEFAULT, can change. toString places id and ad between StringDecryptor labels and closes with a
 * parenthesis.
 */
package quanodor;

import quanodor.AdSlot2.AdSlotType;

public final class AdSlot3 {
    private int id;
    private NativeAd2 ad;
    private AdSlotType mode = AdSlotType.DEFAULT;


    public AdSlot3(int id, NativeAd2 ad) {
        this.id = id;
        this.ad = ad;
    }

    public final int getId() {
        return this.id;
    }

    public final NativeAd2 getAd() {
        return this.ad;
    }

    public final AdSlotType getMode() {
        return this.mode;
    }

    public final void setMode(AdSlotType mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.id + StringDecryptor.decrypt("") + this.ad + ')';
    }
}
