package quanodor;

final class SaturationRange extends cea implements ccu {
    public static final SaturationRange INSTANCE = new SaturationRange();

    SaturationRange() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRange();
    }

    public final LinearMap createRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 0.5f, 1.0f);
    }
}
