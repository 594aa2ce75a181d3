package quanodor;

/** Click on a locked (paid) item: the listener offers the unlock first. */
public interface OnPayAdvanceClickListener<T> {
    void onPayAdvanceClick(int position, T item);
}
