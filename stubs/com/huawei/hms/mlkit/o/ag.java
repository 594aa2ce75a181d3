// Stand-in for a HiAnalytics SDK internal of the ML kit copy: base of a report section (bj) with its first field.
package com.huawei.hms.mlkit.o;

public abstract class ag implements al {
    public String a = "";
}
