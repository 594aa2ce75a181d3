/*
 * Picks a random material, downloads it and reports the outcome to one static listener, using only
 * static shared state. state is 1 while a pick runs, 2 when it ends normally (with or without a
 * result) and 3 on a load or download error. startRandomDownload either replays an undelivered
 * result or starts a pick. With ImpressionInfo, viewId 7 picks a random subgroup and viewId 8 uses
 * info.depth as the group; without it, one of the first three type-0 groups is used. Each path
 * picks a random item, picks again while it is already saved, and hands it to downloadTemplate.
 */
package quanodor;

import android.content.Context;
import android.os.Build;

import com.okdownload.DownloadInfo;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.store.database.CacheEntry2;
import com.belsaren.quanodor.free.store.database.StoreAccessor;

import java.util.List;
import java.util.Random;
import java.util.SplittableRandom;

// 随机下载素材，完成后回调
public class RandomTemplateDownloader {

    /**
     * Read by startRandomDownload as an in-flight guard and passed to the listener; only 1 blocks
     * a new start.
     */
    private static int state;
    private static RandomDownloadListener listener;
    /**
     * Set only in downloadTemplate; cleared by reset or by a start that has ImpressionInfo.
     */
    private static MaterialItem2 result; // 下载的值
    private static int resultGroupId; // 子分组的 id
    /**
     * True once the stored result has been handed to a listener, so each result is replayed at
     * most once.
     */
    private static boolean notified;
    /**
     * Counts consecutive picks that hit already-saved items; at 5 the search stops and the counter
     * resets, and downloadTemplate also resets it.
     */
    private static int retryCount;

    public static int getResultGroupId() {
        return resultGroupId;
    }

    public static void setListener(RandomDownloadListener inst) {
        listener = inst;
    }

    // 重置状态
    public static void reset() {
        // resultGroupId and retryCount keep their values across reset.
        state = 0;
        listener = null;
        result = null;
        notified = false;
    }

    public static MaterialItem2 getResult() {
        return result;
    }

    public interface RandomDownloadListener {
        void onRandomDownloadResult(int state, int groupId, MaterialItem2 item);
    }

    public static void startRandomDownload(Context context) {
        // ImpressionInfo from StateHolder forces a fresh pick by dropping the previous result and
        // its delivered flag.
        ImpressionInfo info = StateHolder.getSecond();
        // 有入口信息时清空上次的结果
        if (info != null) {
            result = null;
            notified = false;
        }

        // A finished result not yet delivered is handed over instead of starting another download;
        // with no listener set, it stays pending and the call still returns.
        if (!notified && result != null) {
            if (listener != null) {
                // 把下载好的素材反馈到外部
                listener.onRandomDownloadResult(state, resultGroupId, result);
                notified = true;
            }
            return;
        }

        // 正在随机下载
        if (state == 1) {
            return;
        }

        // Set before any asynchronous load starts, so the guard above holds until a callback moves
        // the state to 2 or 3.
        state = 1;

        if (info != null) {
            // viewId 7 loads the first page for info.width and info.height and picks a subgroup;
            // viewId 8 downloads directly from the group in info.depth; any other viewId starts
            // nothing.
            if (7 == info.viewId) {
                // 获取素材子分组
                final int width = info.width;
                final int height = info.height;
                final boolean shouldReport = true;
                ItemLoader2.INSTANCE.loadFirstPage(context, width, height, shouldReport, new ResultCallback3<List<CategoryTree>>() {
                    @Override
                    public void onResult(List<CategoryTree> list, boolean canGetInternet) {
                        if (list != null && list.size() > 0) {
                            CategoryTree subgroup = null;
                            int count = list.size();
                            // 随机选择一个启动
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                // SplittableRandom is used from API level N onward and
                                // java.util.Random before it; both return an index from 0 to
                                // count-1.
                                subgroup = list.get(new SplittableRandom().nextInt(count));
                            } else {
                                subgroup = list.get(new Random().nextInt(count));
                            }

                            // 开始下载子分组中的素材（id 是子分组的id）
                            resultGroupId = subgroup.getId();
                            downloadRandomTemplate(context, info.width, info.height, resultGroupId);
                        } else {
                            notifyFailure();
                        }
                    }

                    @Override
                    public void onError(ResultCode resultCode) {
                        notifyFailure();
                    }
                });

            } else if (8 == info.viewId) {
                resultGroupId = info.depth;
                downloadRandomTemplate(context, info.width, info.height, info.depth);
            }
            // With ImpressionInfo present, the type-0 group path below is never taken.
            return;
        }

        // 从前三个分组中随机选一个
        ItemLoader2.INSTANCE.loadByType(context, 0, new ResultCallback3<List<CategoryTree>>() {
            @Override
            public void onResult(List<CategoryTree> list, boolean canGetInternet) {
                if (list != null && !list.isEmpty()) {
                    int count = list.size();
                    // Limits the pick to the first three groups: 5 groups give an index from 0 to
                    // 2, and 2 groups an index from 0 to 1.
                    count = (count > 3 ? 3 : count);

                    // 随机选择一个启动
                    int groupId = 0;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        groupId = list.get(new SplittableRandom().nextInt(count)).getId();
                    } else {
                        groupId = list.get(new Random().nextInt(count)).getId();
                    }

                    downloadRandomFromGroup(context, groupId);
                } else {
                    // An empty group list ends the pick with state 2 and whatever result currently
                    // holds, which is null after a fresh start.
                    state = 2;
                    if (listener != null) {
                        listener.onRandomDownloadResult(state, resultGroupId, result);
                    }
                }
            }

            @Override
            public void onError(ResultCode resultCode) {
                notifyFailure();
            }
        });
    }

    // 从分组中随机选取素材并下载
    private static void downloadRandomFromGroup(Context context, int groupId) {
        // After five retries the counter resets and the failure is reported with state 3.
        if (retryCount >= 5) {
            retryCount = 0;
            notifyFailure();
            return;
        }

        ResultCallback3<List<DownloadRecord>> videoCallback = new ResultCallback3<List<DownloadRecord>>() {
            @Override
            public void onResult(List<DownloadRecord> list, boolean canGetInternet) {
                if (list != null && !list.isEmpty()) {
                    int count = list.size();

                    List<MaterialItem2> itemList = null;
                    int index = 0;
                    // 获取素材组的模板列表
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        SplittableRandom generator = new SplittableRandom();
                        index = generator.nextInt(count);
                        itemList = list.get(index).getMaterials();
                    } else {
                        Random generator = new Random();
                        index = generator.nextInt(count);
                        itemList = list.get(index).getMaterials();
                    }

                    // When the randomly chosen record has a null material list, the first record
                    // with a non-empty list is used instead.
                    if (itemList == null) {
                        for (int i = 0; i < list.size(); i++) {
                            itemList = list.get(i).getMaterials();
                            if (itemList != null && itemList.size() > 0) {
                                break;
                            }
                        }
                    }

                    if (itemList == null) {
                        state = 2;
                        if (listener != null) {
                            listener.onRandomDownloadResult(state, resultGroupId, result);
                        }
                    } else {
                        count = itemList.size();
                        int r;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            SplittableRandom generator = new SplittableRandom();
                            r = generator.nextInt(count);
                        } else {
                            Random generator = new Random();
                            r = generator.nextInt(count);
                        }
                        MaterialItem2 itemTemplate = itemList.get(r);
                        // An item with a positive status whose local path SaveState already
                        // contains is not downloaded again; a new pick is made from the same group
                        // and counted as a retry.
                        if (itemTemplate.getStatus() > 0 && SaveState.instance.contains(itemTemplate.getLocalPath())) {
                            downloadRandomFromGroup(context, groupId);
                            retryCount++;
                        } else {
                            // resultGroupId is set only once a usable item is found, so it names
                            // the group actually downloaded from.
                            resultGroupId = groupId;
                            downloadTemplate(context, itemTemplate);
                        }
                    }
                } else {
                    state = 2;
                    if (listener != null) {
                        listener.onRandomDownloadResult(state, resultGroupId, result);
                    }
                }
            }

            @Override
            public void onError(ResultCode resultCode) {
                notifyFailure();
            }
        };
        final int depth = 0;
        final int lowerBound = 7;
        final int upperBound = 0;
        ItemLoader2.INSTANCE.loadVideos(context, depth, groupId, lowerBound, upperBound, videoCallback);
    }

    /**
     * 下载随机的一个素材
     */
    private static void downloadRandomTemplate(Context context, final int width, final int height, int groupId) {
        // At five retries this path resets the counter and shows a toast without calling the
        // listener.
        if (retryCount >= 5) {
            retryCount = 0;
            ToastUtils.showToastResource(context, R.string.v_);
            return;
        }
        ItemLoader2.INSTANCE.loadMedia(context, width, height, groupId, 0, 80, false, true, new ResultCallback3<List<MaterialItem2>>() {
            @Override
            public void onResult(List<MaterialItem2> list, boolean canGetInternet) {
                if (list == null || list.isEmpty()) {
                    state = 2;
                    if (listener != null) {
                        listener.onRandomDownloadResult(state, resultGroupId, result);
                    }
                } else {
                    int size = list.size();
                    int idx;

                    // 随机选择一个
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        SplittableRandom generator = new SplittableRandom();
                        idx = generator.nextInt(size);
                    } else {
                        Random generator = new Random();
                        idx = generator.nextInt(size);
                    }

                    MaterialItem2 item = list.get(idx);
                    // Same skip rule as in downloadRandomFromGroup: an already-saved item triggers
                    // a new pick with the same size and group.
                    if (item.getStatus() > 0 && SaveState.instance.contains(item.getLocalPath())) {
                        downloadRandomTemplate(context, width, height, groupId);
                        retryCount++;
                    } else {
                        downloadTemplate(context, item);
                    }
                }
            }

            @Override
            public void onError(ResultCode resultCode) {
                notifyFailure();
            }
        });
    }

   // 下载素材，已缓存时直接使用本地路径
    private static void downloadTemplate(Context context, final MaterialItem2 template) {
        // Reaching a download resets the retry counter, so the next search starts from zero.
        retryCount = 0;
        CacheEntry2 data = StoreAccessor.INSTANCE.findEntry(context, template.getLocalPath());
        // A store entry for the item's local path skips the download: its extra value becomes the
        // summary, the result is recorded, and it is delivered at once with state 2.
        if (data != null) {
            // 如果已经缓存素材，可直接取得本地路径地址
            state = 2;
            template.setVip(true);
            template.setSummary(data.getExtra()); // 指定本地路径
            result = template;
            MaterialRecorder.INSTANCE.record(result);
            if (listener != null) {
                listener.onRandomDownloadResult(state, resultGroupId, result);
            }
            return;
        }

        // 素材缓存目录
        final String categoryPath = StringDecryptor.decrypt("");

        // 开始下载
        new MaterialDownloadManager().startDownload(context, template, categoryPath, new DownloadListener2() {
            @Override
            public void onComplete(String filePath) {
                // 存储下载地址
                template.setVip(true);
                template.setSummary(filePath);
                result = template;

                state = 2;
                // 记录下载结果
                MaterialRecorder.INSTANCE.record(result);
                if (listener != null) {
                    listener.onRandomDownloadResult(state, resultGroupId, result);
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(DownloadInfo info) {
                state = 3;
                if (listener != null) {
                    listener.onRandomDownloadResult(state, resultGroupId, result);
                }
            }
        });
    }

    /**
     * Shared error exit: sets state 3 and passes the current group id and result to the listener,
     * if there is one.
     */
    private static void notifyFailure() {
        state = 3;
        if (listener != null) {
            listener.onRandomDownloadResult(state, resultGroupId, result);
        }
    }
}
