/*
 * Adds setters to LoadView for the title, call-to-action and description text shown with a native
 * ad.
 */
package quanodor;

public interface NativeLoadView extends LoadView {
  public abstract void setCallToAction(String callToAction);

  public abstract void setDescription(String description);

  public abstract void setTitle(String title);

}
