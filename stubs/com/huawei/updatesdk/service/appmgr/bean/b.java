// Stand-in for the update SDK's answer to its update check (service/d/a/b registers it); its own fields are not known.
package com.huawei.updatesdk.service.appmgr.bean;

import com.huawei.updatesdk.support.framework.task.bean.TaskResult;

public class b extends TaskResult {
}
