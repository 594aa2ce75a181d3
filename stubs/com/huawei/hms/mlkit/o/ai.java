// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the fields of a report footer (crypto/bl adds three).
package com.huawei.hms.mlkit.o;

public abstract class ai implements al {
    public String a = "";
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
}
