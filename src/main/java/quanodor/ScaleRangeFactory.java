package quanodor;

final class ScaleRangeFactory extends cea implements ccu {
    public static final ScaleRangeFactory instance = new ScaleRangeFactory();

    ScaleRangeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createScale();
    }

    public final LinearMap createScale() {
        float f = 100;
        return LinearMapFactory.mapRange(0.0f, f, -2.0f, 2.0f);
    }
}
