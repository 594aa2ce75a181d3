package quanodor;

public final class ScaleScene extends Scene {
    static final cfp[] delegatedProperties = {(cfp) cel.a(new cej(cel.a(ScaleScene.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    private final bzi scaleRange = bzj.a((ccu) ScaleRangeFactory.instance);

    public final void setScale(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public ScaleScene(float f) {
        super(new DefaultCurveConfig(), null, 2, null);
        setScale(f);
    }

    @Override
    public void resize(int width, int height) {
        UniformUploader.setUniform(this, Float.valueOf(1.0f / width), StringDecryptor.decrypt(""));
        UniformUploader.setUniform(this, Float.valueOf(1.0f / height), StringDecryptor.decrypt(""));
    }
}
