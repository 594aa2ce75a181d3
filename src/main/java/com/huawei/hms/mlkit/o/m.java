/*
 * Validates string parameters; on failure it logs a message naming the parameter and returns
 * false.
 */
package com.huawei.hms.mlkit.o;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import quanodor.StringDecryptor;

/**
 * 参数检查工具类
 */
public final class m {

    public static boolean a(String name, String param) {
        String errorMsg;
        if (TextUtils.isEmpty(param)) {
            errorMsg = StringDecryptor.decrypt("").concat(String.valueOf(name));
            as.c(StringDecryptor.decrypt(""), errorMsg);
            return false;
        }
        // Rejects only lengths above 256, so exactly 256 characters passes.
        if (param.length() > 256) {
            errorMsg = StringDecryptor.decrypt("").concat(String.valueOf(name));
            as.c(StringDecryptor.decrypt(""), errorMsg);
            return false;
        }
        return true;
    }

    public static boolean a(String name, String param, String regStr) {
        String errorMsg;
        if (TextUtils.isEmpty(param)) {
            errorMsg = StringDecryptor.decrypt("").concat(String.valueOf(name));
            as.c(StringDecryptor.decrypt(""), errorMsg);
            return false;
        }
        // The pattern is compiled on each call and must match the whole string; an invalid regStr
        // throws PatternSyntaxException.
        Pattern pattern = Pattern.compile(regStr);
        Matcher matcher = pattern.matcher(param);
        if (!matcher.matches()) {
            errorMsg = StringDecryptor.decrypt("").concat(String.valueOf(name));
            as.c(StringDecryptor.decrypt(""), errorMsg);
            return false;
        }
        return true;
    }
}
