// Stand-in for the Huawei AGConnect core (service discovery) that the app's ServiceDiscoverer and ComponentRegistry call.
package com.huawei.agconnect.core;

import android.content.Context;

import java.util.List;

/** A registrar named in the discovery service's meta-data: set up with a context, then lists its services. */
public interface b {
    void a(Context context);

    List<a> b(Context context);
}
