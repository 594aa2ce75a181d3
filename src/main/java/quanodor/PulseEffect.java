package quanodor;

public final class PulseEffect extends Scene {

    static final KProperty[] delegatedProperties = {(KProperty) Reflection.a(new PropertyReference1Impl(Reflection.a(PulseEffect.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    private final Lazy range$delegate = LazyKt.lazy((Function0) PulseRange.INSTANCE);

    public PulseEffect(float scale) {
        super((ShaderUniforms) new PulseEffectTemplate(), null, 2, null);
        setScale(scale);
    }

    public final void setScale(float scale) {
        UniformUploader.setUniform((ProgramHolder) this, (Object) Float.valueOf(scale), StringDecryptor.decrypt(""));
    }

}
