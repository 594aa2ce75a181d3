/*
 * Presenter for a photo grid. start, which onResume also runs, loads the DCIM image list on a
 * background thread and hands it to the view on the UI thread, unless the view's activity has gone
 * meanwhile. onItemClick routes a tapped item by the FilterOptions given at construction.
 * Depending on the flags it opens the path with a key, opens an editor or a coded open when a
 * limit is set, returns the file's media URI to the caller, or opens a preview screen. The
 * presenter holds no activity of its own and reads it through the view on each use.
 */
package quanodor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.PhotoEditActivity;
import defPackage.PreviewActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class MediaItemPresenter extends PhotoGridContract.GridPresenterBase {
    private final PhotoGridContract.GridView view;
    private final FilterOptions config;

    /**
     * These static accessors let the anonymous callbacks in start reach the view and the liveness
     * check.
     */
    public static final PhotoGridContract.GridView getView(MediaItemPresenter presenter) {
        return presenter.view;
    }

    public static final boolean isViewGone(MediaItemPresenter presenter) {
        return presenter.isActivityGone();
    }

    public MediaItemPresenter(PhotoGridContract.GridView view, FilterOptions config) {
        Intrinsics.checkNotNullParameter(view, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNullParameter(config, StringDecryptor.decrypt(""));
        this.view = view;
        this.config = config;
    }

    @Override
    public void onResume() {
        super.onResume();
        start();
    }

    @Override
    public void start() {
        // The query runs off the main thread. onSuccess skips the continuation when the background
        // task fails or is cancelled, and the executor argument makes it run on the UI thread,
        // where views may be touched.
        Task.callInBackground(new Callable<ArrayList<MediaItem2>>() {
            @Override
            public ArrayList<MediaItem2> call() throws Exception {
                return queryItems();
            }

            public final ArrayList<MediaItem2> queryItems() {
                return MediaStoreUtils.getDcimImageList((Context) getView(MediaItemPresenter.this).getActivity());
            }
        }).onSuccess(new Continuation<ArrayList<MediaItem2>, Unit>() {
            @Override
            public Unit then(Task<ArrayList<MediaItem2>> task) throws Exception {
                onLoaded(task);
                return Unit.INSTANCE;
            }

            public final void onLoaded(Task<ArrayList<MediaItem2>> task) {
                if (task != null && task.getResult() != null) {
                    // The load can outlast the screen, so a finishing or detached activity drops
                    // the result instead of updating a dead view.
                    if (isViewGone(MediaItemPresenter.this)) {
                        return;
                    }
                    PhotoGridContract.GridView presenterView = MediaItemPresenter.getView(MediaItemPresenter.this);
                    ArrayList<MediaItem2> result = task.getResult();
                    Intrinsics.checkNotNullExpressionValue(result, StringDecryptor.decrypt(""));
                    presenterView.showItems(result);
                }
            }

        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public boolean onBackPressed() {
        // Always reports the back press as handled.
        return true;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onItemClick(Object data) {
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
        // Throttling comes before anything else, so rapid double taps do not open two screens.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (isActivityGone()) return;
        String str;
        if (data instanceof MediaItem2) {
            MediaItem2 mediaItem = (MediaItem2) data;
            str = mediaItem.path;

            Activity activity = view.getActivity();

            String key = config.getName();
            if (activity != null) {
                // The checks run in a fixed priority. The hidden-items flag wins over a non-zero
                // limit, which wins over the enabled and grouped flags, and only the last fallback
                // opens the preview.
                if (config.isIncludeHidden()) {
                    NavigationHelper.openUrl((Context) activity, str, StringDecryptor.decrypt(""), key);

                } else if (config.getLimit() != 0) {
                    // Limit 21 opens the editor with its flag set to true and the config name as
                    // secondary text; any other non-zero limit passes maxCount along instead.
                    if (config.getLimit() == 21) {
                        TextBundle textBundle = new TextBundle();
                        textBundle.primary = StringDecryptor.decrypt("");
                        textBundle.secondary = key;
                        PhotoEditActivity.startWithFlag((Context) activity, textBundle, str, true);
                    } else {
                        NavigationHelper.openUrlWithCode((Context) activity, str, StringDecryptor.decrypt(""), key, config.getMaxCount());
                    }
                } else {
                    if (config.isEnabled()) {
                        // An empty path does nothing and leaves the activity open. Otherwise the
                        // file's media URI becomes the result data and the activity closes.
                        if (!TextUtils.isEmpty((CharSequence) str)) {
                            File file = new File(str);
                            // Intent(null, uri) carries no action, only the data URI, for the
                            // caller's onActivityResult.
                            activity.setResult(Activity.RESULT_OK, new Intent(null, FileUtils3.getImageMediaUri((Context) activity, file)));
                            activity.finish();
                        }
                    } else {
                        // The grouped case returns the same result as the enabled case above.
                        if (config.isGrouped()) {
                            if (!TextUtils.isEmpty((CharSequence) str)) {
                                File file = new File(str);
                                activity.setResult(Activity.RESULT_OK, new Intent(null, FileUtils3.getImageMediaUri((Context) activity, file)));
                                activity.finish();
                            }
                        } else {
                            // The preview receives three boolean flags, the item's sort key,
                            // bucket name and path, and one more string extra.
                            Intent intent = new Intent((Context) activity, PreviewActivity.class);
                            intent.putExtra(StringDecryptor.decrypt(""), false);
                            intent.putExtra(StringDecryptor.decrypt(""), false);
                            intent.putExtra(StringDecryptor.decrypt(""), true);
                            intent.putExtra(StringDecryptor.decrypt(""), mediaItem.getSortKey());
                            intent.putExtra(StringDecryptor.decrypt(""), mediaItem.getBucketName());
                            intent.putExtra(StringDecryptor.decrypt(""), str);
                            intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                            activity.startActivity(intent);
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing activity counts as gone just like a finishing one, so callers can run this before
     * any call on the activity.
     */
    private final boolean isActivityGone() {
        if (view.getActivity() == null) {
            return true;
        }
        Activity activity = view.getActivity();
        if (activity == null) {
            Intrinsics.throwNpe();
        }
        return activity.isFinishing();
    }
}
