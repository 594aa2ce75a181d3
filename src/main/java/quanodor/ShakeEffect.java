package quanodor;

public final class ShakeEffect extends Scene {

    static final KProperty[] delegatedProperties = {(KProperty) Reflection.a(new PropertyReference1Impl(Reflection.a(ShakeEffect.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
    private final Lazy range$delegate = LazyKt.lazy((Function0) ShakeRange.INSTANCE);

    public ShakeEffect(float scale) {
        super((ShaderUniforms) new ShakeEffectTemplate(), null, 2, null);
        setScale(scale);
    }

    public final void setScale(float scale) {
        UniformUploader.setUniform((ProgramHolder) this, (Object) Float.valueOf(scale), StringDecryptor.decrypt(""));
    }
}
