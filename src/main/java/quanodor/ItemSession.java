package quanodor;

public interface ItemSession extends Session {
    void reset();

    void setValue(int value);

    void apply();

    /** a tool of the menu was tapped */
    void onItemClick(Holder holder);

    /** whether the current picture fills its frame (the zoom tool shows as on) */
    boolean isCurrentImageFitted();

    @Override
    default void save() {
    }

    @Override
    default void close() {
    }
}
