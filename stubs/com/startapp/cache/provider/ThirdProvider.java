// Stand-in for a StartApp SDK internal (installed-apps sketch): the THIRD environment's provider.
package com.startapp.cache.provider;

import com.startapp.cache.codec.VersionedDecoder;
import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.sketch.SketchBuilder;

public class ThirdProvider extends AbstractProvider {
    public ThirdProvider() {
        super(Environment.THIRD, new ValueEncoder(), new VersionedDecoder(), new SketchBuilder(3L << 12, 3));
    }
}
