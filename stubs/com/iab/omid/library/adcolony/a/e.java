// Stand-in for an OM SDK internal of the copy: makes the device-volume observer (d) that tells its sink.
package com.iab.omid.library.adcolony.a;

import android.content.Context;
import android.os.Handler;

public class e {
    public d a(Handler handler, Context context, a normalizer, c_2 sink) {
        return new d(handler, context, normalizer, sink);
    }
}
