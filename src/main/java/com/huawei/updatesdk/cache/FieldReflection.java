/*
 * Reflection helpers that find the class of a Map field's values or a List field's elements from
 * its declared generic type, and that gather the fields of a class together with those of all its
 * superclasses. getElementClass picks which type argument to read and passes it to
 * getTypeArgument, which uses the argument directly when it is a Class and otherwise cuts a class
 * name out of its string form and loads it by name. getAllFields recurses to the root of the
 * hierarchy first, so inherited fields come before declared ones, and drops fields whose names
 * contain a marker string.
 */
package com.huawei.updatesdk.cache;

import com.huawei.updatesdk.service.framework.log.core.impl.Logger2;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import quanodor.StringDecryptor;

public abstract class FieldReflection {
    /**
     * Tag for the debug log written when a type argument's class cannot be loaded.
     */
    private static final String TAG = FieldReflection.class.getSimpleName();

    /**
     * <获取字段的元素类型>
     */
    public static Class getElementClass(Field field) {

        // Map集合取值的类型
        if (Map.class.isAssignableFrom(field.getType())) {
            // For Map<K, V> the value type is argument 1.
            return getTypeArgument(field, 1);
        }

        // List集合取元素的类型
        if (List.class.isAssignableFrom(field.getType())) {
            // For List<E> the element type is argument 0.
            return getTypeArgument(field, 0);
        }

        // 忽略

        return null;
    }

    /**
     * <获取元素的类类型>
     */
    private static Class getTypeArgument(Field field, int index) {
        // Stays null for a raw type, too few type arguments, or a class that fails to load.
        Class elementClass = null;
        Type type = field.getGenericType();

        // A raw declaration such as a plain List is not a ParameterizedType, so the result is
        // null.
        if (type instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) type).getActualTypeArguments();

            if (args != null && args.length > index) {
                try {
                    // A plain argument such as String is already a Class; a nested generic or
                    // wildcard is not, and is handled through its string form.
                    if (args[index] instanceof Class) {
                        elementClass = (Class) args[index];
                    } else {
                        // 从类型参数的字符串形式中截取类名
                        String value = args[index].toString();

                        int begin = value.indexOf(StringDecryptor.decrypt(""));

                        // If the start marker is absent, the name is taken from the beginning of
                        // the string.
                        begin = begin < 0 ? 0 : begin;

                        int end = value.indexOf(StringDecryptor.decrypt(""));
                        // If the end marker is absent, the name runs to the end of the string.
                        end = end < 0 ? value.length() : end;

                        value = value.substring(begin, end);

                        // If the class cannot be found, the failure is logged at debug level and
                        // null is returned.
                        elementClass = Class.forName(value);
                    }
                } catch (ClassNotFoundException e) {
                    Logger2.d(TAG, StringDecryptor.decrypt("") + e.getMessage());
                }
            }
        }

        return elementClass;
    }

    /**
     * <获取父类和自身的所有字段信息>
     */
    public static Field[] getAllFields(Class clazz) {
        // Stays null at the top of the hierarchy, where getSuperclass returns null.
        Field[] parentFiled = null;

        // 父类信息
        if (clazz.getSuperclass() != null) {
            // Each recursive result is already filtered, so the check below only affects this
            // class's own fields.
            parentFiled = getAllFields(clazz.getSuperclass());
        }

        // 自身的定义
        Field[] fields = clazz.getDeclaredFields();

        // 合并父类和自身的所有字段信息
        if (parentFiled != null && parentFiled.length > 0) {
            // Parent fields are copied first and declared fields after them, so order runs from
            // the root class down to clazz.
            Field[] mergField = new Field[fields.length + parentFiled.length];

            // 拷贝父类的信息
            System.arraycopy(parentFiled, 0, mergField, 0, parentFiled.length);

            // 拷贝自身的信息
            System.arraycopy(fields, 0, mergField, parentFiled.length,
                    fields.length);

            fields = mergField;
        }

        // 过滤掉名称中包含指定标记的字段
        List<Field> filteredField = new ArrayList<Field>();

        // Keeps only fields whose names do not contain the marker string.
        for (Field field : fields) {
            if (field.getName().indexOf(StringDecryptor.decrypt("")) < 0) {
                filteredField.add(field);
            }
        }

        // A new array is built only when something was removed; otherwise the merged array, or
        // getDeclaredFields' own array, is returned.
        if (filteredField.size() != fields.length) {
            fields = new Field[filteredField.size()];

            filteredField.toArray(fields);
        }

        return fields;
    }
}
