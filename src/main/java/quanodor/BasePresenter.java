/*
 * Keeps the view a presenter reports to and gives empty default load hooks that subclasses
 * override. setView attaches a view and detachView clears it, so results that arrive later must
 * check getView for null.
 */
package quanodor;

public abstract class BasePresenter<T extends LoadView> {
  private boolean ready;

  public final boolean getReady() {
    return ready;
  }
  private T view;

  protected final T getView() {
    return view;
  }


  public final void setView(T view) {
    this.view = view;
  }

  public final void detachView() {
    view = (T)null;
  }

  public void fetch() {

  }

  public void load(int adType, int adFormat) {

  }

  public void loadPage(int adType, int adFormat, int pageIndex, boolean cached) {

  }

  public void refresh(int adType, int adFormat, boolean cached) {

  }
}
