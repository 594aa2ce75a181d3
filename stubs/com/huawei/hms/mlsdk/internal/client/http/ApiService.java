// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.mlsdk.internal.client.http;

public class ApiService {
    public ApiService(retrofit2.Retrofit p0) {
    }
    public ApiService() {
    }
}
