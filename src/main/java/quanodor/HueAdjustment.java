/*
 * Scene over an ExposurePreset program whose hue and saturation are pushed as float uniforms
 * through UniformUploader. The constructor sets both only after the base Scene is built, so each
 * new instance uploads its two starting values, and later setter calls overwrite them. Two range
 * mappings are held as lazy values.
 */
package quanodor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class HueAdjustment extends Scene {
    /**
     * Built by HueRange on first access only.
     */
    private final Lazy hueRange$delegate = LazyKt.lazy(HueRange.INSTANCE);
    private final Lazy saturationRange$delegate = LazyKt.lazy(SaturationRange.INSTANCE);
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HueAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(HueAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    public final void setHue(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public final void setSaturation(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public HueAdjustment(float f, float f2) {
        super(new ExposurePreset(), null, 2, null);
        setHue(f);
        setSaturation(f2);
    }
}
