package defPackage;

/** A carousel listener that is told when a page comes into view. */
public abstract class SliderAdapter implements CarouselListener {
    public abstract void onItemShow(int position, Object data);

    @Override
    public void onItemSelected(int position, Object data) {
        onItemShow(position, data);
    }
}
