package quanodor;

/** Makes an instance of a class named at run time; null when it cannot. */
public final class ClassInstanceUtils {
    private ClassInstanceUtils() {
    }

    public static Object newInstance(String className) {
        if (className == null) {
            return null;
        }
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
