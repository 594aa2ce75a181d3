/*
 * Static helpers that read application and system values: the version name of the calling package,
 * one manifest metadata value, and a string property read by reflectively calling a static
 * two-String method on a class looked up by name. The property path runs a(name, default) to
 * a(className, name, default) to the class-name overload, and then to the Class overload, which
 * validates the arguments and invokes the method. Lookup and invocation failures are logged and
 * collapse to null inside the reflection helpers and to the default value at the public level. The
 * nested exception a reports argument mismatches and is caught in the class-name overload.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.as;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import quanodor.StringDecryptor;

public abstract class y {

	public static String a(Context context) {
		String versionName = "";
		if (context == null) {
			return versionName;
		}
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context == null ? "" : context.getPackageName(),
					0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}
		return versionName;
	}

	/**
	 * Throws a when only one of paramTypes or paramValues is null, or when their lengths differ;
	 * getMethod finds public methods only.
	 */
	private static Object a(Class<?> cls, String name, Class<?>[] paramTypes, Object[] paramValues)
			throws a {
		if (cls == null) {
			throw new a(StringDecryptor.decrypt(""));
		}

		if (paramTypes == null) {
			if (paramValues != null) {
				throw new a(StringDecryptor.decrypt(""));
			}
		} else {
			if (paramValues == null) {
				throw new a(StringDecryptor.decrypt(""));
			}

			if (paramTypes.length != paramValues.length) {
				throw new a(new StringBuilder().append(StringDecryptor.decrypt("")).append(paramTypes.length).append(StringDecryptor.decrypt("")).append(paramValues.length)
						.toString());
			}
		}
		try {
			Method method = cls.getMethod(name, paramTypes);
			try {
				// A null receiver means only static methods can be called; an instance method
				// would fail and be logged as an invocation error.
				return method.invoke(null, paramValues);
			} catch (IllegalAccessException e) {
				as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			} catch (IllegalArgumentException e) {
				as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			} catch (InvocationTargetException e) {
				as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			}
		} catch (NoSuchMethodException e) {
			as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}
		// null here means either a logged failure or a method that itself returned null; callers
		// treat both the same.
		return null;
	}

	private static Object a(String className, String name, Class<?>[] paramTypes, Object[] paramValues) {
		try {
			Class<?> cls = Class.forName(className);
			return a(cls, name, paramTypes, paramValues);
		} catch (ClassNotFoundException e) {
			as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		} catch (a e) {
			as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}
		return null;
	}

	/**
	 * An empty name returns defaultValue without any reflection.
	 */
	public static String a(String name, String defaultValue) {
		if (TextUtils.isEmpty(name)) {
			return defaultValue;
		}

		String value = a(StringDecryptor.decrypt(""), name, defaultValue);

		// Falls back to a second class when the first yields an empty value
		if (TextUtils.isEmpty(value)) {
			// Because a failed first lookup already returns defaultValue, this second class is
			// tried only when the first gave an empty result or defaultValue is itself empty; with
			// default "x" and a missing first class, value is "x" and the fallback never runs.
			value = a(StringDecryptor.decrypt(""), name, defaultValue);
		}

		return value;
	}

	public static String a(String className, String name, String defaultValue) {
		Class<?>[] paramTypes = { String.class, String.class };
		Object[] paramValues = { name, defaultValue };
		Object obj = a(className, StringDecryptor.decrypt(""), paramTypes, paramValues);
		if (obj != null) {
			// A non-String result would throw ClassCastException here, because that exception is
			// not caught.
			return ((String) obj);
		}

		return defaultValue;
	}

	public static String b(Context context) {
		// The starting value is kept when metadata is missing, the key is absent, or the package
		// lookup fails; a null context throws NullPointerException.
		String metaValue = StringDecryptor.decrypt("");

		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);

			if ((appInfo == null) || (appInfo.metaData == null)) {
				return metaValue;
			}

			Object metaValueObj = appInfo.metaData.get(StringDecryptor.decrypt(""));
			if (metaValueObj != null) {
				metaValue = metaValueObj.toString();
				// A value over 256 characters, for example one of 300 characters, is replaced with
				// a fixed string rather than truncated.
				if (metaValue.length() > 256) {
					metaValue = StringDecryptor.decrypt("");
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
		}

		return metaValue;
	}

	static final class a extends Exception {
		a(String message) {
			super(message);
		}
	}

}
