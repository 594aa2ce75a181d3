// Stand-in for the OM SDK's logger inside the copy (to the Android log).
package com.iab.omid.library.adcolony.d;

import android.util.Log;

public class c_2 {
    public static void a(String msg) {
        Log.i("OMSDK", String.valueOf(msg));
    }
}
