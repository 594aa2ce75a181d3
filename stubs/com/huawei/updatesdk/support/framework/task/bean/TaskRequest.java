// Stand-in for the update SDK's server request: its method (the answer type's name), URL and body.
package com.huawei.updatesdk.support.framework.task.bean;

public class TaskRequest {
    private final String method;
    private final String url;
    private final String body;

    public TaskRequest(String method, String url, String body) {
        this.method = method;
        this.url = url;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
