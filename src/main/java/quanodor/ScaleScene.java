/*
 * Scene backed by DefaultCurveConfig uniforms and the DEFAULT config, chosen by mask 2. It uploads
 * a scale value at construction, and on each resize call from Scene's draw path it uploads the
 * reciprocals of the target's width and height.
 */
package quanodor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ScaleScene extends Scene {
    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ScaleScene.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    /**
     * Built only on first access.
     */
    private final Lazy scaleRange = LazyKt.lazy((Function0) ScaleRangeFactory.instance);

    public final void setScale(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public ScaleScene(float f) {
        super(new DefaultCurveConfig(), null, 2, null);
        setScale(f);
    }

    @Override
    public void resize(int width, int height) {
        // A width of 800 uploads 0.00125. A zero width gives positive infinity rather than an
        // exception, because the division is done in float.
        UniformUploader.setUniform(this, Float.valueOf(1.0f / width), StringDecryptor.decrypt(""));
        UniformUploader.setUniform(this, Float.valueOf(1.0f / height), StringDecryptor.decrypt(""));
    }
}
