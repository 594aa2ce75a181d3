package quanodor;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belsaren.quanodor.free.CameraApp;
import com.ellevan.bean.Story;
import com.okdownload.DownloadInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Files of the story editor: each story material (named by its description, the address of its archive) is
 * downloaded and unpacked into a folder of its own, which holds the story's page file and its pictures; pictures
 * picked for a story are copied into the editor's resource folder; thumbnails go to the preview folder.
 */
public final class StoryResourceUtils {
    private static final String STORY_DIR = "story";
    private static final String RESOURCE_DIR = "story_res";
    private static final String PREVIEW_DIR = "story_preview";
    private static final String PAGE_FILE = "story.json";

    private StoryResourceUtils() {
    }

    private static Context context() {
        return CameraApp.getAppContext();
    }

    private static String materialName(String description) {
        String name = description == null ? "" : description;
        int slash = name.lastIndexOf('/');
        if (slash >= 0) {
            name = name.substring(slash + 1);
        }
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return TextUtils.isEmpty(name) ? Md5Utils.md5Hex(String.valueOf(description).getBytes(StandardCharsets.UTF_8)) : name;
    }

    /** the folder of the story material named by description (the pictures of its pages lie there) */
    public static String getMaterialTitle(String description) {
        return new File(new File(context().getFilesDir(), STORY_DIR), materialName(description)).getAbsolutePath();
    }

    /** the page file of the story material, once downloaded */
    public static String getStoryFilePath(String description) {
        return new File(getMaterialTitle(description), PAGE_FILE).getAbsolutePath();
    }

    public static File getPreviewDir() {
        File dir = new File(context().getFilesDir(), PREVIEW_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** downloads and unpacks the story's material; the view gets the page file, or onFinished if it failed */
    public static void download(Activity activity, Story story, ExportView view) {
        final String description = story.getDescription();
        final File folder = new File(getMaterialTitle(description));
        new DownloadManager(activity).enqueueDownload(description, materialName(description), 0, new DownloadListener2() {
            @Override
            public void onStart() {
                view.onStart();
            }

            @Override
            public void onProgress(int progress) {
                view.onProgress(progress);
            }

            @Override
            public void onError(DownloadInfo info) {
                view.onError(info);
                activity.runOnUiThread(view::onFinished);
            }

            @Override
            public void onComplete(String path) {
                view.onComplete(path);
                new Thread(() -> {
                    File page = unpack(new File(path), folder);
                    activity.runOnUiThread(() -> {
                        if (page != null) {
                            view.onFileSaved(page);
                        } else {
                            view.onFinished();
                        }
                    });
                }).start();
            }
        });
    }

    private static File unpack(File archive, File folder) {
        try {
            if (!folder.exists()) {
                folder.mkdirs();
            }
            ZipUtils.unzipFile(archive, folder.getAbsolutePath());
        } catch (IOException e) {
            return null;
        }
        File page = new File(folder, PAGE_FILE);
        if (page.exists()) {
            return page;
        }
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".json"));
        return files != null && files.length > 0 ? files[0] : null;
    }

    public static String readFile(File file) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** copies a picture into the editor's resource folder (sub folder dir); returns the copy's path */
    public static String copyResource(String sourcePath, String dir) {
        File target = new File(new File(context().getFilesDir(), RESOURCE_DIR), dir);
        if (!target.exists()) {
            target.mkdirs();
        }
        File source = new File(sourcePath);
        File copy = new File(target, System.currentTimeMillis() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return sourcePath;
        }
        return copy.getAbsolutePath();
    }
}
