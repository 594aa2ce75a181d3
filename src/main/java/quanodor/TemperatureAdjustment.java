/*
 * Scene over a RangeConfig program whose temperature and tint are uploaded as float uniforms, with
 * temperature set first and tint second in the constructor. Temperature is converted to an offset
 * around 5000 before upload, while tint is sent as given.
 */
package quanodor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class TemperatureAdjustment extends Scene {
    private final Lazy temperatureRange$delegate = LazyKt.lazy(TemperatureRange.INSTANCE);
    private final Lazy tintRange$delegate = LazyKt.lazy(TintRange.INSTANCE);
    static final KProperty[] delegates = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TemperatureAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))), (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(TemperatureAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    public final void setTemperature(float f) {
        float f2;
        // Below 5000 the slope is 0.0004, otherwise 0.00006: 4250 gives -750 × 0.0004 = -0.3, 5000
        // gives 0, and 5750 gives 750 × 0.00006 = 0.045, so values on either side of 5000 scale
        // differently.
        if (f < 5000.0f) {
            f2 = 0.0004f;
        } else {
            f2 = 6.0E-5f;
        }
        UniformUploader.setUniform(this, Float.valueOf((f - 5000.0f) * f2), StringDecryptor.decrypt(""));
    }

    public final void setTint(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public TemperatureAdjustment(float f, float f2) {
        super(new RangeConfig(), null, 2, null);
        setTemperature(f);
        setTint(f2);
    }
}
