/*
 * Shapes PurchaseStore data for callers. It splits the stored SKU list into pieces with or without
 * a marker substring, sorts SkuDetails by price, clamps the stored selected index to a given list,
 * and exposes the mode and the last SKU.
 */
package quanodor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class PurchaseFilter {
    public static final PurchaseFilter INSTANCE = new PurchaseFilter();

    private PurchaseFilter() {
    }

    /**
     * Splits case-sensitively with limit 0, meaning no cap on pieces, and keeps in order each
     * piece that lacks the marker. getMarkedItems keeps exactly the other pieces, so the two lists
     * together hold every piece.
     */
    public final ArrayList<String> getUnmarkedItems() {
        ArrayList<String> result = new ArrayList<>();
        Iterator<String> it = ((List<String>) StringsKt.split((CharSequence) PurchaseStore.getSkuList(), new String[]{StringDecryptor.decrypt("")}, false, 0)).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String item = (String) it.next();
            String sku = item;
            if (!StringsKt.contains((CharSequence) sku, (CharSequence) StringDecryptor.decrypt(""), false)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Complement of getUnmarkedItems over the same split.
     */
    public final ArrayList<String> getMarkedItems() {
        ArrayList<String> result = new ArrayList<>();
        Iterator<String> it = ((List<String>) StringsKt.split((CharSequence) PurchaseStore.getSkuList(), new String[]{StringDecryptor.decrypt("")}, false, 0)).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            String item = (String) it.next();
            String sku = item;
            if (StringsKt.contains((CharSequence) sku, (CharSequence) StringDecryptor.decrypt(""), false)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * getMode already maps any stored value other than 0 or 1 to 0, so unknown modes count as
     * default here.
     */
    public final boolean isDefaultMode() {
        return PurchaseStore.getMode() == 0;
    }

    /**
     * A null or empty input gives an empty list. Otherwise sortedWith returns a new list ordered
     * by PurchaseTimeComparator and leaves the input unchanged.
     */
    public final List<com.android.billingclient.api.SkuDetails> sortByTime(List<? extends com.android.billingclient.api.SkuDetails> purchaseList) {
        Collection collection = purchaseList;
        boolean isEmpty = true;
        if ((collection == null || collection.isEmpty()) == false) {
            isEmpty = false;
        }
        return isEmpty ? CollectionsKt.emptyList() : CollectionsKt.sortedWith(purchaseList, new PurchaseTimeComparator());
    }

    /**
     * Returns 0 for a null or empty list and for any stored index outside the list. Example with 3
     * items: a stored 2 gives 2, while 5 or the unset default -1 give 0.
     */
    public final int getSelectedIndex(List<? extends com.android.billingclient.api.SkuDetails> purchaseList) {
        Collection collection = purchaseList;
        boolean isEmpty = true;
        if ((collection == null || collection.isEmpty()) == false) {
            isEmpty = false;
        }
        if (isEmpty) {
            return 0;
        }
        int index = PurchaseStore.getIndex();
        if (index < 0 || index >= purchaseList.size()) {
            index = 0;
        }
        return index;
    }

    public final String getLastPurchase() {
        return PurchaseStore.getLastSku();
    }
}
