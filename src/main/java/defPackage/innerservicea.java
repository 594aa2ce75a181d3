package defPackage;

import android.content.Context;

public class innerservicea {
    static innerserviceb instance;

    public static void start(Context context) {
        getInstance(context).startListening();
    }

    public static void setCallback(AsyncServerCallback callback) {
        innerserviceb.setCallback(callback);
    }

    public static void stop(Context context) {
        innerserviceb.stopWork(context);
        synchronized (innerservicea.class) {
            if (instance != null) {
                instance.stopListening();
            }
            instance = null;
        }
    }

    private static innerserviceb getInstance(Context context) {
        if (instance == null) {
            synchronized (innerservicea.class) {
                if (instance == null) {
                    instance = innerserviceb.create(context);
                }
            }
        }
        return instance;
    }
}
