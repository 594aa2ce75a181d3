// Stand-in for a StartApp SDK internal: an SDK event with a label and its parameters.
package com.startapp.sdk.f.a;

import java.util.Map;

public class b extends e {
    private final String label;
    private final Map<String, String> params;

    public b(String label, Map<String, String> params) {
        this.label = label;
        this.params = params;
    }

    public String a() {
        return label;
    }

    public Map<String, String> b() {
        return params;
    }
}
