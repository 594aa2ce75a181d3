/*
 * Shared stateless mapper that hands back the response object unchanged after a Kotlin null check.
 * submitReport ignores the result, so in effect it only rejects a null response.
 */
package quanodor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ReportResultMapper extends Lambda implements Function1 {

    public static final ReportResultMapper instance;

    static {
        instance = new ReportResultMapper();
    }

    ReportResultMapper() {
        super(1);
    }

    public final Object invoke(Object it) {
        Intrinsics.checkParameterIsNotNull(it, StringDecryptor.decrypt("GR0="));
        return it;
    }
}
