/*
 * Keeps an in-memory list of promo items from ItemLoader, each wrapped as a TypedPayload, and
 * loads it when the cache is built. copyInto appends the cached entries to a caller's list and
 * reloads the cache when it is empty. Both methods synchronize on the instance, so a copy never
 * sees a half-rebuilt list.
 */
package quanodor;

import android.app.Application;
import android.content.Context;

import com.ellevan.bean.TypedPayload;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class StoryListCache {
    private final ArrayList<TypedPayload> stories = new ArrayList<>();

    public StoryListCache() {
        reload();
    }

    public final synchronized void copyInto(List<TypedPayload> list) {
        if (list != null) {
            list.addAll((Collection) this.stories);
        }
        // An empty cache is reloaded only after copying, so this caller still gets nothing and a
        // later call gets the reloaded items.
        if (this.stories.isEmpty()) {
            reload();
        }
    }

    private final synchronized void reload() {
        Application application = DeviceIds.getApplication();
        // Cleared first so that a reload replaces the earlier items instead of appending to them.
        this.stories.clear();
        ItemLoader itemLoader = ItemLoader.INSTANCE;
        Intrinsics.checkExpressionValueIsNotNull(application, StringDecryptor.decrypt(""));
        for (PromoItem promoItem : itemLoader.getItems(0, (Context) application)) {
            this.stories.add(new TypedPayload(promoItem));
        }
    }
}
