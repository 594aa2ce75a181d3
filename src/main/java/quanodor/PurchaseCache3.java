/*
 * Saves and reads item lists through an ItemStore keyed by a token. saveItems gets the token's
 * keys from ItemKeys, sorts them numerically, hands them to the items in order through mergeLists
 * and then saves; queryItems reads a list back with a key built from a raw key. The Handler is
 * created only when HandlerSupport reports it available, and it passes lists from messages whose
 * what is 1 to the listener.
 */
package quanodor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PurchaseCache3 {
    private  ItemStore store = new ItemStore();
    private ResultCallback8  listener ;

    // Assigns the keys to the entries in order and drops entries left without a key.
    private void mergeLists(List<ItemListEntry> downloads, List<String> verifies) {
        if (downloads != null && verifies != null) {
            int min = Math.min(downloads.size(), verifies.size());
            int i;
            for(i = 0; i < min; ++i) {
                ItemListEntry entry = (ItemListEntry)downloads.get(i);
                entry.setKey((String)verifies.get(i));
            }

            // Removes from the end so earlier indices stay valid; this trims the caller's own
            // list, so five items with three keys leave the caller with three.
            if (min < downloads.size()) {
                for(i = downloads.size() - 1; i >= min; --i) {
                    downloads.remove(i);
                }
            }

        }
    }

    public List<ItemListEntry> queryItems(String token, String rawKey) {
        List<ItemListEntry> downloadItems = null;
        // Returns null, not an empty list, when either string is null or empty.
        if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(rawKey) && this.store != null) {
            String downloadKey = ItemKeys.buildKey(rawKey);
            downloadItems = this.store.query(token, downloadKey);
        }

        return downloadItems;
    }

    private Handler handler =null;

    public PurchaseCache3() {
        if (HandlerSupport.isAvailable()) {
            this.handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1 && listener != null) {
                        listener.onResult((List) msg.obj);
                    }

                }
            };
        }

    }


    public boolean saveItems(String token, List<ItemListEntry> items) {
        boolean ok = false;
        if (items != null && items.size() > 0) {
            List<String> verifies = ItemKeys.listKeys(token);
            Collections.sort(verifies, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    int ver1 = 0;
                    int ver2 = 0;

                    try {
                        ver1 = Integer.valueOf(o1);
                        ver2 = Integer.valueOf(o2);
                    } catch (Exception ignored) {
                    }

                    return ver1 - ver2;
                }
            });
            this.mergeLists(items, verifies);
            ok = this.store.save(token, items);
        }
        return ok;
    }
}
