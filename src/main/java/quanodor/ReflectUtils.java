/*
 * Calls instance or static methods by name through reflection, and looks up enum constants. The
 * untyped variants build the parameter-type array from each argument's runtime class, and map
 * wrapper objects to primitive types through isPrimitiveWrapper and getPrimitiveType.
 * Class.getMethod needs an exact match, so only public methods whose declared parameters are
 * exactly those classes are found. The WithTypes variants take the types from the caller, which a
 * parameter declared as a supertype or interface requires. Lookup and invocation exceptions reach
 * the caller unchanged.
 */
package quanodor;

import java.lang.reflect.Method;

public class ReflectUtils {

    /**
     * call a object method through reflect mechanism
     * @param instance instance of the object
     * @param methodName the name of method which belong to the object
     * @return return the method result
     */
    public static Object invokeMethod(Object instance, String methodName, Object... args) throws Exception{
        Class clazz = instance.getClass();
        Method method;
        // A null args array, passed explicitly in place of the varargs, selects the zero-parameter
        // lookup. An empty array reaches the same method through an empty types array.
        if (args != null) {
            Class[] types = new Class[args.length];
            int i = 0;
            for (Object object : args) {
                // For example, an Integer argument becomes int.class, so foo(int) is found but
                // foo(Integer) is not. A null element gets false from isPrimitiveWrapper and then
                // throws NullPointerException at object.getClass().
                if (isPrimitiveWrapper(object)) {
                    types[i] = getPrimitiveType(object);
                } else {
                    types[i] = object.getClass();
                }
                i++;
            }

            // A method missing from the class, or one that is not public, makes this throw
            // NoSuchMethodException.
            method = clazz.getMethod(methodName, types);
            return method.invoke(instance, args);
        } else {
            method = clazz.getMethod(methodName);
            return method.invoke(instance);
        }
    }

    /**
     * Calls the named method, looking it up by the given parameter types.
     */
    public static Object invokeMethodWithTypes(Object instance, String methodName, Class[] types, Object... args) throws Exception {
        Class clazz = instance.getClass();
        Method method;
        if (args != null) {
            // The types array is not checked against args, so a length or type mismatch only shows
            // up as an exception from getMethod or invoke.
            method = clazz.getMethod(methodName, types);
            return method.invoke(instance, args);
        } else {
            method = clazz.getMethod(methodName);
            return method.invoke(instance);
        }
    }

    public static Object invokeStaticMethod(String className,
                                            String methodName, Object... args) throws Exception {
        // className must be a fully qualified name that this class's loader can resolve, or
        // ClassNotFoundException is thrown.
        Class<?> clazz = Class.forName(className);
        Method method;
        if (args != null) {
            Class[] types = new Class[args.length];
            int i = 0;
            for (Object object : args) {
                if (isPrimitiveWrapper(object)) {
                    types[i] = getPrimitiveType(object);
                } else {
                    types[i] = object.getClass();
                }
                i++;
            }

            method = clazz.getMethod(methodName, types);
            // Passing null as the receiver is what makes invoke call the method statically. An
            // instance method would throw NullPointerException here.
            return method.invoke(null, args);
        } else {
            method = clazz.getMethod(methodName);
            return method.invoke(null);
        }
    }

    public static Object invokeStaticMethodWithTypes(String className, String methodName, Class[] type, Object... args) throws Exception {
        Class<?> clazz = Class.forName(className);
        Method method;
        if (args != null) {
            method = clazz.getMethod(methodName, type);
            return method.invoke(null, args);
        } else {
            method = clazz.getMethod(methodName);
            return method.invoke(null);
        }
    }

    public static Object getEnumByName(String enumClass, String enumName) throws Exception{
        Class clazz = Class.forName(enumClass);
        Object[] enums = clazz.getEnumConstants();
        // getEnumConstants returns null for a class that is not an enum, and the loop then throws
        // NullPointerException.
        for (Object item : enums) {
            // Each constant is asked for a string through a public no-argument method called by
            // reflection. The first one equal to enumName is returned, and null is returned when
            // none match.
            Object name = invokeMethod(item, StringDecryptor.decrypt(""));
            if (((String) name).equals(enumName)) {
                return item;
            }
        }

        return null;
    }

    public static boolean isPrimitiveWrapper(Object object) {
        try{
            // Reads a public static field, named by a decoded constant, from the argument's class,
            // and counts the argument as a wrapper only when that field holds a primitive Class. A
            // class without the field, or a null argument, lands in the catch and yields false.
            Class clazz = (Class) object.getClass().getField(StringDecryptor.decrypt("")).get(null);
            return clazz.isPrimitive();
        } catch (Exception e){
            return false;
        }
    }

    /**
     * Returns the primitive class for each of the eight wrapper types, and the object's own class
     * for anything else.
     */
    public static Class getPrimitiveType(Object object){
        if (object instanceof Integer) {
            return Integer.TYPE;
        } else if (object instanceof Float) {
            return Float.TYPE;
        } else if (object instanceof Double) {
            return Double.TYPE;
        } else if (object instanceof Long) {
            return Long.TYPE;
        } else if (object instanceof Short) {
            return Short.TYPE;
        } else if (object instanceof Boolean) {
            return Boolean.TYPE;
        } else if (object instanceof Byte) {
            return Byte.TYPE;
        } else if (object instanceof Character) {
            return Character.TYPE;
        }

        return object.getClass();
    }
}
