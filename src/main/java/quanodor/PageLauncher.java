package quanodor;

import android.app.Activity;

import java.util.ArrayList;

import defPackage.ActivityLauncher;

/** Opens the collage editor, which picks its photos itself (RouteDispatcher's collage entry on a newer database). */
public final class PageLauncher {
    private PageLauncher() {
    }

    public static void open(Activity activity, ArrayList<String> imagePaths, String from, String source) {
        ActivityLauncher.startEditor(activity, from);
    }
}
