package quanodor;

final class DefaultRangeFactory extends cea implements ccu {
    public static final DefaultRangeFactory instance = new DefaultRangeFactory();

    DefaultRangeFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        return createRange();
    }

    public final LinearMap createRange() {
        return LinearMapFactory.mapRange(0.0f, 100.0f, 0.0f, 2.0f);
    }
}
