/*
 * Describes a contextual bar that shows a title, subtitle or custom view above a menu, and leaves
 * how each is shown to subclasses. An ActionModeCallback receives the host itself at menu
 * creation, before each menu refresh, on item clicks and when the mode finishes. The base class
 * itself only stores a free tag object and a title-optional flag.
 */
package quanodor;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionBarHost {
  public interface ActionModeCallback {
    boolean onCreateMenu(ActionBarHost mode, Menu menu);

    boolean onPrepareMenu(ActionBarHost mode, Menu menu);

    boolean onMenuItemClicked(ActionBarHost mode, MenuItem item);

    void onModeFinished(ActionBarHost mode);
  }

  private boolean titleOptional;
  private Object tag;

  public void setTag(Object obj) {
    tag = obj;
  }

  public Object getTag() {
    return tag;
  }

  public void setTitleOptional(boolean titleOptional) {
    this.titleOptional = titleOptional;
  }

  public boolean isTitleOptional() {
    return titleOptional;
  }

  public abstract void setTitle(CharSequence title);

  public abstract void setTitleRes(int resId);

  public abstract void setSubtitle(CharSequence subtitle);

  public abstract void setSubtitleRes(int resId);

  public abstract void setCustomView(View view);

  /**
   * Subclasses that show a custom title override this; the base class reports false.
   */
  public boolean isTitleCustom() {
    return false;
  }

  public abstract CharSequence getTitle();

  public abstract CharSequence getSubtitle();

  public abstract View getCustomView();

  public abstract MenuInflater getMenuInflater();

  public abstract void invalidate();

  public abstract void finish();

  public abstract Menu getMenu();
}
