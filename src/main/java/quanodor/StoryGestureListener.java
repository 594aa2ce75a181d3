package quanodor;

/** Told when the user has scaled or moved the photo inside a story frame. */
public interface StoryGestureListener {
    void onImageScale();

    void onImageMove();
}
