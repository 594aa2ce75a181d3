// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the fields of a report header (crypto/bk adds one).
package com.huawei.hms.mlkit.o;

public abstract class ah implements al {
    public String a = "";
    public String b = "";
    public String c = "";
    public String d = "";
    public String e = "";
    public String f = "";
}
