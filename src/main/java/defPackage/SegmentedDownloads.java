package defPackage;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Downloads made of parts (an HLS playlist and its segments): detection, playlist parsing, saved progress. */
final class SegmentedDownloads {
    private static final String KEY_INDEX = "index";

    private SegmentedDownloads() {
    }

    static boolean isSegmented(String mimeType, String path) {
        if (mimeType != null) {
            String type = mimeType.toLowerCase(Locale.ROOT);
            if (type.equals("application/vnd.apple.mpegurl") || type.equals("application/x-mpegurl")) {
                return true;
            }
        }
        return path != null && path.toLowerCase(Locale.ROOT).endsWith(".m3u8");
    }

    static boolean matches(String mimeType, String path) {
        return isSegmented(mimeType, path);
    }

    /** The source url of a download that was handed over encoded. */
    static String parseUrl(String encodedUrl) {
        return encodedUrl == null ? null : Uri.decode(encodedUrl);
    }

    /** The saved progress of the parts, or null when none was saved. */
    static JSONObject findProgress(String progressJson) {
        if (progressJson == null || progressJson.isEmpty()) {
            return null;
        }
        try {
            JSONObject progress = new JSONObject(progressJson);
            return progress.has(KEY_INDEX) ? progress : null;
        } catch (JSONException e) {
            return null;
        }
    }

    /** The first part still to download. */
    static int indexOf(String progressJson) {
        JSONObject progress = findProgress(progressJson);
        return progress == null ? 0 : progress.optInt(KEY_INDEX, -1) + 1;
    }

    static String progressOf(int index) throws JSONException {
        return new JSONObject().put(KEY_INDEX, index).toString();
    }

    static boolean isComplete(String filePath, List<DownloadRequest.Part> parts) {
        if (filePath == null || parts == null || parts.isEmpty()) {
            return false;
        }
        for (DownloadRequest.Part part : parts) {
            if (!part.done) {
                return false;
            }
        }
        return true;
    }

    /** Reads the segment urls of the playlist downloaded to playlistPath, resolved against its own url. */
    static List<DownloadRequest.Part> readParts(String playlistPath, String playlistUrl) throws IOException {
        List<DownloadRequest.Part> parts = new ArrayList<>();
        URL base = new URL(playlistUrl);
        try (BufferedReader reader = new BufferedReader(new FileReader(new File(playlistPath)))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (!line.isEmpty() && !line.startsWith("#")) {
                    parts.add(new DownloadRequest.Part(new URL(base, line).toString()));
                }
            }
        }
        return parts;
    }
}
