package quanodor;

import java.util.Collection;
import java.util.Random;

import kotlin.collections.CollectionsKt;

/** A random element of a collection, picked with java.util.Random (Kotlin's random() uses its own generator). */
public final class CollectionUtils3 {
    private static final Random RANDOM = new Random();

    private CollectionUtils3() {
    }

    public static <T> T random(Collection<? extends T> collection) {
        return CollectionsKt.elementAt(collection, RANDOM.nextInt(collection.size()));
    }
}
