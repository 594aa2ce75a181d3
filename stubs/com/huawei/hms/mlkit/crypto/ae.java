// Stand-in for a HiAnalytics SDK internal of the ML kit copy: what the SDK knows of the app and the device.
package com.huawei.hms.mlkit.crypto;

import android.content.Context;

public final class ae {
    public String a = "";
    public String f = "";
    public String g = "";
    /** Cache limit in MB. */
    public int h = 5;
    public String i = "";
    public String j = "";
    public String k = "";
    public String n = "";
    public Context o;
    public String secureId = "";
    public String hardwareId = "";
    public String mcc = "";
    public String mnc = "";
}
