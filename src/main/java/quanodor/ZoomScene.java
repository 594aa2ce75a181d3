package quanodor;

public final class ZoomScene extends Scene {
    static final cfp[] delegatedProperties = {(cfp) cel.a(new cej(cel.a(ZoomScene.class), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt("")))};
    private final bzi zoomRange = bzj.a((ccu) DefaultRangeFactory.instance);

    public ZoomScene(float f) {
        super(new Settings2(), null, 2, null);
        setZoom(f);
    }

    public final void setZoom(float f) {
        UniformUploader.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }
}
