/*
 * FragmentActivity that hides the platform action bar on creation and can tint the status bar with
 * a resource through SystemBarTintManager; preferences resolve through the application context.
 */
package quanodor;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentActivity;

public class NoActionBarActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        // getActionBar returns null when the window has no action bar, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    protected void showMessage(int resId) {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarVisible(true);

        // A failure from setStatusBarResource is swallowed, and showMessage returns normally.
        try {
            mTintManager.setStatusBarResource(resId);
        } catch (Exception ignore) {
        }
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getApplicationContext().getSharedPreferences(name, mode);
    }
}
