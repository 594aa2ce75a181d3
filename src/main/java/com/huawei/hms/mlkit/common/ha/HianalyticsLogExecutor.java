/*
 * Sets up analytics reporting for two slots, 0 and 1, then routes events and report requests to
 * both. executeInitialize builds two configurations from the first list entry, wraps them in a bo
 * that it stores in bs.a(), and fills fields of ab.a().b. Context registration in bm and the
 * session block in bn run only on the first call that reaches them, while later calls still
 * replace the bo held by bs.a().
 */
package com.huawei.hms.mlkit.common.ha;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.mlkit.crypto.ab;
import com.huawei.hms.mlkit.crypto.ad;
import com.huawei.hms.mlkit.o.as;
import com.huawei.hms.mlkit.o.bc;
import com.huawei.hms.mlkit.o.bf;
import com.huawei.hms.mlkit.o.bh;
import com.huawei.hms.mlkit.crypto.bm;
import com.huawei.hms.mlkit.crypto.bn;
import com.huawei.hms.mlkit.crypto.bo;
import com.huawei.hms.mlkit.crypto.bq;
import com.huawei.hms.mlkit.crypto.br;
import com.huawei.hms.mlkit.crypto.bs;
import com.huawei.hms.mlkit.crypto.d;
import com.huawei.hms.mlkit.o.m;
import com.huawei.hms.mlkit.o.q;
import com.huawei.hms.mlkit.crypto.y;

import java.util.LinkedHashMap;
import java.util.List;

import quanodor.StringDecryptor;

public class HianalyticsLogExecutor {
    private static final int MAINT_TYPE = 1;

    private static final int OPERATE_TYPE = 0;

    private static final String TAG = StringDecryptor.decrypt("");

    /**
     * Created eagerly when the class loads; HianalyticsOnReportTask calls into it. The field is
     * public and not final, so reassigning it changes which object the task uses.
     */
    public static volatile HianalyticsLogExecutor INSTANCE = new HianalyticsLogExecutor();

    /**
     * Returns false only when context or list is null or the list is empty. Any other input
     * returns true, even when configured.c is null and all registration below is skipped. Only
     * list.get(0) is read, so extra entries have no effect.
     */
    public boolean executeInitialize(Context context, List<String> list) {
        if (context == null || list == null || list.isEmpty()) {
            HaLog.e(TAG, StringDecryptor.decrypt(""));
            return false;
        }
        as.a();
        br.a builder = new br.a(context);
        as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        builder.a.g.a = false;
        builder.b.g.a = false;
        as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        builder.a.m = false;
        builder.b.m = false;
        // Slots 0 and 1 both get the first list entry, and later steps use the builder that these
        // chained calls return.
        br.a configured = builder.a(0, list.get(0)).a(1, list.get(0));
        String configValue = StringDecryptor.decrypt("");
        as.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        // configValue goes into both configurations only when m.a accepts it under the given rule;
        // otherwise p keeps what the builder set.
        if (m.a(StringDecryptor.decrypt(""), configValue, StringDecryptor.decrypt(""))) {
            configured.a.p = configValue;
            configured.b.p = configValue;
        }
        if (configured.c == null) {
            as.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            bo reportInstance = new bo(StringDecryptor.decrypt(""));
            // The pairing is crossed: the ad built from configured.a goes into reportInstance.b.b,
            // and the one from configured.b goes into reportInstance.b.a. Keep that mapping when
            // editing either side.
            ad firstConfig = new ad(configured.a);
            as.b(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt("")).append(reportInstance.a).toString());
            reportInstance.b.b = firstConfig;
            ad secondConfig = new ad(configured.b);
            as.b(StringDecryptor.decrypt(""),
                    new StringBuilder(StringDecryptor.decrypt("")).append(reportInstance.a).toString());
            reportInstance.b.a = secondConfig;
            bm contextHolder = bm.a();
            Context appContext = configured.c;
            Object lock = bm.a;
            // The application context is registered only once
            register: {
                synchronized (lock) {
                    if (contextHolder.b != null) {
                        as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                        break register;
                    }
                    contextHolder.b = appContext;
                }
                ab.a().b.o = contextHolder.b;
                ab.a().b.f = appContext.getPackageName();
                bf holder = bf.a();
                if (holder.a_10 == null) {
                    holder.a_10 = appContext;
                }
            }
            bn sessionHolder = bn.a();
            Context sessionContext = configured.c;
            // Everything inside runs only while sessionHolder.a is null, so only the first call
            // that gets here does this work.
            synchronized (sessionHolder.b_3) {
                if (sessionHolder.a == null) {
                    sessionHolder.a = sessionContext;
                    d.a().a = sessionContext;
                    String currentValue = y.a(sessionContext);
                    ab.a().b.i = currentValue;
                    String logTag;
                    String logMessage;
                    if (q.a().b()) {
                        // The old value is read before the current one is saved under the same
                        // keys, so storedValue is what an earlier run stored. For example, stored
                        // A and current B sets j to A, logs, and calls d.a().a with A. Stored A
                        // and current A does neither extra step. An empty stored value only logs.
                        String storedValue = bc.b(sessionContext, StringDecryptor.decrypt(""),
                                StringDecryptor.decrypt(""), "");
                        bc.a(sessionContext, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
                                currentValue);
                        ab.a().b.j = storedValue;
                        if (!TextUtils.isEmpty(storedValue)) {
                            if (!storedValue.equals(currentValue)) {
                                as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                                d.a().a("", StringDecryptor.decrypt(""), storedValue);
                            }
                        } else {
                            logTag = StringDecryptor.decrypt("");
                            logMessage = StringDecryptor.decrypt("");
                            as.b(logTag, logMessage);
                        }
                    } else {
                        logTag = StringDecryptor.decrypt("");
                        logMessage = StringDecryptor.decrypt("");
                        as.b(logTag, logMessage);
                    }
                    ab.a().b.a = bh.a(StringDecryptor.decrypt(""), "");
                }
            }
            // This is replaced on every call that reaches this branch, unlike the once-only
            // registrations above.
            bs.a().b = reportInstance;
            bm registered = bm.a();
            String packageValue = configured.d;
            as.b(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            if (registered.b == null) {
                as.c(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            } else {
                String checkName = StringDecryptor.decrypt("");
                String checkRule = StringDecryptor.decrypt("");
                String packageName = registered.b.getPackageName();
                // packageValue falls back to the registered context's package name when
                // configured.d is empty or fails the m.a check. For example, an empty configured.d
                // stores that package name in ab.a().b.g.
                if (TextUtils.isEmpty(packageValue)) {
                    as.c(StringDecryptor.decrypt(""),
                            StringDecryptor.decrypt("").concat(String.valueOf(checkName)));
                    packageValue = packageName;
                } else if (!m.a(checkName, packageValue, checkRule)) {
                    packageValue = packageName;
                }
                ab.a().b.g = packageValue;
            }
        }
        HaLog.i(TAG, StringDecryptor.decrypt(""));
        return true;
    }

    /**
     * Sends the same event name and map instance to slot 0, then slot 1.
     */
    public void executeOnEvent(String str, LinkedHashMap<String, String> linkedHashMap) {
        bq.a(0, str, linkedHashMap);
        bq.a(1, str, linkedHashMap);
    }

    /**
     * Delegates directly to bq.a() with no slot argument; HianalyticsOnReportTask invokes it on
     * each timer run.
     */
    public void executeOnReport() {
        bq.a();
    }
}
