/*
 * Holds a ResourceLoader.Factory set up through Builder, and get asks that factory for a loader on
 * each call. With DefaultFactory, every call returns the same ResourceLoaderImpl singleton.
 */
package quanodor;

public class LoaderProvider {
    private Builder factory;

    private LoaderProvider(Builder factory) {
        if (factory == null) {
            // In this class only build calls this constructor, and it always passes its own
            // Builder, so the check fails only on a null argument.
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        this.factory = factory;
    }

    public ResourceLoader get() {
        // A Builder made with a null factory makes this throw NullPointerException.
        return factory.factoryImpl.create();
    }

    public static final class DefaultFactory implements ResourceLoader.Factory {

        @Override
        public ResourceLoader create() {
            return createLoader();
        }

        public ResourceLoaderImpl createLoader() {
            return ResourceLoaderImpl.getInstance();
        }
    }

    public static class Builder {
        private ResourceLoader.Factory factoryImpl;

        public Builder(ResourceLoader.Factory baseFactory) {
            factoryImpl = baseFactory;
        }


        public LoaderProvider build() {
            return new LoaderProvider(this);
        }

    }
}
