package quanodor;

/** Told which layer the sticker canvas is handling after a layer event. */
public interface HandlingListener {
    void onHandling(Layer layer);
}
