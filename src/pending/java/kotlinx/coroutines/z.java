package kotlinx.coroutines;

import quanodor.Interceptor;
import quanodor.KeyedContext;
import quanodor.StringDecryptor;
import quanodor.WorkerScheduler;

public final class z {
    public static final String a = StringDecryptor.decrypt("");
    private static final String c = StringDecryptor.decrypt("");
    private static final boolean b;

    static {
        // The system property picks the mode; an unrecognised value is rejected.
        String value = kotlinx.coroutines.internal.v.a(StringDecryptor.decrypt(""));
        boolean enabled;
        if (value == null) {
            enabled = true;
        } else {
            int hashCode = value.hashCode();
            if (hashCode == 0 && value.equals("")) {
                enabled = true;
            } else if (hashCode == 3551 && value.equals(StringDecryptor.decrypt(""))) {
                enabled = true;
            } else if (hashCode == 109935 && value.equals(StringDecryptor.decrypt(""))) {
                enabled = false;
            } else {
                throw new IllegalStateException(StringDecryptor.decrypt("") + value + "");
            }
        }
        b = enabled;
    }

    public static final aa a() {
        return (aa) (b ? WorkerScheduler.INSTANCE : q.c);
    }

    public static final KeyedContext a(af scope, KeyedContext context) {
        KeyedContext plus = scope.b().plus(context);
        KeyedContext plus2 = ak.b() ? plus.plus(new ad(ak.d().incrementAndGet())) : plus;
        return (plus == av.a() || plus.get(Interceptor.KEY) != null) ? plus2 : plus2.plus(av.a());
    }

    public static final String a(KeyedContext context) {
        String str;
        if (!ak.b()) {
            return null;
        }
        ad idElement = (ad) context.get(ad.a_10);
        if (idElement == null) {
            return null;
        }
        ae nameElement = (ae) context.get(ae.a);
        return ((nameElement == null || (str = nameElement.a()) == null) ? StringDecryptor.decrypt("") : str) + "" + idElement.a();
    }
}
