// Stand-in for the update SDK's update-check request under its obfuscated name (a TaskRequest).
package com.huawei.updatesdk.service.a;

import com.huawei.updatesdk.support.framework.task.bean.TaskRequest;

public class c_2 extends TaskRequest {
    public c_2(String method, String url, String body) {
        super(method, url, body);
    }
}
