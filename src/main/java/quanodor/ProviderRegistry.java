/*
 * Process-wide set of item providers that ItemNode consults when it is built; null registrations
 * are ignored and equal providers are stored once.
 */
package quanodor;

import java.util.HashSet;
import java.util.Set;

public class ProviderRegistry {

    private static Set<ItemProvider> providers = new HashSet<>();

    public static void register(ItemProvider provider) {
        if (provider != null) {
            providers.add(provider);
        }
    }


    public static Set<ItemProvider> getProviders() {
        return providers;
    }


    public static void unregister(ItemProvider provider) {
        providers.remove(provider);
    }
}
