package quanodor;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class HandlerLoader {

    private static HandlerLoader instance = new HandlerLoader();

    public static AdLoader5 loadHandler(
            String pageIdName
    ) throws ClassNotFoundException, IllegalAccessException, InstantiationException,
            NoSuchMethodException, InvocationTargetException {

        AdLoader5 loader = null;

        if (pageIdName != null) {
            Class<?> clazz = ClassRegistry.findClass(pageIdName);
            Class<? extends AdLoader5> desiredClass = clazz.asSubclass(AdLoader5.class);
            loader = instance.instantiate(desiredClass);
        }
        return loader;
    }

    private AdLoader5 instantiate(Class<? extends AdLoader5> desiredClass)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException,
            InvocationTargetException {
        Preconditions4.checkNotNull(desiredClass);
        Constructor<?> constructor = null;
        constructor = desiredClass.getDeclaredConstructor();
        constructor.setAccessible(true);
        return (AdLoader5) constructor.newInstance();
    }

}
