// Stand-in for a class of the SDK copy that the first commit lacks: only the members the copy calls.
package com.huawei.hms.framework.network.grs;

public class ServiceMapParser {
    public static java.util.Map parse(String p0) {
        return null;
    }
}
