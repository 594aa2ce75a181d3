// Stand-in for the update SDK's request callback under its obfuscated name (a TaskCallback).
package com.huawei.updatesdk.a.b.d.a;

import com.huawei.updatesdk.support.framework.task.bean.TaskCallback;

public interface a extends TaskCallback {
}
