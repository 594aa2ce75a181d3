/*
 * Scans the InputMethodManager's declared fields for four names supplied by StringCipher. Where a
 * matched field holds a View whose context is the given one, the field is set to null so the
 * manager no longer keeps that View and its context reachable. Reflection failures are caught
 * separately for each name.
 */
package quanodor;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;

public class InputMethodUtils {

    public static void clearInputMethodManagerLeak(Context context) {
        if(context == null) {
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(InputMethodManager.class);
        if(inputMethodManager == null){
            return;
        }
        String[] arr = new String[] {
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
        };

        Field[] fields = inputMethodManager.getClass().getDeclaredFields();
        Field f = null;
        Object obj_get = null;
        for (int i = 0; i < arr.length; i++) {
            String param = arr[i];
            try{
                for (Field field : fields) {
                    // Names are compared case-insensitively against every declared field of the
                    // manager's runtime class.
                    if (field.getName().toLowerCase().compareTo(param.toLowerCase()) == 0) {
                        f = field;
                        break;
                    }
                }
                if (f == null) {
                    continue;
                }
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }

                obj_get = f.get(inputMethodManager);
                if (obj_get instanceof View) {
                    View v_get = (View) obj_get;
                    // The field is cleared only when the held View belongs to this exact context
                    // object, so views of other contexts stay referenced.
                    if (v_get.getContext() == context) { // 被InputMethodManager持有引用的context是想要目标销毁的
                        f.set(inputMethodManager, null); // 置空，破坏掉path to gc节点
                    }
                }
            } catch (Throwable t) {
            }
        }
    }
}
