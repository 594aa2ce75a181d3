package quanodor;

public abstract class BaseSelectionPage<T> extends BaseFragment2<T> {
}
