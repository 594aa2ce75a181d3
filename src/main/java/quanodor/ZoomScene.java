/*
 * Scene that draws with a new Settings2 uniforms object and the DEFAULT config, chosen by mask 2.
 * It uploads its zoom value as a uniform at construction and on each setZoom call.
 */
package quanodor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ZoomScene extends Scene {
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ZoomScene.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    /**
     * Kotlin's lazy builds the DefaultRangeFactory map once, on first access, with synchronized
     * initialization.
     */
    private final Lazy zoomRange = LazyKt.lazy((Function0) DefaultRangeFactory.instance);

    public ZoomScene(float f) {
        super(new Settings2(), null, 2, null);
        setZoom(f);
    }

    public final void setZoom(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }
}
