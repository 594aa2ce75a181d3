// Stand-in for a StartApp SDK internal: an SDK event naming info-event categories.
package com.startapp.sdk.f.a;

import com.startapp.sdk.adsbase.infoevents.InfoEventCategory;

import java.util.List;

public class c_2 extends e {
    private final List<InfoEventCategory> categories;

    public c_2(List<InfoEventCategory> categories) {
        this.categories = categories;
    }

    public List<InfoEventCategory> a() {
        return categories;
    }
}
