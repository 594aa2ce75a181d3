// Stand-in for the GRS SDK's host-name verifier: the system's.
package com.huawei.hms.framework.network.grs.c.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public class c_2 {
    public static final HostnameVerifier b_3 = HttpsURLConnection.getDefaultHostnameVerifier();
}
