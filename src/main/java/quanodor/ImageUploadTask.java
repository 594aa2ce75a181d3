/*
 * Runs one batch image upload at a time through a shared singleton. start resets the run state and
 * prepares images on a background thread: images up to 2048 pixels on each side pass through
 * unchanged, and larger ones are re-encoded into new files. Once preparation finishes, a
 * MultiUploader is built whose data source adds shared form fields and a per-file hash, and whose
 * listener forwards progress to the caller's listener. cancel, onRetry and isReady act on the
 * uploader that the continuation stores. Re-encoded files are deleted after a finish, a
 * preparation failure or a cancel.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import okhttp3.MediaType;

import org.n.account.core.model.UserAccount;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ImageUploadTask {

    private static final String tagPrefix = StringDecryptor.decrypt("");
    private static final String tagSuffix = StringDecryptor.decrypt("");
    private static final String tagSeparator = StringDecryptor.decrypt("");

    /**
     * Incremented on each onRetry call and sent in the finish and cancel reports.
     */
    private int retryCount;
    private int durationSeconds;
    /**
     * Sum of the byte lengths of the files handed to the uploader, whether original or re-encoded;
     * it is cast to int when reported.
     */
    private long totalSize;
    private int totalCount;
    /**
     * Cleared on a preparation failure or a cancel; isReady needs it set.
     */
    private boolean active = true;
    private int errorCode;
    private String errorMessage = "";
    /**
     * Assigned only once preparation completes, and cleared in onFinished and cancel; start
     * refuses a new run while it is set.
     */
    private MultiUploader uploader;
    private String requestId;
    /**
     * Volatile because the background preparation loop and the continuation read it while cancel
     * may set it from another thread.
     */
    private volatile boolean cancelled;

    /**
     * Holds only re-encoded outputs, so deleting these never touches the caller's source images.
     */
    private final ArrayList<String> processedPaths = new ArrayList<>();

    public static final Companion companion = new Companion(null);

    private static final ImageUploadTask instance = new ImageUploadTask();

    public static final class Companion {
        private Companion() {
        }

        /**
         * Ignores its argument and delegates to the private constructor.
         */
        public Companion(Object marker) {
            this();
        }

        public final ImageUploadTask getInstance() {
            return instance;
        }
    }

    /**
     * Returns false with no work when an uploader is already stored or no account is found.
     * Otherwise it schedules preparation and returns true before any file is read. The flags and
     * the processed list are reset before the account lookup, so a false return for a missing
     * account still resets them.
     */
    public final synchronized boolean start(
            final long categoryId,
            final long tagId,
            final long groupId,
            final String keyword,
            final List<String> paths,
            final MultiUploader.Listener2 listener2
    ) {
        Intrinsics.checkParameterIsNotNull(paths, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(listener2, StringDecryptor.decrypt(""));

        if (uploader != null)
            return false;

        cancelled = false;
        active = true;
        processedPaths.clear();

        UserAccount account = AccountDbHelper.queryAccount(DeviceIds.getApplication());
        if (account == null)
            return false;

        // Elapsed-realtime start, used to compute whole seconds at finish or failure.
        final long startTime = SystemClock.elapsedRealtime();
        retryCount = 0;
        durationSeconds = 0;
        totalCount = paths.size();
        totalSize = 0L;
        // Joins the account name, the session id and the current time; the same id goes into every
        // request, the extra params and the tracking reports.
        requestId = buildRequestId(account);

        final HashMap<String, String> params = new HashMap<>();

        params.put(StringDecryptor.decrypt(""), DeviceIds.getApplication().getPackageName());
        params.put(StringDecryptor.decrypt(""), requestId);

        // Each filter is added only when its id is positive or the keyword is non-empty; zero or
        // negative ids are left out.
        if (categoryId > 0)
            params.put(StringDecryptor.decrypt(""), String.valueOf(categoryId));
        if (tagId > 0)
            params.put(StringDecryptor.decrypt(""), String.valueOf(tagId));
        if (groupId > 0)
            params.put(StringDecryptor.decrypt(""), String.valueOf(groupId));
        if (!TextUtils.isEmpty(keyword))
            params.put(StringDecryptor.decrypt(""), keyword);

        // One media type per input path, each starting with the default. Every loop pass that does
        // not break appends exactly one result, so result index i matches paths index i and
        // mediaTypes[i].
        final MediaType[] mediaTypes = new MediaType[paths.size()];
        for (int index = 0; index < mediaTypes.length; index++) {
            mediaTypes[index] = Objects.requireNonNull(MediaType.parse(StringDecryptor.decrypt("")));
        }

        // Read on the calling thread, before any background work.
        final int version = BuildConfig2.Companion.getVersion();

        Task.call(new Callable<ArrayList<String>>() {
            @Override
            public ArrayList<String> call() {
                ArrayList<String> result = new ArrayList<>(paths.size());
                BitmapFactory.Options options = new BitmapFactory.Options();

                for (int index = 0, count = paths.size(); index < count; index++) {
                    if (cancelled) {
                        break;
                    }

                    String sourcePath = paths.get(index);

                    // A bounds-only decode reads the dimensions and MIME type without allocating
                    // pixels. The options object is reused, so its fields always describe the
                    // current path. If decoding fails, Android sets the dimensions to -1, so the
                    // file passes through unchanged.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(sourcePath, options);
                    int width = options.outWidth;
                    int height = options.outHeight;

                    // Example: a 2048x1536 image is added as is; 2049 pixels on either side sends
                    // it down the re-encode path.
                    if (width <= 2048 && height <= 2048) {
                        result.add(sourcePath);
                        ImageUploadTask.this.totalSize += new File(sourcePath).length();
                        continue;
                    }

                    // Larger images are scaled down so the longer side is 2048 pixels.
                    Bitmap decoded = BitmapFactory.decodeFile(sourcePath);
                    // The image is rotated by its EXIF orientation first, so the width and height
                    // read next may be swapped relative to the bounds.
                    Bitmap original = BitmapUtils.rotateBitmap(decoded, BitmapUtils.readExifOrientation(sourcePath));

                    width = original.getWidth();
                    height = original.getHeight();

                    int targetWidth;
                    int targetHeight;

                    // Worked example: 4000x3000 gives width 2048 and height 2048*3000/4000+0.5 =
                    // 1536.5, truncated to 1536. Square images take the else branch: 3000x3000
                    // becomes 2048x2048. Math.max keeps extreme ratios at least 1: 10000x2 gives
                    // 0.9096, which truncates to 0 and becomes 1.
                    if (width > height) {
                        targetWidth = 2048;
                        targetHeight = Math.max((int) ((double) 2048 * (double) height * 1.0 / (double) width + 0.5), 1);
                    } else {
                        targetHeight = 2048;
                        targetWidth = Math.max((int) ((double) 2048 * (double) width * 1.0 / (double) height + 0.5), 1);
                    }

                    // createScaledBitmap can return the same object, so the original is recycled
                    // only when a distinct bitmap came back.
                    Bitmap scaled = Bitmap.createScaledBitmap(original, targetWidth, targetHeight, true);
                    if (!Intrinsics.areEqual(scaled, original)) {
                        original.recycle();
                    }

                    Context context = DeviceIds.getApplication();
                    boolean mimeMatches;
                    // The MIME type comes from this image's bounds decode. A case-insensitive
                    // suffix match picks saveAsPng and replaces this index's media type; otherwise
                    // saveBitmap writes the file with the default type.
                    String mimeType = options.outMimeType;
                    if (mimeType != null) {
                        if (mimeType == null) {
                            throw new TypeCastException(StringDecryptor.decrypt(""));
                        }
                        String lowerType = mimeType.toLowerCase();
                        Intrinsics.checkExpressionValueIsNotNull((Object) lowerType, StringDecryptor.decrypt(""));
                        mimeMatches = StringsKt.endsWith(lowerType, StringDecryptor.decrypt(""), false);
                    } else {
                        mimeMatches = false;
                    }

                    String fileExt = StringDecryptor.decrypt(mimeMatches ? "" : "");
                    String outputPath = FileUtils3.newFilePath(context, fileExt);

                    if (mimeMatches) {
                        BitmapUtils.saveAsPng(scaled, outputPath, 90);
                        mediaTypes[index] = Objects.requireNonNull(MediaType.parse(StringDecryptor.decrypt("")));
                    } else {
                        BitmapUtils.saveBitmap(context, scaled, outputPath, 90);
                    }

                    scaled.recycle();
                    // The size is measured from the written file, not the source.
                    ImageUploadTask.this.totalSize += new File(outputPath).length();
                    result.add(outputPath);
                    // Recorded so that finish, failure or cancel deletes it.
                    processedPaths.add(outputPath);
                }

                // After a cancel mid-loop, this is a partial list, but the continuation returns
                // early in that case.
                return result;
            }
        }, Task.BACKGROUND_EXECUTOR).continueWith(new Continuation() {
            @Override
            public Object then(Task task) {
                onComplete(task);
                return Unit.INSTANCE;
            }

            // Runs after preparation on the continuation's thread. If cancelled, it returns
            // without building an uploader.
            public final void onComplete(final Task completed) {
                if (cancelled) {
                    return;
                }

                Intrinsics.checkExpressionValueIsNotNull(completed, StringDecryptor.decrypt(""));
                // On a preparation error, the run is marked inactive and temporary files are
                // deleted. Code -998 is then sent on the UI thread with a fixed prefix plus the
                // exception message. uploader stays null, so start may be called again.
                if (completed.getError() != null) {
                    ImageUploadTask.this.active = false;
                    ImageUploadTask.this.deleteProcessedFiles();

                    Task.call(new Callable<Void>() {
                        @Override
                        public Void call() {
                            MultiUploader.Listener2 errorListener = listener2;
                            String message = StringDecryptor.decrypt("") + completed.getError().getMessage();
                            Intrinsics.checkExpressionValueIsNotNull(completed, StringDecryptor.decrypt(""));
                            errorListener.onFailure(-998, message);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                    return;
                }

                final List results = (List) completed.getResult();

                final ImageUploadTask outer = ImageUploadTask.this;
                MultiUploader newUploader = new MultiUploader(results,
                        new MultiUploader.DataSource2() {
                            @Override
                            public void fillRequestParams(int index, Map<String, String> requestParams) {
                                try {
                                    Intrinsics.checkParameterIsNotNull(requestParams, StringDecryptor.decrypt(""));
                                    String hash = CipherCodec.encode(new File((String) results.get(index)));
                                    if (hash == null) {
                                        throw new Exception((String) results.get(index) + StringDecryptor.decrypt(""));
                                    }
                                    requestParams.putAll(params);
                                    requestParams.put(StringDecryptor.decrypt(""), hash);
                                } catch (Throwable thrown) {
                                    throw sneakyThrow(thrown);
                                }
                            }

                            @Override
                            public void fillExtraParams(boolean flag, Map<String, String> extra) {
                                Intrinsics.checkParameterIsNotNull(extra, StringDecryptor.decrypt(""));
                                extra.put(StringDecryptor.decrypt(""), Objects.requireNonNull(requestId));
                                extra.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(flag ? "" : ""));
                            }

                            @Override
                            public MediaType getMediaType(int index) {
                                return mediaTypes[index];
                            }

                            @Override
                            public String getBaseUrl() {
                                return ImageUploadTask.this.buildFilePath(StringDecryptor.decrypt(""));
                            }

                            @Override
                            public String getFallbackUrl() {
                                return ImageUploadTask.this.buildFilePath(StringDecryptor.decrypt(""));
                            }

                            // Rethrows a checked exception without declaring it.
                            @SuppressWarnings("unchecked")
                            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                                throw (T) thrown;
                            }
                        },
                        new MultiUploader.Listener2() {
                            @Override
                            public void onFinished() {
                                Task.call(new Callable<Void>() {
                                    @Override
                                    public Void call() {
                                        ImageUploadTask.this.deleteProcessedFiles();
                                        return null;
                                    }
                                }, Task.BACKGROUND_EXECUTOR);

                                listener2.onFinished();
                                uploader = null;

                                durationSeconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);

                                if (durationSeconds < 1800000L) {
                                    EventTracker.Companion tracker = EventTracker.Companion;
                                    String reqId = Objects.requireNonNull(requestId);
                                    String errCode = StringDecryptor.decrypt("");
                                    int retries = retryCount;
                                    int duration = durationSeconds;
                                    int size = (int) totalSize;
                                    tracker.report(reqId, errCode, "", retries, duration, size, "" + totalCount);
                                }
                            }

                            @Override
                            public void onItemDone(int index) {
                                listener2.onItemDone(index);
                            }

                            @Override
                            public void onItemFailed(int index, int code, String msg) {
                                listener2.onItemFailed(index, code, msg);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                listener2.onFailure(code, msg);
                                durationSeconds = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
                                errorCode = code;
                                errorMessage = msg != null ? msg : "";
                            }
                        },
                        version,
                        1, true);

                // The lock below is the same monitor that start and cancel hold, so checking
                // cancelled and calling start3 cannot interleave with cancel.
                outer.uploader = newUploader;

                synchronized (ImageUploadTask.this) {
                    if (cancelled) {
                        return;
                    }

                    MultiUploader currentUploader = uploader;
                    if (currentUploader != null) {
                        currentUploader.start3();
                    }
                }
            }
        });

        return true;
    }

    /**
     * Flags, uploader cancellation, clearing and scheduled deletion happen under the lock;
     * reporting happens after it. -997 is used only when no failure code was recorded earlier.
     */
    public final void cancel() {
        synchronized (this) {
            cancelled = true;
            active = false;

            MultiUploader currentUploader = uploader;
            if (currentUploader != null) {
                currentUploader.cancel();
            }
            uploader = null;

            Task.call(new Callable<Void>() {
                @Override
                public Void call() {
                    ImageUploadTask.this.deleteProcessedFiles();
                    return null;
                }
            }, Task.BACKGROUND_EXECUTOR);
        }

        if (durationSeconds < 1800000L) {
            if (errorCode == 0) {
                errorCode = -997;
                errorMessage = StringDecryptor.decrypt("");
            }

            // requestId is set once a start has passed the account lookup; without it, nothing is
            // reported.
            if (requestId != null) {
                EventTracker.Companion tracker = EventTracker.Companion;
                String requestId = this.requestId;
                String errCode = "" + errorCode;
                String errMsg = errorMessage;
                int retries = retryCount;
                int duration = durationSeconds;
                int size = (int) totalSize;
                tracker.report(requestId, errCode, errMsg, retries, duration, size, "" + totalCount);
            }
        }
    }

    /**
     * True only when the run is active, an uploader exists, and that uploader reports ready.
     */
    public final boolean isReady() {
        MultiUploader currentUploader = uploader;
        return active && currentUploader != null && true == currentUploader.isReady();
    }

    /**
     * Counts every call, even when no uploader exists to retry.
     */
    public final void onRetry() {
        retryCount++;
        MultiUploader currentUploader = uploader;
        if (currentUploader != null) {
            currentUploader.retry();
        }
    }

    /**
     * Delete failures and exceptions are ignored. The list is not cleared here; start clears it.
     */
    private final void deleteProcessedFiles() {
        for (String path : processedPaths) {
            try {
                new File(path).delete();
            } catch (Exception ignored) {}
        }
    }

    private final String buildRequestId(UserAccount account) {
        return account.name + StringDecryptor.decrypt("")
                + DeviceIds.getSessionId() + StringDecryptor.decrypt("")
                + System.currentTimeMillis();
    }

    /**
     * Adds the connector only when the setting does not already end with the suffix, so the join
     * is never doubled.
     */
    private final String buildFilePath(String relativePath) {
        String settingUrl = RemoteSettings.getSetting05();
        String connector = StringsKt.endsWith(settingUrl, StringDecryptor.decrypt(""), false) ? "" : StringDecryptor.decrypt("");
        return settingUrl + connector + relativePath;
    }
}
