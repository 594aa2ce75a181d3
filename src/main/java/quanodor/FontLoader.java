/*
 * Loads font resources as Typefaces, either returning them directly or handing them to a
 * FontCallback through a Handler. Each public entry point refuses restricted contexts, then
 * resolves the resource into a TypedValue and passes it to loadFromResource. That method checks
 * the path prefix, tries TypefaceFactory's cache, and then parses an XML font family or builds
 * from a single font file. Failure reasons -3 and -4 are posted to the callback instead of thrown.
 * Nested classes rebase themes by API level and provide the callback base, whose results run on
 * the given handler or the main looper.
 */
package quanodor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xmlpull.v1.XmlPullParserException;

public final class FontLoader {

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * API 21 and later use the theme-aware overload; older levels ignore the theme argument.
     */
    public static Drawable getDrawableCompat(Resources resources, int id, Resources.Theme theme) throws Resources.NotFoundException {
        if (Build.VERSION.SDK_INT >= 21) {
            return resources.getDrawable(id, theme);
        } else {
            return resources.getDrawable(id);
        }
    }

    /**
     * Synchronous load: a restricted context yields null, and because no callback is passed, a
     * font that cannot be built throws NotFoundException rather than returning null.
     */
    public static Typeface getFont(Context context, int id) throws Resources.NotFoundException {
        if (context.isRestricted()) {
            return null;
        }
        return loadTypeface(context, id, new TypedValue(), 0, null, null, false);
    }

    /**
     * Asynchronous variant: load failures go to the callback, with -4 for a restricted context,
     * instead of being thrown; it can still throw if the resource is missing or its value has no
     * string.
     */
    public static void getFontAsync(Context context, int id, FontCallback fontCallback, Handler handler) throws Resources.NotFoundException {
        Preconditions4.checkNotNull(fontCallback);
        if (context.isRestricted()) {
            fontCallback.postErrorResult(-4, handler);
        } else {
            loadTypeface(context, id, new TypedValue(), 0, fontCallback, handler, false);
        }
    }

    /**
     * Layout-driven variant: uses the caller's TypedValue and style and sets isRequestFromLayout,
     * which TypefaceFactory receives for font families; with no handler, callback results posted
     * by this class go to the main looper.
     */
    public static Typeface getFontWithCallback(Context context, int id, TypedValue typedValue, int style, FontCallback fontCallback) throws Resources.NotFoundException {
        if (context.isRestricted()) {
            return null;
        }
        return loadTypeface(context, id, typedValue, style, fontCallback, null, true);
    }

    private static Typeface loadTypeface(Context context, int id, TypedValue typedValue, int style, FontCallback callback, Handler handler, boolean isRequestFromLayout) {
        Resources resources = context.getResources();
        // resolveRefs is true, so references are followed and typedValue ends up holding the final
        // file path string.
        resources.getValue(id, typedValue, true);
        Typeface result = loadFromResource(context, resources, typedValue, id, style, callback, handler, isRequestFromLayout);
        // A null result is thrown as NotFoundException only when there is no callback; with a
        // callback, null is returned as it is.
        if (result != null || callback != null) {
            return result;
        }
        throw new Resources.NotFoundException(StringDecryptor.decrypt("") + Integer.toHexString(id) + StringDecryptor.decrypt(""));
    }

    private static Typeface loadFromResource(Context context, Resources wrapper, TypedValue value, int id, int style, FontCallback fontCallback, Handler handler, boolean isRequestFromLayout) {
        if (value.string == null) {
            throw new Resources.NotFoundException(StringDecryptor.decrypt("") + wrapper.getResourceName(id) + StringDecryptor.decrypt("")
                    + Integer.toHexString(id) + StringDecryptor.decrypt("") + value);
        }
        String file = value.string.toString();
        // A path without the expected prefix is reported as -3 and returns null rather than
        // throwing.
        if (!file.startsWith(StringDecryptor.decrypt(""))) {
            if (fontCallback != null) {
                fontCallback.postErrorResult(-3, handler);
            }
            return null;
        }

        // A cache hit for this resource id and style skips parsing entirely.
        Typeface cachedTypeface = TypefaceFactory.findFromCache(wrapper, id, style);
        if (cachedTypeface != null) {
            if (fontCallback != null) {
                fontCallback.postTypefaceResult(cachedTypeface, handler);
            }
            return cachedTypeface;
        }

        try {
            // Paths with this suffix are parsed as XML font families; any other path is treated as
            // a single font file.
            if (file.toLowerCase().endsWith(StringDecryptor.decrypt(""))) {
                FontResourceParser.FontFamilyResult familyResult = FontResourceParser.parseFontFamily(wrapper.getXml(id), wrapper);
                if (familyResult == null) {
                    Log.e(TAG, StringDecryptor.decrypt(""));
                    if (fontCallback != null) {
                        fontCallback.postErrorResult(-3, handler);
                    }
                    return null;
                }
                // For families, delivery to the callback is left to TypefaceFactory, which
                // receives both the callback and the handler.
                return TypefaceFactory.createFromFontFamily(context, familyResult, wrapper, id, style, fontCallback, handler, isRequestFromLayout);
            }
            Typeface typeface1 = TypefaceFactory.createFromFontFile(context, wrapper, id, file, style);
            if (fontCallback != null) {
                if (typeface1 != null) {
                    fontCallback.postTypefaceResult(typeface1, handler);
                } else {
                    fontCallback.postErrorResult(-3, handler);
                }
            }
            return typeface1;
        } catch (XmlPullParserException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + file, e);
        } catch (IOException e) {
            Log.e(TAG, StringDecryptor.decrypt("") + file, e);
        }
        // Reached only after a parse or I/O exception, which has been logged and is now reported
        // as -3.
        if (fontCallback != null) {
            fontCallback.postErrorResult(-3, handler);
        }
        return null;
    }

    public static final class ThemeCompat {

        /**
         * API 29 and later call Theme.rebase directly, 23 to 28 use reflection, and older levels
         * do nothing.
         */
        public static void rebaseTheme(Resources.Theme theme) {
            if (Build.VERSION.SDK_INT >= 29) {
                DirectRebaser.rebaseDirect(theme);
            } else if (Build.VERSION.SDK_INT >= 23) {
                ReflectiveRebaser.rebaseReflective(theme);
            }
        }

        static class DirectRebaser {
            static void rebaseDirect(Resources.Theme theme) {
                theme.rebase();
            }
        }

        // Looks up the hidden rebase method once and invokes it reflectively.
        static class ReflectiveRebaser {
            private static final Object LOCK = new Object();
            private static Method rebaseMethod;
            /**
             * Becomes true after the first lookup attempt, whether or not it succeeded, so
             * getDeclaredMethod runs at most once.
             */
            private static boolean reflectionFailed;

            /**
             * LOCK covers both lookup and invocation, so concurrent rebases run one at a time.
             */
            static void rebaseReflective(Resources.Theme theme) {
                synchronized (LOCK) {
                    if (!reflectionFailed) {
                        try {
                            rebaseMethod = Resources.Theme.class.getDeclaredMethod(StringDecryptor.decrypt(""));
                            rebaseMethod.setAccessible(true);
                        } catch (NoSuchMethodException e) {
                            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                        }
                        reflectionFailed = true;
                    }
                    if (rebaseMethod != null) {
                        try {
                            rebaseMethod.invoke(theme);
                        } catch (IllegalAccessException | InvocationTargetException e) {
                            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), e);
                            // After one failed invocation the method is dropped, and since the
                            // lookup never repeats, every later call does nothing.
                            rebaseMethod = null;
                        }
                    }
                }
            }
        }
    }

    /**
     * Subclasses implement the two result methods; the final post methods always dispatch them
     * through handler.post, so delivery is deferred even when the caller is already on the target
     * thread.
     */
    public static abstract class FontCallback {
        public abstract void onFontRetrieved(Typeface typeface);

        public abstract void onFontRequestFailed(int reason);

        public final void postTypefaceResult(Typeface typeface, Handler handler) {
            if (handler == null) {
                // A null handler means the main looper, so callbacks run on the UI thread by
                // default.
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FontCallback.this.onFontRetrieved(typeface);
                }
            });
        }

        /**
         * In this class, reason is -3 for a failed load or -4 for a restricted context.
         */
        public final void postErrorResult(final int reason, Handler handler) {
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    FontCallback.this.onFontRequestFailed(reason);
                }
            });
        }
    }
}
