// Stand-in for a HiAnalytics SDK internal of the ML kit copy: the id settings of one service.
package com.huawei.hms.mlkit.o;

public final class ac {
    public boolean a;
    public boolean b;
    public boolean c;
    public boolean d;
    public String e = "";
    public String f = "";
    public String h = "";
}
