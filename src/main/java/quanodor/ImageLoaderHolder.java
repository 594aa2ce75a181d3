/*
 * Supplies an ImageLoader through the single INSTANCE: a new instance of implClass when one is
 * set, otherwise a new GlideImageLoader2.
 */
package quanodor;

import defPackage.ImageLoader;

public final class ImageLoaderHolder {

    private static final boolean debug = false;
    private static Class<? extends ImageLoader> implClass;
    private static String implName = StringDecryptor.decrypt("");

    public static final ImageLoaderHolder INSTANCE = new ImageLoaderHolder();

    static {
        implName = StringDecryptor.decrypt("");
    }

    private ImageLoaderHolder() {
    }

    /**
     * Each call creates a new loader and nothing is cached; if reflection fails to instantiate
     * implClass, it falls back to a new GlideImageLoader2.
     */
    public final ImageLoader get() {
        Class cls = implClass;
        if (cls == null) {
            ImageLoader defaultLoader = createDefault();
            if (defaultLoader != null) {
                return defaultLoader;
            }
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        try {
            return (ImageLoader) cls.newInstance();
        } catch (InstantiationException ignored) {
            return createDefault();
        } catch (IllegalAccessException unused) {
            return createDefault();
        }
    }

    public final ImageLoader createDefault() {
        return (ImageLoader) new GlideImageLoader2();
    }
}
