package quanodor;

public abstract class AbstractStoryEditBoard<T> extends BaseHolder<T> {
}
