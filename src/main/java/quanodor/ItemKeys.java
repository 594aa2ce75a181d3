package quanodor;

import java.util.List;

/** Keys of the item lists that {@link ItemStore} holds. */
public final class ItemKeys {
    private ItemKeys() {
    }

    public static String buildKey(String raw) {
        return raw.trim();
    }

    public static List<String> listKeys(String token) {
        return ItemStore.keysOf(token);
    }
}
