// Stand-in for a StartApp SDK internal (installed-apps sketch): the SECOND environment's provider.
package com.startapp.cache.provider;

import com.startapp.cache.codec.VersionedDecoder;
import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.sketch.SketchBuilder;

public class SecondProvider extends AbstractProvider {
    public SecondProvider() {
        super(Environment.SECOND, new ValueEncoder(), new VersionedDecoder(), new SketchBuilder(2L << 12, 3));
    }
}
