// Stand-in for a StartApp SDK internal (root checks that RootDetector asks): a binary on the PATH is looked up for
// real; the other checks answer "not rooted".
package com.startapp.a.b;

import android.content.Context;

import java.io.File;

public class a {
    private final Context context;

    public a(Context context) {
        this.context = context;
    }

    public boolean a() {
        return false;
    }

    public boolean b() {
        return false;
    }

    /** Whether an executable of this name is on the PATH. */
    public static boolean a(String name) {
        String path = System.getenv("PATH");
        if (name == null || name.isEmpty() || path == null) {
            return false;
        }
        for (String dir : path.split(File.pathSeparator)) {
            if (new File(dir, name).exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean c() {
        return false;
    }

    public static boolean d() {
        return false;
    }

    public static boolean e() {
        return false;
    }
}
