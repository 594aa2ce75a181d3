/*
 * Holds one lazily created Builder whose PageNavigator callback is set at startup and read through
 * getCallback.
 */
package quanodor;

public class ServiceLocator {
    /**
     * Created by getInstance or getOrCreateBuilder, whichever runs first; both lock on
     * ServiceLocator.class before creating it.
     */
    static Builder builder;

    /**
     * Throws when no Builder exists or its callback is still null.
     */
    private static void checkInitialized() throws Exception {
        if (builder == null || builder.callback == null) {
            throw new Exception(StringDecryptor.decrypt(""));
        }
    }

    private static synchronized Builder getOrCreateBuilder() {
        if (builder == null) {
            builder = new Builder();
        }

        return builder;
    }

    public static Builder getInstance() {
        if (builder == null) {
            synchronized (ServiceLocator.class) {
                if (builder == null) {
                    builder = new Builder();
                }
            }
        }

        return builder;
    }

    /**
     * Returns null until setCallback has been called, so callers must check for null or run verify
     * first.
     */
    public static PageNavigator getCallback() {
        return getOrCreateBuilder().callback;
    }

    public static class Builder {

        PageNavigator callback;


        public Builder setCallback(PageNavigator callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Lets startup code fail early if the navigator was never registered.
         */
        public void verify() throws Exception {
            checkInitialized();
        }
    }
}
