/*
 * Base for extractors that turn a parameter Bundle and an ad object into AdReportFields. It keeps
 * a shared registry mapping string keys to extractor classes and offers reflection helpers that
 * read non-public fields.
 */
package quanodor;

import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AdInfoExtractor {
    public static final String keyA = StringDecryptor.decrypt("");
    public static final String keyB = StringDecryptor.decrypt("");
    public static final String keyC = StringDecryptor.decrypt("");
    public static final String keyD = StringDecryptor.decrypt("");

    public static ConcurrentHashMap<String, Class<? extends AdInfoExtractor>> classRegistry = new ConcurrentHashMap<>();

    public abstract AdReportFields extract(Bundle params, Object data);

    /**
     * Follows the fields in order: reflectChain(o, "a", "b") reads o.a, then b on that value. A
     * failed or null link yields null from then on.
     */
    public static Object reflectChain(Object obj, String... fields) {
        try {
            for (String field : fields) {
                obj = readField(obj, field);
            }
            return obj;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sees only fields declared on the object's own class, not inherited ones; a missing field or
     * an access error returns null.
     */
    public static Object readField(Object obj, String fieldName) {
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            return null;
        }
    }
}
