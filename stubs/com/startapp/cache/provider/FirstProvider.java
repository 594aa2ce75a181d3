// Stand-in for a StartApp SDK internal (installed-apps sketch): the FIRST environment's provider.
package com.startapp.cache.provider;

import com.startapp.cache.codec.VersionedDecoder;
import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.sketch.SketchBuilder;

public class FirstProvider extends AbstractProvider {
    public FirstProvider() {
        super(Environment.FIRST, new ValueEncoder(), new VersionedDecoder(), new SketchBuilder(1L << 12, 3));
    }
}
