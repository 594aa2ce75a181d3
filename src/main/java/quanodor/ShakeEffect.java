/*
 * Scene that runs the shader program from ShakeEffectTemplate; its scale uniform is set from the
 * constructor argument and can be changed later with setScale.
 */
package quanodor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class ShakeEffect extends Scene {

    static final KProperty[] delegatedProperties = {(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ShakeEffect.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    /**
     * The range object is built by ShakeRange on first access, not at construction.
     */
    private final Lazy range$delegate = LazyKt.lazy((Function0) ShakeRange.INSTANCE);

    public ShakeEffect(float scale) {
        super((ShaderUniforms) new ShakeEffectTemplate(), null, 2, null);
        setScale(scale);
    }

    public final void setScale(float scale) {
        UniformUploader.setUniform((ProgramHolder) this, (Object) Float.valueOf(scale), StringDecryptor.decrypt(""));
    }
}
