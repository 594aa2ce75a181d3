/*
 * Loads media through a MediaScanner, groups the matches by date label off the UI thread, and
 * shows them as a flat list of titles and items. Taps are sent to the screen the filter options
 * call for. start creates and starts a new scanner, and onLoadFinished records the multi-select
 * flag and fetches the matches. onResume and onPause resume and cancel the scanner, and onDestroy
 * unregisters from the event bus and drops it. Coded event 11, carrying a path, removes that item
 * from the scanner.
 */
package quanodor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.model.TextBundle;

import defPackage.PreviewActivity;

import org.greenrobot.eventbus.Subscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import kotlin.TypeCastException;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SimpleListPresenter
        implements PhotoSelectContract.SelectPresenter, MediaScanner.ScanListener, EventBusHelper.EventTag {
    private final PhotoSelectContract.SelectView view;
    private final FilterOptions settings;
    /**
     * Set from the argument of onLoadFinished and reported by isMultiSelect. It is false until the
     * first load finishes.
     */
    private boolean visible;
    /**
     * Null before start and after onDestroy, so every use checks it first.
     */
    private MediaScanner loader;

    public SimpleListPresenter(PhotoSelectContract.SelectView selectView,
            FilterOptions selectionSettings) {
        Intrinsics.checkParameterIsNotNull(selectView, StringCipher.decrypt(""));
        Intrinsics.checkParameterIsNotNull(selectionSettings, StringCipher.decrypt(""));
        this.view = selectView;
        this.settings = selectionSettings;
        // Registers onEventMainThread for coded events. onDestroy undoes this.
        EventBusHelper.register(this);
    }

    @Override
    public void start() {
        // Each start replaces the scanner. The listener is added before start so that this load's
        // onLoadFinished reaches this presenter.
        loader = new MediaScanner();
        if (loader != null) {
            loader.addListener(this);
        }
        if (loader != null) {
            loader.start();
        }
    }

    @Override
    public void onItemClick(Object item) {
        Intrinsics.checkParameterIsNotNull(item, StringCipher.decrypt(""));
        if (!ClickThrottle.allowClick()) {
            return;
        }
        if (isActivityGone()) {
            return;
        }
        // Only media items react to taps. Other entries, such as the date titles, are ignored.
        if (item instanceof MediaItem2) {
            openItem((MediaItem2) item);
        }
    }

    @Override
    public void onLoadFinished(boolean result) {
        this.visible = result;
        // The scanner is captured in a local, so the background step reads matches from the
        // instance that finished even if loader is later replaced or cleared.
        MediaScanner scanner = loader;
        if (scanner != null) {
            Task.callInBackground(new Callable<List<Object>>() {
                @Override
                public final List<Object> call() {
                    List<MediaItem2> list = scanner.getMatched();
                    Intrinsics.checkExpressionValueIsNotNull(list, StringCipher.decrypt(""));
                    return SimpleListPresenter.this.groupByTitle(list);
                }
            }).onSuccess(new Continuation<List<Object>, Object>() {
                @Override
                public Object then(Task task) {
                    handleResult(task);
                    return Unit.INSTANCE;
                }

                public final void handleResult(Task<List<Object>> task) {
                    // The result is dropped when the activity is gone or the task produced no
                    // list.
                    if (isActivityGone()) {
                        return;
                    }
                    if (task != null && task.getResult() != null) {
                        PhotoSelectContract.SelectView selectView = SimpleListPresenter.this.view;
                        Object result = task.getResult();
                        Intrinsics.checkExpressionValueIsNotNull(result, StringCipher.decrypt(""));
                        selectView.showItems((List) result);
                    }
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public boolean isMultiSelect() {
        return visible;
    }

    @Override
    public void onResume() {
        if (loader != null) {
            loader.resume();
        }
    }

    @Override
    public void onPause() {
        if (loader != null) {
            loader.cancel();
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        loader = null;
    }

    @Subscribe
    public void onEventMainThread(EventBusHelper.CodedEvent<?> event) {
        Integer code = event != null ? event.getCode() : null;
        // Only code 11 is handled. Its data must be a non-null String path: null throws
        // TypeCastException, and any other type fails the cast.
        if (code != null && code == 11) {
            Object data = event.getData();

            if (data == null) {
                throw new TypeCastException(StringCipher.decrypt(""));
            } else {
                String path = (String) data;

                if (loader != null) {
                    loader.removeByPath(path);
                }
            }
        }
    }

    private List<Object> groupByTitle(List<? extends MediaItem2> itemList) {
        LinkedHashMap map = new LinkedHashMap();
        int size = itemList.size();

        for (int i = 0; i < size; i++) {
            MediaItem2 item = itemList.get(i);
            // Items with the same label are gathered under its first appearance, and label order
            // follows first appearance. For example, [a(Mon), b(Tue), c(Mon)] gives ["Mon", a, c,
            // "Tue", b].
            if (map.containsKey(item.getDateLabel())) {
                List<MediaItem2> list = (List<MediaItem2>) map.get(item.getDateLabel());
                if (list != null) {
                    list.add(itemList.get(i));
                }
            } else {
                List<MediaItem2> items = (List<MediaItem2>) new ArrayList();
                items.add(item);
                String key = item.getDateLabel();
                Intrinsics.checkExpressionValueIsNotNull(key, StringCipher.decrypt(""));
                map.put(key, items);
            }
        }

        List<Object> grouped = (List<Object>) new ArrayList();

        for (String t : (Set<String>) map.keySet()) {
            Intrinsics.checkExpressionValueIsNotNull(t, StringCipher.decrypt(""));
            grouped.add(t);

            List<MediaItem2> items = (List<MediaItem2>) map.get(t);
            if (items != null) {
                grouped.addAll(items);
            }
        }

        return grouped;
    }

    private void openItem(MediaItem2 item) {
        String path = item.path;
        Activity act = view.getActivity2();
        String title = settings.getName();

        if (act != null) {
            // Every tap that has an activity is logged with the filter name before the branch is
            // chosen.
            EventLogger3.logEventWithFourParams(StringCipher.decrypt(""), title, null,
                    null, StringCipher.decrypt(""));
            // The order matters: hidden-item mode first, then a nonzero limit (21 opens a page,
            // others open the URL with the maximum count), then enabled, then grouped, then
            // preview.
            if (settings.isIncludeHidden()) {
                NavigationHelper.openUrl(act, path,
                        StringCipher.decrypt(""), title);
            } else {
                int limit = settings.getLimit();
                if (limit != 0) {
                    limit = settings.getLimit();
                    if (limit == 21) {
                        TextBundle txt = new TextBundle();
                        txt.primary = title;
                        txt.secondary = StringCipher.decrypt("");
                        NavigationHelper.openPage(act, txt, path);
                    } else {
                        NavigationHelper.openUrlWithCode(act, path,
                                StringCipher.decrypt(""), title, settings.getMaxCount());
                    }
                } else if (settings.isEnabled()) {
                    // An empty or null path does nothing. Otherwise the file's media URI is
                    // returned with RESULT_OK (-1) and the picker finishes.
                    if (!TextUtils.isEmpty(path)) {
                        File selected = new File(path);
                        Intent intent = new Intent(null, FileUtils3.getImageMediaUri(act, selected));
                        act.setResult(-1, intent);
                        act.finish();
                    }
                } else if (settings.isGrouped()) {
                    if (!TextUtils.isEmpty(path)) {
                        File selected = new File(path);
                        Intent intent = new Intent(null, FileUtils3.getImageMediaUri(act, selected));
                        act.setResult(-1, intent);
                        act.finish();
                    }
                } else {
                    EventLogger3.logEvent(StringCipher.decrypt(""),
                            StringCipher.decrypt(""));
                    Intent intent = new Intent(act, PreviewActivity.class);
                    intent.putExtra(StringCipher.decrypt(""), false);
                    intent.putExtra(StringCipher.decrypt(""), true);
                    intent.putExtra(StringCipher.decrypt(""), path);
                    intent.putExtra(StringCipher.decrypt(""), StringCipher.decrypt(""));
                    act.startActivity(intent);
                }
            }
        }
    }

    private boolean isActivityGone() {
        // A null activity or one that is finishing counts as gone.
        if (view.getActivity2() == null) {
            return true;
        }
        Activity act = view.getActivity2();
        if (act == null) {
            Intrinsics.throwNpe();
        }
        if (act.isFinishing()) {
            return true;
        }
        return false;
    }
}
