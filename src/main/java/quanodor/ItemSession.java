package quanodor;

public interface ItemSession extends Session {
    void reset();

    void setValue(int value);

    void apply();

    @Override
    default void save() {
    }

    @Override
    default void close() {
    }
}
