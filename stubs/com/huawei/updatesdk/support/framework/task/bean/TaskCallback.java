// Stand-in for the update SDK's request callback: the answer in the background, then on the main thread.
package com.huawei.updatesdk.support.framework.task.bean;

public interface TaskCallback {
    void onResultInBackground(TaskRequest request, TaskResult result);

    void onPostResult(TaskRequest request, TaskResult result);
}
