// Stand-in for the GRS SDK's request base: a() server index, b() callback, c() URL, d() context, e() user-agent part.
package com.huawei.hms.framework.network.grs.task;

import android.content.Context;

public abstract class b_2 {
    private final String url;
    private final int index;
    private final a_2 callback;
    private final Context context;
    private final String agentPart;

    protected b_2(String url, int index, a_2 callback, Context context, String agentPart) {
        this.url = url;
        this.index = index;
        this.callback = callback;
        this.context = context;
        this.agentPart = agentPart;
    }

    public int a() {
        return index;
    }

    public a_2 b() {
        return callback;
    }

    public String c() {
        return url;
    }

    public Context d() {
        return context;
    }

    public String e() {
        return agentPart;
    }
}
