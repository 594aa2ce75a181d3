// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.updatesdk.a.b.d;

public class b {
}
