// Stand-in for a StartApp SDK internal (installed-apps sketch): the FOURTH environment's provider.
package com.startapp.cache.provider;

import com.startapp.cache.codec.VersionedDecoder;
import com.startapp.cache.core.encoding.ValueEncoder;
import com.startapp.sketch.SketchBuilder;

public class FourthProvider extends AbstractProvider {
    public FourthProvider() {
        super(Environment.FOURTH, new ValueEncoder(), new VersionedDecoder(), new SketchBuilder(4L << 12, 3));
    }
}
