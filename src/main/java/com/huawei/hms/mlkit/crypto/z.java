/*
 * Returns an identifier, preferring a non-empty c_2.a(defaultValue, key); otherwise it reads a
 * value cached on the record ab.a().b, computing it from bh.b(context) when that value is empty
 * and storing "" if m.a rejects it.
 */
package com.huawei.hms.mlkit.crypto;

import com.huawei.hms.mlkit.o.*;

import android.content.Context;
import android.text.TextUtils;

import quanodor.StringDecryptor;

public abstract class z {

	public static String a(Context context, String defaultValue, String key) {

		if (!TextUtils.isEmpty(c_2.a(defaultValue, key))) {
			return c_2.a(defaultValue, key);
		}

		ae deviceRecord = ab.a().b;

		// Computed once and cached; an invalid value is stored as empty
		if (TextUtils.isEmpty(deviceRecord.n)) {
			// A rejected value is stored as "", which the check above reads as unset, so it is
			// computed again on every later call.
			String newId = bh.b(context);
			if (!m.a(StringDecryptor.decrypt(""), newId)) {
				newId = "";
			}

			deviceRecord.n = newId;
		}

		return deviceRecord.n;
	}
}
