// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.service.d.a2;

public interface a {
    Object a();
    Object c();
    Object getAdSessionStatePublisher();
}
