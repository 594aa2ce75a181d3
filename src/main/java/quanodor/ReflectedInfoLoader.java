/*
 * Reads a string and a boolean through reflection: a static method that takes a Context returns an
 * info object, and two no-argument getters on another class read the values from it. All class and
 * method names come from StringDecryptor.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class ReflectedInfoLoader {
	String value = null;
	boolean flag = false;

	boolean load(Context context) {
		boolean loaded;
		try {
			// A non-empty value already loaded returns true without any reflection.
			if (!TextUtils.isEmpty(value)) {
				return true;
			}
			Method method = 
				Class.forName(StringDecryptor.decrypt(""))
				.getMethod(StringDecryptor.decrypt(""), Context.class);
			Object info = method.invoke(null, context);

			Class<?> clazz = Class.forName(StringDecryptor.decrypt(""));
			Method valueGetter = clazz.getMethod(StringDecryptor.decrypt(""));
			Method flagGetter = clazz.getMethod(StringDecryptor.decrypt(""));

			value = (String) valueGetter.invoke(info);
			flag = (Boolean) flagGetter.invoke(info);
			return true;
		} catch (Exception e) {
			value = "";
			loaded = false;
		}
		return loaded;
	}

}
