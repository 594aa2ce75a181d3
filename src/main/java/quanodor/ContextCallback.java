package quanodor;

import android.content.Context;

import java.lang.ref.WeakReference;

public abstract class ContextCallback<T> implements Callback2<T> {

    private final WeakReference<Context> contextRef;

    protected ContextCallback(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    @Override
    public final boolean handle(T t) {
        Context context = contextRef.get();
        if (ContextChecker.isValid(context)) {
            onDispatch(context, t);
            return true;
        }
        return false;
    }

    public boolean isAlive() {
        return ContextChecker.isValid(contextRef.get());
    }

    public void deliver(Context context, T t) {
        if (ContextChecker.isValid(context)) {
            onDispatch(context, t);
        }
    }

    protected abstract void onDispatch(Context context, T t);
}
