/*
 * A process-wide singleton that caps concurrent downloads at five. add queues a request in
 * insertion order, and promotion moves requests into the active set in that order, preparing each
 * one, until five are active. onTaskFinished frees a slot, promotes more, and wakes threads
 * waiting on this object once both collections are empty.
 */
package defPackage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import quanodor.IdArray;

public class DownloadQueue {
    private static final DownloadQueue INSTANCE = new DownloadQueue();
    /**
     * Insertion order makes promotion first-in, first-out.
     */
    private final LinkedHashMap<Long, DownloadRequest> pendingTasks = new LinkedHashMap<>();
    private final IdArray<DownloadRequest> activeTasks = new IdArray<>();


    /**
     * 单例模式获取下载队列实例
     */
    static DownloadQueue getInstance() {
        return INSTANCE;
    }

    /**
     * 从等待队列中启动新任务，直到达到最大线程数
     */
    private synchronized void promoteWaitingTasks() {
        // Promoted ids are collected and removed after the loop, because removing from the map
        // while iterating its keys would throw ConcurrentModificationException.
        Iterator<Long> iterator = pendingTasks.keySet().iterator();
        ArrayList<Long> promotedIds = new ArrayList<>();

        // 当活动任务数小于最大线程数且还有等待任务时，启动新任务
        while (activeTasks.size() < 5 && iterator.hasNext()) {
            Long taskId = iterator.next();
            DownloadRequest task = pendingTasks.get(taskId);

            // Each request is prepared before it enters the active set.
            task.prepare();
            promotedIds.add(taskId);
            activeTasks.put(taskId, pendingTasks.get(taskId));
        }

        // 从等待队列中移除已启动的任务
        for (Long taskId : promotedIds) {
            pendingTasks.remove(taskId);
        }
    }

    /**
     * 添加新任务到队列
     */
    synchronized void add(DownloadRequest task) {
        // Ids already pending are ignored; only the pending map is checked here.
        if (!pendingTasks.containsKey(task.id)) {
            pendingTasks.put(task.id, task);
            promoteWaitingTasks();
        }
    }

    /**
     * 检查任务是否在队列中（包括等待和活动状态）
     */
    synchronized boolean contains(long taskId) {
        return pendingTasks.containsKey(taskId) || activeTasks.indexOfKey(taskId) >= 0;
    }

    /**
     * 任务完成时的回调处理
     */
    synchronized void onTaskFinished(long taskId) {
        activeTasks.remove(taskId);
        promoteWaitingTasks();

        // notifyAll is legal here because the synchronized method holds this object's monitor.
        if (activeTasks.size() == 0 && pendingTasks.size() == 0) {
            notifyAll();
        }
    }
}
