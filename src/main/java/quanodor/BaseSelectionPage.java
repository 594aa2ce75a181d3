package quanodor;

public abstract class BaseSelectionPage<T> extends BaseFragment2<T> {

    /** shows the page's current selection */
    public abstract void updateView();
}
