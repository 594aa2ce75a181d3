/*
 * Shows device images as a category-paged grid inside an EditStoreView2 host. setDisplayType turns
 * an external display type into an internal mode. The first time the fragment becomes visible, or
 * when the user clicks reload, loadByMode picks a loader for that mode. Each loader queries the
 * media store on a background Bolts task, then continues on the UI thread to build CategoryTree
 * entries and hand them to setupCategories with an ImageListener. That listener asks for each
 * category's page, and showPhotoGroups answers with DownloadRecord groups. photoItems is shared
 * state: it is written on the background thread and read later on the UI thread and by the
 * listener.
 */
package quanodor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bolts.Continuation;
import bolts.Task;

import com.belsaren.quanodor.free.CameraApp;
import com.belsaren.quanodor.free.lenovo.R;

import defPackage.EditStoreView2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

public class MediaGridFragment extends LazyFragment2 implements PhotoListView {
    private static final String tag = StringDecryptor.decrypt("");

    /**
     * Raw display type as given to setDisplayType; it is passed back to the listener with every
     * ready item.
     */
    private int sourceType;
    private View rootView;
    private EditStoreView2 reloadView;
    /**
     * Defaults to 1, the album-loading mode, when setDisplayType is never called or gets an
     * unknown type.
     */
    private int mode = 1;
    private String albumId;
    private ItemActionListener listener;
    private ArrayList<MediaItem2> photoItems;

    /**
     * Example: setDisplayType(16) stores 16 in sourceType and sets mode to 10, so loadByMode calls
     * loadAlbumItems. Types other than 14, 15 and 16 keep the previous mode.
     */
    public void setDisplayType(int displayType) {
        this.sourceType = displayType;
        switch (displayType) {
            case 14:
                mode = 1;
                break;
            case 15:
                mode = 3;
                break;
            case 16:
                mode = 0xa;
                break;
            default:
                break;
        }
    }

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        albumId = StringDecryptor.decrypt("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once and reused when the fragment's view is recreated. A
        // reused view is first removed from its old parent, because an Android View may have only
        // one parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fh, container, false);
            reloadView = rootView.findViewById(R.id.mo);
            reloadView.setReloadOnclickListener(this::onReloadClick);
        } else {
            ViewGroup vg = (ViewGroup)rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
        }
        return rootView;
    }

    private void onReloadClick(View view) {
        loadByMode();
    }

    @Override
    public void onLazyLoad() {
    }

    @Override
    public void onLazyVisible() {
        // The forced flag limits automatic loading to the first visibility; after that, data
        // reloads only through the reload click.
        if (!isForced()) {
            loadByMode();
            setForced(true);
        }
    }

    private void loadByMode() {
        // Modes 1 and 3 share the album loader. Any mode other than 1, 3 or 10 loads nothing.
        switch (mode) {
            case 1:
            case 3:
                loadAlbums();
                break;
            case 10:
                loadAlbumItems();
                break;
            default:
                break;
        }
    }

    private void loadAlbumItems() {
        final MediaGridFragment self = this;
        // The callable assigns photoItems off the main thread. The continuation then runs on
        // Task.UI_THREAD_EXECUTOR, so showPhotos may touch views.
        Task.callInBackground(new Callable<ArrayList<MediaItem2>>() {
            public ArrayList queryPhotos() throws Exception {
                photoItems = MediaStoreUtils.getDcimImageList(CameraApp.getAppContext());
                return photoItems;
            }

            @Override
            public ArrayList<MediaItem2> call() throws Exception {

                return queryPhotos();
            }
        }).continueWith(new Continuation<ArrayList<MediaItem2>, Object>() {
            @Override
            public Object then(Task task) throws Exception {
                return self.onPhotosLoaded(task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Object onPhotosLoaded(Task task) throws Exception {
        // A failed query returns without changing the layout state, so whatever the host showed
        // before stays on screen.
        if (task.isFaulted()) {
            return null;
        }
        showPhotos();
        return null;
    }

    private void showPhotos() {
        if (photoItems == null || photoItems.isEmpty()) {
            reloadView.setLayoutStateForType(ResultCode.EMPTY);
            return;
        }

        // Builds exactly one category from the newest image, with its sort key cast to int as the
        // id and its bucket name as the title. onLoadPage later matches that same id and serves
        // the cached photoItems grouped by date.
        List<CategoryTree> albums = new ArrayList<>();
        MediaItem2 recentAdd = photoItems.get(0);
        CategoryTree album = new CategoryTree((int) recentAdd.getSortKey(), recentAdd.getBucketName(),
                new ArrayList<CategoryTree>());
        albums.add(album);
        if (albums.isEmpty()) {
            reloadView.setLayoutStateForType(ResultCode.EMPTY);
            return;
        }

        reloadView.setupCategories(albums, false, new ImageListener(), null, albumId, mode, getChildFragmentManager());
    }

    private void loadAlbums() {
        final MediaGridFragment self = this;
        // Runs on a background thread. It fills photoItems as a side effect and returns the album
        // list, reordered so that the album holding the first image comes first.
        Task.callInBackground(new Callable<List<PhotoItem>>() {
            public List<PhotoItem> queryAlbums() throws Exception {
                photoItems = MediaStoreUtils.getDcimImages(CameraApp.getAppContext());
                List<PhotoItem> systemAlbums = DataManager.getInstance().getAlbums();
                // Move the album of the first image to the front
                if (photoItems != null && photoItems.size() > 0) {
                    MediaItem2 recentAdd = photoItems.get(0);
                    PhotoItem thumbAlbum = null;
                    for (PhotoItem item : systemAlbums) {
                        // Example: albums with ids [5, 9] and a first image whose sort key is 9
                        // become [9, 5]. Removing inside the for-each loop is safe only because
                        // the loop breaks straight after the removal.
                        if (item.getId() == recentAdd.getSortKey()) {
                            systemAlbums.remove(item);
                            thumbAlbum = item;
                            break;
                        }
                    }
                    if (thumbAlbum != null) {
                        systemAlbums.add(0, thumbAlbum);
                    }
                }
                return systemAlbums;
            }

            @Override
            public List<PhotoItem> call() throws Exception {
                return queryAlbums();
            }
        }).continueWith(new Continuation<List<PhotoItem>, Object>() {
            @Override
            public Object then(Task task) throws Exception {
                return self.onAlbumsLoaded(task);
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    private Object onAlbumsLoaded(Task task) throws Exception {
        // Unlike the photo path, a failed album query falls through to showAlbums(null), which
        // shows the EMPTY state.
        if (task.isFaulted()) {
            showAlbums(null);
            return null;
        } else {
            showAlbums((List<PhotoItem>) task.getResult());
        }
        return null;
    }

    @Override
    public void refreshContent() {
        // reloadView is null until onCreateView has run, so a refresh that comes too early is
        // ignored.
        if (reloadView == null) {
            return;
        }
        reloadView.refreshAdapter();
    }

    @Override
    public void onLoadError(int id, String msg) {
        if (reloadView != null) {
            reloadView.updatePagesState(id, msg);
        }
    }

    /**
     * Receives item, click and page-load events from the host view and routes them back to this
     * fragment's state and listener.
     */
    class ImageListener implements ResultCallback4 {
        @Override
        public void onItemReady(int id, String path, MaterialItem2 item) {
            // Forwards the item with sourceType rather than mode, so the receiver sees the
            // original display type, for example 16 rather than 10.
            if (listener != null) {
                listener.onItemUpdated(item, sourceType);
            }
            // Only mode 1 also pushes the item's local path into the page state.
            if (1 == mode) {
                reloadView.updatePagesState(id, item.getLocalPath());
            }
        }

        @Override
        public void onDownloadRequested(int id, String msg, MaterialItem2 item) {
        }

        @Override
        public void onItemClicked(String url, String category) {
            // Logs a click event for modes 2, 0 and 10. Modes 1 and 3 log nothing.
            if (2 == mode) {
                EventLogger3.logOptionalSix(StringDecryptor.decrypt(""), albumId,
                        StringDecryptor.decrypt(""), "",
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } else if (mode == 0) {
                EventLogger3.logOptionalSix(StringDecryptor.decrypt(""), albumId,
                        StringDecryptor.decrypt(""), "",
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            } else if (10 == mode) {
                EventLogger3.logOptionalSix(StringDecryptor.decrypt(""), albumId,
                        StringDecryptor.decrypt(""), "",
                        StringDecryptor.decrypt(""),
                        StringDecryptor.decrypt(""));
            }
        }

        @Override
        public void onLoadPage(final int id, int progress) {
            // Example: if photoItems[0] has sort key 42 and id is 42, the cached list is shown
            // grouped by date with no new query. Any other id queries that bucket's images in the
            // background.
            if (photoItems != null && photoItems.size() > 0 && (int) photoItems.get(0).getSortKey() == id) {
                showPhotoGroups(photoItems, id, true);
                return;
            }
            // id is final so that the anonymous callable and the continuation can both capture it.
            Task.callInBackground(new Callable<List<MediaItem2>>() {
                public List<MediaItem2> queryPhotos() throws Exception {
                    return MediaStoreUtils.getImagesInBucket(CameraApp.getAppContext(), id);
                }

                @Override
                public List<MediaItem2> call() throws Exception {
                    return queryPhotos();
                }
            }).continueWith(new Continuation<List<MediaItem2>, Object>() {
                @Override
                public Object then(Task task) throws Exception {
                    return ImageListener.this.onAsyncPhotosLoaded(id, task);
                }
            }, Task.UI_THREAD_EXECUTOR);
        }

        private Object onAsyncPhotosLoaded(int id, Task task) throws Exception {
            // A failed bucket query leaves that page unchanged.
            if (task.isFaulted()) {
                return null;
            }
            List<MediaItem2> list = (List<MediaItem2>) task.getResult();
            showPhotoGroups(list, id, false);
            return null;
        }
    }

    /**
     * Null and empty lists both show the EMPTY state.
     */
    private void showAlbums(List<PhotoItem> albums) {
        if (albums == null || albums.isEmpty()) {
            reloadView.setLayoutStateForType(ResultCode.EMPTY);
            return;
        }

        List<CategoryTree> curCategoryTree = new ArrayList<>();
        CategoryTree curCategory;
        Set<Long> bucketIds = new HashSet<>();
        // Removes duplicate album ids with a set, and the first occurrence wins, so the album
        // moved to the front stays there. Example: ids [9, 5, 9] give two categories, 9 then 5.
        // Ids are cast from long to int.
        for (PhotoItem photoAlbum : albums) {
            if (bucketIds.contains(photoAlbum.getId())) {
                continue;
            }
            curCategory = new CategoryTree((int) photoAlbum.getId(), photoAlbum.getName(), new ArrayList<CategoryTree>());
            curCategoryTree.add(curCategory);
            bucketIds.add(photoAlbum.getId());
        }

        if (curCategoryTree.isEmpty()) {
            reloadView.setLayoutStateForType(ResultCode.EMPTY);
            return;
        }

        reloadView.setupCategories(curCategoryTree, false, new ImageListener(), null, albumId, mode, getChildFragmentManager());
    }

    /**
     * isSystemAlbum is true only for the cached newest-image bucket. That bucket is split into
     * date groups, while any other bucket becomes a single untitled group.
     */
    private void showPhotoGroups(List<MediaItem2> items, int bucketId, boolean isSystemAlbum) {
        List<DownloadRecord> groupItems = new ArrayList<>();

        if (isSystemAlbum) {
            // Group the photos by their date label
            Map<String, List<MediaItem2>> groupMap = Collections.synchronizedMap(new LinkedHashMap<String, List<MediaItem2>>());
            List<MediaItem2> photoGroup = null;
            for (int i = 0; i < items.size(); ++i) {
                MediaItem2 photo = items.get(i);
                if (groupMap.containsKey(photo.getDateLabel())) {
                    // The add goes to the most recently created list, not to the list stored under
                    // this key. This relies on photos with the same date label arriving next to
                    // each other.
                    photoGroup.add(items.get(i));
                } else {
                    photoGroup = new ArrayList<>();
                    photoGroup.add(photo);
                    groupMap.put(photo.getDateLabel(), photoGroup);
                }
            }

            // Group ids count up from 0 in map order. Example: labels [Today, Today, Yesterday]
            // give group 0 with two items and group 1 with one item.
            int gId = 0;
            // Create material items group
            for (Map.Entry<String, List<MediaItem2>> entry : groupMap.entrySet()) {
                String dateLabel = entry.getKey();
                List<MediaItem2> itemsList = entry.getValue();
                List<MaterialItem2> materialItems = new ArrayList<>();
                for (MediaItem2 item : itemsList) {
                    // The modified time, as a string, becomes the item's first field, and the file
                    // path fills both path slots.
                    materialItems.add(new MaterialItem2(String.valueOf(item.getModifiedTime()), 0, "", 0,
                            "", "", "", "", item.path,
                            true, item.path, ItemKind.IMAGE, 0));
                }
                DownloadRecord group = new DownloadRecord(gId++, dateLabel.toString(), "",
                        "", "", materialItems);
                groupItems.add(group);
            }
            reloadView.setPageItems(bucketId, groupItems, false);
        } else {
            // Create material items group
            List<MaterialItem2> photoGroup = new ArrayList<>();
            for (MediaItem2 item : items) {
                photoGroup.add(new MaterialItem2(String.valueOf(item.getModifiedTime()), 0, "", 0, "",
                        "", "", "", item.path,
                        true, item.path, ItemKind.IMAGE, 0));
            }
            // The whole bucket goes into one group with id 0 and an empty label.
            DownloadRecord group = new DownloadRecord(0, "", "",
                    "", "", photoGroup);
            groupItems.add(group);
            reloadView.setPageItems(bucketId, groupItems, false);
        }
    }
}
