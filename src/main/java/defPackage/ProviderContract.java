package defPackage;

import android.content.Context;
import android.net.Uri;
import android.provider.BaseColumns;

import quanodor.StringDecryptor;

public final class ProviderContract {

    public static final class Columns implements BaseColumns {

        public static final String column01 = StringDecryptor.decrypt("");

        public static final String column02 = StringDecryptor.decrypt("");

        public static final String column03 = StringDecryptor.decrypt("");

        public static final String column04 = StringDecryptor.decrypt("");

        public static final String column05 = StringDecryptor.decrypt("");

        public static final String column06 = StringDecryptor.decrypt("");

        public static final String column07 = StringDecryptor.decrypt("");

        public static final String column08 = StringDecryptor.decrypt("");

        public static final String column09 = StringDecryptor.decrypt("");

        public static final String column10 = StringDecryptor.decrypt("");

        public static final String column11 = StringDecryptor.decrypt("");

        public static final String column12 = StringDecryptor.decrypt("");

        public static final String column13 = StringDecryptor.decrypt("");

        public static final String column14 = StringDecryptor.decrypt("");

        public static final String column15 = StringDecryptor.decrypt("");

        public static final String column16 = StringDecryptor.decrypt("");

        public static final String column17 = StringDecryptor.decrypt("");

        public static final String column18 = StringDecryptor.decrypt("");

        public static final String column19 = StringDecryptor.decrypt("");

        public static final String column20 = StringDecryptor.decrypt("");

        public static final String column21 = StringDecryptor.decrypt("");

        public static final String column22 = StringDecryptor.decrypt("");

        public static final String column23 = StringDecryptor.decrypt("");

        public static final String column24 = StringDecryptor.decrypt("");

        public static final String column25 = StringDecryptor.decrypt("");

        public static final String column26 = StringDecryptor.decrypt("");

        public static final String column27 = StringDecryptor.decrypt("");

        public static final String column28 = StringDecryptor.decrypt("");

        public static final String column29 = StringDecryptor.decrypt("");

        public static final String column30 = StringDecryptor.decrypt("");

        public static final String column31 = StringDecryptor.decrypt("");

        public static final String column32 = StringDecryptor.decrypt("");

        public static final String column33 = StringDecryptor.decrypt("");

        public static final String column34 = StringDecryptor.decrypt("");

        public static final String column35 = StringDecryptor.decrypt("");

        public static final String column36 = StringDecryptor.decrypt("");

        public static final String column37 = StringDecryptor.decrypt("");

        public static final String column38 = StringDecryptor.decrypt("");

        public static final String column39 = StringDecryptor.decrypt("");

        public static final String column40 = StringDecryptor.decrypt("");

        public static final String column41 = StringDecryptor.decrypt("");

        public static final String column42 = StringDecryptor.decrypt("");

        public static final String column43 = StringDecryptor.decrypt("");

        public static final String column44 = StringDecryptor.decrypt("");

        public Columns() {
        }

        public static Uri buildUri(Context c) {
            return Uri.parse(StringDecryptor.decrypt("") + getAuthority(c)
                    + StringDecryptor.decrypt(""));
        }

        public static String getAuthority(Context c) {
            return c.getPackageName() + StringDecryptor.decrypt("") + StringDecryptor.decrypt("");
        }

        public static boolean isSuccessCode(int code) {
            //当服务器返回成功码，也即2xx时，成功
            return code >= 200 && code < 300;
        }

        public static boolean isSuccessOrErrorCode(int code) {
            //当服务器返回成功码（2xx）或错误码（4xx、5xx）时，返回true
            return (code >= 200 && code < 300) || (code >= 400 && code < 600);
        }

        public static boolean isErrorCode(int code) {
            //当服务器返回错误码，也即4xx或5xx时，返回true
            return code >= 400 && code < 600;
        }

        public static boolean isSpecialCode(int code) {
            // 属于需要特殊处理的状态码
            return code == 190 || code == 192 || code == 195 || code == 194 || code == 196;
        }

    }

}
