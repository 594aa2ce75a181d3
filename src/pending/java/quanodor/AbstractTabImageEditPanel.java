package quanodor;

public abstract class AbstractTabImageEditPanel<T> extends BaseHolder<T> {
}
