package quanodor;

public final class HueAdjustment extends Scene {
    private final bzi hueRange$delegate = bzj.a(HueRange.INSTANCE);
    private final bzi saturationRange$delegate = bzj.a(SaturationRange.INSTANCE);
    static final cfp[] delegates = {(cfp) cel.a(new cej(cel.a(HueAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))), (cfp) cel.a(new cej(cel.a(HueAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    public final void setHue(float f) {
        ProgramHolder.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public final void setSaturation(float f) {
        ProgramHolder.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public HueAdjustment(float f, float f2) {
        super(new ExposurePreset(), null, 2, null);
        setHue(f);
        setSaturation(f2);
    }
}
