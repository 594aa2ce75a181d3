/*
 * Builds the fallback filter that FilterRepository creates once through its lazy field and returns
 * whenever it has no downloaded filter to offer.
 */
package com.camera.lite.business.filter;

import com.belsaren.quanodor.free.lenovo.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import quanodor.StringDecryptor;

final class DefaultFilterFactory extends Lambda implements Function0 {
    public static final DefaultFilterFactory instance = new DefaultFilterFactory();

    DefaultFilterFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return createDefaultFilter();
    }

    public final Filter createDefaultFilter() {
        Filter filter = new Filter();
        // FilterRepository treats id 200070 as the default filter: createLoader and
        // createLoaderById return null for it, and mapLegacyFilterId leaves it unchanged.
        filter.filterId = 200070;
        filter.name = StringDecryptor.decrypt("");
        filter.folder = StringDecryptor.decrypt("");
        filter.category = R.drawable.res_original_bg;
        // State 0 also fails the createLoader state check, which requires 1.
        filter.state = 0;
        return filter;
    }
}
