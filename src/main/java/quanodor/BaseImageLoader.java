package quanodor;

/** The image loader an ad platform fetches its pictures with (a {@link BaseAdLoader}). */
public abstract class BaseImageLoader extends BaseAdLoader {
}
