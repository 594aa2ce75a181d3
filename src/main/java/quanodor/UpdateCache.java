/*
 * Persists the most recently found update as UTF-8 JSON in one fixed file under the app's private
 * files directory. Only writing happens here, through the nested Writer.
 */
package quanodor;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/** The update last found for the app, kept as JSON in the app's files. */
public final class UpdateCache {
    static final String FILE_NAME = "update_info.json";

    private UpdateCache() {
    }

    public static class Writer {
        private final Context context;

        public Writer(Context context) {
            this.context = context;
        }

        public boolean write(UpdateInfo info) {
            if (info == null) {
                return false;
            }
            // Each write replaces the whole previous cache, because FileOutputStream opens the
            // file without appending.
            File file = new File(context.getFilesDir(), FILE_NAME);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(info.toJsonString().getBytes(StandardCharsets.UTF_8));
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }
}
