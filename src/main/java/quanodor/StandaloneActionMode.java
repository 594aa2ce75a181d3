/*
 * Implements an action mode whose title, subtitle and custom view live in a supplied
 * ActionBarContextView, while its MenuBuilder routes item selection back through this class to an
 * ActionModeCallback. invalidate() asks the callback to prepare the menu, and finish() notifies it
 * at most once. Menus are built and inflated with the bar view's context.
 */
package quanodor;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.ActionBarContextView;

import java.lang.ref.WeakReference;

/**
 * Action mode shown in an ActionBarContextView, with its own menu.
 */
public class StandaloneActionMode extends ActionBarHost implements MenuBuilder.Callback {

    private Context context;

    private ActionBarContextView actionBarView;

    private ActionModeCallback callback;

    private MenuBuilder menu;

    private boolean finished;

    private boolean titleOptional2;

    private WeakReference<View> customViewRef;

    public StandaloneActionMode(Context context, ActionBarContextView actionBarView,
                                ActionModeCallback callbacks, boolean isFloating) {
        this.context = context;
        this.actionBarView = actionBarView;
        this.callback = callbacks;
        // The menu uses the bar view's context with default show-as-action 1
        // (SHOW_AS_ACTION_IF_ROOM), and this instance registers as its callback so selections
        // reach onMenuItemSelected.
        this.menu = new MenuBuilder(actionBarView.getContext()).setDefaultShowAsAction(1);
        menu.setCallback(this);

        this.titleOptional2 = isFloating;
    }

    @Override
    public void setTitle(CharSequence title) {
        actionBarView.setTitle(title);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        actionBarView.setSubtitle(subtitle);
    }

    @Override
    public void setTitleRes(int resId) {
        // Resolves the string through the stored context, not the bar view's, then delegates to
        // setTitle.
        setTitle(context.getString(resId));
    }

    @Override
    public void setSubtitleRes(int resId) {
        setSubtitle(context.getString(resId));
    }

    @Override
    public void setTitleOptional(boolean optional) {
        // Records the flag in the base class and also passes it to the bar view.
        super.setTitleOptional(optional);
        actionBarView.setTitleOptional(optional);
    }

    @Override
    public boolean isTitleCustom() {
        return actionBarView.isTitleOptional();
    }

    @Override
    public void setCustomView(View view) {
        actionBarView.setCustomView(view);
        // Only a weak reference is kept, so getCustomView can return null once the view has been
        // garbage collected; passing null clears the reference.
        customViewRef = view != null ? new WeakReference<>(view) : null;
    }

    @Override
    public void invalidate() {
        callback.onPrepareMenu(this, menu);
    }

    @Override
    public void finish() {
        // The finished flag is set once and never cleared, so the accessibility event and
        // onModeFinished fire only on the first call.
        if (finished) {
            return;
        }
        finished = true;
        // 32 is AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, announcing the bar's state change to
        // accessibility services.
        actionBarView.sendAccessibilityEvent(32);
        callback.onModeFinished(this);
    }

    @Override
    public Menu getMenu() {
        return menu;
    }

    @Override
    public CharSequence getTitle() {
        return actionBarView.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return actionBarView.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return customViewRef != null ? customViewRef.get() : null;
    }

    @Override
    public MenuInflater getMenuInflater() {
        // A new inflater bound to the bar view's context is created on each call.
        return new SupportMenuInflater(actionBarView.getContext());
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder gVar, MenuItem menuItem) {
        return callback.onMenuItemClicked(this, menuItem);
    }

    @Override
    public void onMenuModeChange(MenuBuilder gVar) {
        // On a menu mode change the callback re-prepares the menu before the overflow menu is
        // shown.
        invalidate();
        actionBarView.showOverflowMenu();
    }
}
