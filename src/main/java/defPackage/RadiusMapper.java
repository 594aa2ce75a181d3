package defPackage;

/** Maps a value of one range to a radius of another (through the unit range 0..1). */
public final class RadiusMapper {
    private final float minValue;
    private final float maxValue;
    private final float minRadius;
    private final float maxRadius;

    public RadiusMapper(float minValue, float maxValue, float minRadius, float maxRadius) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.minRadius = minRadius;
        this.maxRadius = maxRadius;
    }

    public float toUnit(float value) {
        float unit = (value - minValue) / (maxValue - minValue);
        return Math.max(0f, Math.min(1f, unit));
    }

    public float fromUnit(float unit) {
        return minRadius + (maxRadius - minRadius) * unit;
    }
}
