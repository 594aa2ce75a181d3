package quanodor;

final class TintRange extends cea implements ccu {
    public static final TintRange INSTANCE = new TintRange();

    TintRange() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRange();
    }

    public final LinearMap createRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 0.0f, 1.0f);
    }
}
