// Stand-in for a StartApp SDK internal: reads a JSON text into an object of a class (fields of simple types by name).
package com.startapp.common.parser;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class CookieJsonSerializer {
    public static <T> T fromJson(String json, Class<T> clazz) {
        try {
            JSONObject object = new JSONObject(json);
            T result = clazz.getDeclaredConstructor().newInstance();
            for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || !object.has(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Class<?> type = field.getType();
                    String name = field.getName();
                    if (type == String.class) {
                        field.set(result, object.getString(name));
                    } else if (type == int.class || type == Integer.class) {
                        field.set(result, object.getInt(name));
                    } else if (type == long.class || type == Long.class) {
                        field.set(result, object.getLong(name));
                    } else if (type == boolean.class || type == Boolean.class) {
                        field.set(result, object.getBoolean(name));
                    } else if (type == double.class || type == Double.class) {
                        field.set(result, object.getDouble(name));
                    }
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
