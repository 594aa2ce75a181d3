/*
 * A static facade over view helpers whose behaviour depends on the SDK level. When the class loads
 * it picks the most specific implementation, from ViewApi22 down to ViewApiBase, and each public
 * method forwards to it. Each subclass overrides only what its level adds, so a ViewApi18 instance
 * gets clip bounds and window id from the platform while isLaidOut still returns the caller's
 * default. The base fallbacks are no-ops, fixed values, a view tag, or reflection on View fields
 * and a private method.
 */
package quanodor;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

@SuppressWarnings("WeakerAccess")
public class ViewUtils2 {
    private static ViewApiBase impl;

    static {
        // Checks run from the highest level down and the first match wins; for example, SDK 20
        // gets ViewApi19.
        if (Build.VERSION.SDK_INT >= 22) {
            impl = new ViewApi22();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new ViewApi21();
        } else if (Build.VERSION.SDK_INT >= 19) {
            impl = new ViewApi19();
        } else if (Build.VERSION.SDK_INT >= 18) {
            impl = new ViewApi18();
        } else if (Build.VERSION.SDK_INT >= 17) {
            impl = new ViewApi17();
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new ViewApi16();
        } else {
            impl = new ViewApiBase();
        }
    }

    /**
     * Below API 19 this returns def unchanged; from API 19 it ignores def.
     */
    public static boolean isLaidOut(View view, boolean def) {
        return impl.isLaidOut(view, def);
    }

    public static void setClipBounds(View view, Rect rect) {
        impl.setClipBounds(view, rect);
    }

    public static Rect getClipBounds(View view) {
        return impl.getClipBounds(view);
    }

    public static String getTransitionName(View view) {
        return impl.getTransitionName(view);
    }

    public static void setAnimationMatrix(View view, Matrix matrix) {
        impl.setAnimationMatrix(view, matrix);
    }

    public static void setInverseMatrix(View view, Matrix matrix) {
        impl.setInverseMatrix(view, matrix);
    }

    public static Object getWindowId(View view) {
        return impl.getWindowId(view);
    }

    public static boolean isLayoutRtl(View view) {
        return impl.isLayoutRtl(view);
    }

    public static void setHasTransientState(View view, boolean hasTransientState) {
        impl.setHasTransientState(view, hasTransientState);
    }

    public static void setImportantFlags(View view, int important) {
        impl.setImportantFlags(view, important);
    }

    /**
     * Only this method ignores a null view; the others pass null through to the implementation.
     */
    public static void setBounds(View view, int x1, int y1, int x2, int y2) {
        if (null != view) {
            impl.setBounds(view, x1, y1, x2, y2);
        }
    }

    public static void setLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
        impl.setLayoutParams(view, layoutParams);
    }

    static class ViewApiBase {
        /**
         * These three members are resolved once when the class loads and are shared by every
         * subclass.
         */
        private static final Field viewFlagsField =
                ReflectionUtils.getField(View.class, StringDecryptor.decrypt(""));
        private static final Field layoutParamsField =
                ReflectionUtils.getField(View.class, StringDecryptor.decrypt(""));
        private static final Method setBoundsMethod =
                ReflectionUtils.getPrivateMethod(View.class, StringDecryptor.decrypt(""),
                        int.class, int.class, int.class, int.class);

        public boolean isLaidOut(View view, boolean def) {
            return def;
        }

        public void setClipBounds(View view, Rect rect) {
        }

        public Rect getClipBounds(View view) {
            return null;
        }

        /**
         * A name is found only if something stored it under R.id.transitionName; otherwise this
         * returns null.
         */
        public String getTransitionName(View view) {
            return (String) view.getTag(R.id.transitionName);
        }

        public void setAnimationMatrix(View view, Matrix matrix) {
        }

        public void setInverseMatrix(View view, Matrix matrix) {
        }

        /**
         * Returns the window token here and getWindowId from API 18, so callers should only
         * compare the result with equals.
         */
        public Object getWindowId(View view) {
            return view.getWindowToken();
        }

        public boolean isLayoutRtl(View view) {
            return false;
        }

        public void setHasTransientState(View view, boolean hasTransientState) {
        }

        /**
         * Replaces bits 2 and 3 of the flags field with the given value. For example, flags 0x1d
         * and important 0x4 give (0x1d & ~0xc) | 0x4 = 0x15. If the read fails it falls back to 0,
         * and the result equals important.
         */
        public void setImportantFlags(View view, int important) {
            int newMask = important;
            int viewFlags = (int) ReflectionUtils.getFieldValue(view, 0, viewFlagsField);
            viewFlags &= ~0xc;
            newMask |= viewFlags;
            ReflectionUtils.setFieldValue(view, viewFlagsField, newMask);
        }

        public void setBounds(View view, int x1, int y1, int x2, int y2) {
            ReflectionUtils.invoke(view, null, setBoundsMethod, x1, y1, x2, y2);
        }

        /**
         * Writes the field directly, so no requestLayout is triggered by this call.
         */
        public void setLayoutParams(View view, ViewGroup.LayoutParams layoutParams) {
            ReflectionUtils.setFieldValue(view, layoutParamsField, layoutParams);
        }
    }

    static class ViewApi17 extends ViewApi16 {
        @Override
        public boolean isLayoutRtl(View view) {
            // A null view gives false.
            return null != view && (View.LAYOUT_DIRECTION_RTL == view.getLayoutDirection());
        }

    }

    static class ViewApi16 extends ViewApiBase {
        @Override
        public void setHasTransientState(View view, boolean hasTransientState) {
            view.setHasTransientState(hasTransientState);
        }
    }

    static class ViewApi18 extends ViewApi17 {
        @Override
        public void setClipBounds(View view, Rect rect) {
            view.setClipBounds(rect);
        }

        @Override
        public Rect getClipBounds(View view) {
            return view.getClipBounds();
        }

        @Override
        public Object getWindowId(View view) {
            return view.getWindowId();
        }
    }

    static class ViewApi19 extends ViewApi18 {
        @Override
        public boolean isLaidOut(View view, boolean def) {
            // From API 19 the platform answer is returned and def is ignored.
            return view.isLaidOut();
        }
    }
}
