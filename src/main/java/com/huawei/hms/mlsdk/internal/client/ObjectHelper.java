/*
 * Provides two helpers for value-style classes: hash folds any number of fields into one hash
 * code, and of starts a ToStringHelper that collects name/value pairs and renders them after the
 * object's runtime class name. Callers chain add calls and finish with toString. Each helper keeps
 * its own map, so one instance serves one rendering.
 */
package com.huawei.hms.mlsdk.internal.client;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import quanodor.StringDecryptor;

public class ObjectHelper {

    public static int hash(Object... objects) {

        // Arrays.hashCode gives equal results for equal values passed in the same order, and
        // returns 0 when the varargs array itself is null.
        return Arrays.hashCode(objects);
    }

    public static ToStringHelper of(Object object) {

        return new ToStringHelper(object);
    }

    public static final class ToStringHelper {

        private Object object;

        /**
         * The LinkedHashMap renders pairs in the order add was first called for each name; adding
         * a name again replaces its value but keeps its original position.
         */
        private Map<String, Object> values = new LinkedHashMap<String, Object>();

        private ToStringHelper(Object object) {

            this.object = object;
        }

        public ToStringHelper add(String name, Object value) {

            values.put(name, value);
            return this;
        }

        @Override
        public String toString() {
            StringBuffer buffer = new StringBuffer(71);
            buffer.append(object.getClass().getName());
            buffer.append(StringDecryptor.decrypt(""));

            for (Map.Entry<String, Object> entry : values.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (value == null) {
                    buffer.append(key + StringDecryptor.decrypt(""));
                } else {
                    if (object.getClass().isPrimitive()) {
                        buffer.append(key + StringDecryptor.decrypt("") + value.toString());
                    } else {
                        buffer.append(
                            key + StringDecryptor.decrypt("")
                            + value.toString() + StringDecryptor.decrypt(""));
                    }
                }
                buffer.append(StringDecryptor.decrypt(""));
            }

            // A comma left after the last pair is dropped. With no pairs, this check falls on the
            // text written right after the class name instead.
            if (buffer.charAt(buffer.length() - 1) == ',') {
                buffer.deleteCharAt(buffer.length() - 1);
            }
            return buffer.append(StringDecryptor.decrypt("")).toString();
        }
    }
}
