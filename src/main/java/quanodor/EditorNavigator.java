/*
 * Thin entry point that hands every argument unchanged to ShareLauncher.startShareForResult.
 */
package quanodor;

import android.app.Activity;

import java.util.ArrayList;

public class EditorNavigator {

    public static void openEditor(Activity activity, ArrayList<String> paths, boolean isVideo, String from, int requestCode) {
        ShareLauncher.startShareForResult(activity, paths, isVideo, from, requestCode);
    }
}
