package quanodor;

public final class TemperatureAdjustment extends Scene {
    private final bzi temperatureRange$delegate = bzj.a(TemperatureRange.INSTANCE);
    private final bzi tintRange$delegate = bzj.a(TintRange.INSTANCE);
    static final cfp[] delegates = {(cfp) cel.a(new cej(cel.a(TemperatureAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""))), (cfp) cel.a(new cej(cel.a(TemperatureAdjustment.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};

    public final void setTemperature(float f) {
        float f2;
        if (f < 5000.0f) {
            f2 = 0.0004f;
        } else {
            f2 = 6.0E-5f;
        }
        ProgramHolder.setUniform(this, Float.valueOf((f - 5000.0f) * f2), StringDecryptor.decrypt(""));
    }

    public final void setTint(float f) {
        ProgramHolder.setUniform(this, Float.valueOf(f), StringDecryptor.decrypt(""));
    }

    public TemperatureAdjustment(float f, float f2) {
        super(new RangeConfig(), null, 2, null);
        setTemperature(f);
        setTint(f2);
    }
}
