/*
 * Downloads files for URLs ahead of use, one at a time, and manages a single reusable player view
 * laid over an activity's content frame. URLs are pushed on a static stack, so the latest request
 * is fetched next. The downloading flag keeps a second download from starting while one runs. Each
 * finished or failed download clears the flag and calls init, which pops the next URL, so the
 * stack drains as a chain of callbacks. The player view is created once, placed by showVideo,
 * hidden by hideVideo and dropped by releaseVideo.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import com.okdownload.DownloadInfo;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Stack;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class PreloadManager {
    private static VideoPlayerView videoView;
    public static final String cacheDir;
    /**
     * Used as a LIFO queue. A URL is never present twice, because enqueue removes any earlier copy
     * before pushing.
     */
    private static final Stack<String> pendingQueue;
    /**
     * True from the moment processNext pops a URL until that download's completion or error
     * callback runs; enqueue starts work only while it is false.
     */
    private static boolean downloading;
    private static DownloadManager downloadTask;
    private static PermissionHelper downloadHelper;

    public static final void setDownloading(boolean value) {
        downloading = value;
    }

    /**
     * Pops and starts the next queued URL, if there is one. The download callbacks call it to
     * continue the chain.
     */
    public static final void init(Context context) {
        processNext(context);
    }

    static {
        cacheDir = StringDecryptor.decrypt("");
        pendingQueue = new Stack<>();
    }

    private static final String getCacheDirectory() {
        String materialDir = MaterialStorage.getMaterialDir(DeviceIds.getAppContext(), 710000);
        Intrinsics.checkNotNull((Object) materialDir, StringDecryptor.decrypt(""));
        return materialDir;
    }

    /**
     * Hashes the URL's bytes in CharsetConstants.DEFAULT to MD5 hex, the same string getCachePath
     * puts in the file name. A null URL throws TypeCastException.
     */
    private static final String toKey(String url) {
        Charset charset = CharsetConstants.DEFAULT;
        if (url != null) {
            byte[] bytes = url.getBytes(charset);
            Intrinsics.checkNotNull((Object) bytes, StringDecryptor.decrypt(""));
            return Md5Utils.md5Hex(bytes);
        }
        throw new TypeCastException(StringDecryptor.decrypt(""));
    }

    /**
     * Returns an empty string for a null or blank URL. Otherwise it returns the material
     * directory, a separator, the URL's MD5 hex and a fixed suffix.
     */
    public static final String getCachePath(String url) {
        String value = url;
        if (value == null || StringsKt.isBlank((CharSequence) value)) {
            return "";
        }
        Charset charset = CharsetConstants.DEFAULT;
        if (value != null) {
            byte[] bytes = value.getBytes(charset);
            Intrinsics.checkNotNull((Object) bytes, StringDecryptor.decrypt(""));
            String md5Hex = Md5Utils.md5Hex(bytes);
            String cacheDirectory = getCacheDirectory() + File.separator;
            String path = cacheDirectory + md5Hex;
            return path + StringDecryptor.decrypt("");
        }
        throw new TypeCastException(StringDecryptor.decrypt(""));
    }

    public static final void preloadAll(Context context, List<String> list) {
        if (context == null || list == null) {
            return;
        }
        for (String url : list) {
            enqueue(context, url);
        }
    }

    private static final void enqueue(Context context, String url) {
        PermissionHelper downloadHelper2 = downloadHelper;
        if (downloadHelper2 == null) {
            downloadHelper2 = new PermissionHelper();
            downloadHelper = downloadHelper2;
        }
        // A URL is dropped without being queued when the helper reports a missing permission or
        // when the URL is blank.
        if (downloadHelper2.isPermissionMissing(context)) {
            return;
        }
        String value = url;
        if (value == null || StringsKt.isBlank((CharSequence) value)) {
            return;
        }
        if (pendingQueue.contains(url)) {
            final class PathMatcher extends Lambda implements Function1 {
                public final boolean matches(String item) {
                    return Intrinsics.areEqual((Object) item, (Object) url);
                }

                @Override
                public Object invoke(Object obj) {
                    return matches((String) obj);
                }

                PathMatcher() {
                    super(1);
                }
            }
            // move an already queued url to the top of the stack
            CollectionsKt.removeAll(pendingQueue, new PathMatcher());
            pendingQueue.push(url);
        } else {
            pendingQueue.push(url);
        }
        // Any file already at the cache path is deleted, so a URL fetched earlier is downloaded
        // again instead of reused.
        File file = new File(getCachePath(url));
        if (file.exists()) {
            file.delete();
        }
        // For preloadAll with a, b and c while nothing is running, a starts at once and b and c
        // wait. Because the stack is LIFO, c is fetched before b when a's callback fires.
        if (!downloading) {
            processNext(context);
        }
    }

    private static final void processNext(Context context) {
        if (pendingQueue.empty()) {
            return;
        }
        String url = pendingQueue.pop();
        // Setting the flag right after the pop stops later enqueue calls from starting a parallel
        // download. The DownloadManager is created once and then reused.
        downloading = true;
        DownloadManager downloadManager = downloadTask;
        if (downloadManager == null) {
            downloadManager = new DownloadManager(context);
            downloadTask = downloadManager;
        }
        Intrinsics.checkNotNull((Object) url, StringDecryptor.decrypt(""));
        String key = toKey(url);
        final Context finalContext = context;
        downloadManager.enqueueDownload(url, key, 710000, new DownloadListener2() {
            @Override
            public void onComplete(String path) {
                Intrinsics.checkNotNullParameter(path, StringDecryptor.decrypt(""));
                // Success posts a CodedEvent with code 13 before moving on. The error path skips
                // the event but still clears the flag and continues, so one failure does not stall
                // the stack.
                EventBusHelper.post(new EventBusHelper.CodedEvent(13));
                setDownloading(false);
                PreloadManager.init(finalContext);
            }

            @Override
            public void onError(DownloadInfo info) {
                Intrinsics.checkNotNullParameter(info, StringDecryptor.decrypt(""));
                setDownloading(false);
                PreloadManager.init(finalContext);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onComplete(DownloadInfo info) {
            }
        });
    }

    /**
     * The single player is reset and reused. If it is already in this content frame it is resized
     * in place; otherwise it is detached from any other parent and added here.
     */
    public static final void showVideo(Activity activity, VideoItem video, Function1<? super VideoItem, Unit> playNextListener) {
        Intrinsics.checkNotNullParameter(activity, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(video, StringDecryptor.decrypt(""));
        Window window = activity.getWindow();
        Intrinsics.checkNotNull((Object) window, StringDecryptor.decrypt(""));
        FrameLayout content = window.getDecorView().findViewById(android.R.id.content);
        VideoPlayerView videoView2 = PreloadManager.videoView;
        if (videoView2 == null) {
            Context context = content.getContext();
            Intrinsics.checkNotNull((Object) context, StringDecryptor.decrypt(""));
            videoView2 = new VideoPlayerView(context);
            PreloadManager.videoView = videoView2;
        }
        VideoPlayerView player = videoView2;
        player.reset();

        if (content.indexOfChild(player) != -1) {
            ViewGroup.LayoutParams layoutParams = player.getLayoutParams();
            if (layoutParams != null) {
                FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
                // The player is inset one pixel on each side of the item's box. An item at left
                // 10, top 20, sized 100 by 50, gives margins of 11 and 21 and a size of 98 by 48.
                layoutParams2.width = video.getWidth() - 2;
                layoutParams2.height = video.getHeight() - 2;
                layoutParams2.leftMargin = video.getLeft() + 1;
                layoutParams2.topMargin = video.getTop() + 1;
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        } else {
            FrameLayout.LayoutParams layoutParams3 = new FrameLayout.LayoutParams(video.getWidth() - 2, video.getHeight() - 2);
            layoutParams3.leftMargin = video.getLeft() + 1;
            layoutParams3.topMargin = video.getTop() + 1;
            if (player.getParent() != null) {
                ViewParent parent = player.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(player);
                } else {
                    throw new TypeCastException(StringDecryptor.decrypt(""));
                }
            }
            content.addView(player, layoutParams3);
        }
        player.setPlayNextListener(playNextListener);
        player.setCurrentVideo(video);
        player.setVisibility(View.VISIBLE);
        player.start();
        final VideoPlayerView currentView = player;
        // The listener removes itself on its first call, so onLayoutReady runs once after the next
        // layout pass and not on every later layout.
        player.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                currentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentView.onLayoutReady();
            }
        });
    }

    public static final void hideVideo() {
        VideoPlayerView videoView2 = PreloadManager.videoView;
        if (videoView2 != null) {
            videoView2.pause();
            // 8 is View.GONE. The view stays attached, so the next showVideo can resize it in
            // place.
            videoView2.setVisibility(8);
        }
    }

    /**
     * Expects the player to still have a parent. If it has none, TypeCastException is thrown
     * before the static reference is cleared.
     */
    public static final void releaseVideo() {
        VideoPlayerView videoView2 = PreloadManager.videoView;
        if (videoView2 != null) {
            videoView2.release();
            ViewParent parent = videoView2.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(videoView2);
            } else {
                throw new TypeCastException(StringDecryptor.decrypt(""));
            }
        }
        PreloadManager.videoView = null;
    }


}
