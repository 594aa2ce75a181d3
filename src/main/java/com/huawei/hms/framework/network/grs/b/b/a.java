/*
 * Analytics data record that starts with one fixed key/value entry, put in its constructor.
 */
package com.huawei.hms.framework.network.grs.b.b;

import com.huawei.hms.framework.common.hianalytics.HianalyticsBaseData;

import static quanodor.StringDecryptor.decrypt;

public class a extends HianalyticsBaseData {

    public static final String a = HianalyticsBaseData.class.getSimpleName();

    public a() {
        put(decrypt("") , decrypt(""));
    }
}
