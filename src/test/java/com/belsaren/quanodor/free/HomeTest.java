/*
 * Checks the home screen of MainActivity under Robolectric: the banner and list at start, the
 * screen each plus-menu shortcut starts, what back does while the menu is open, and a menu built
 * with a single shortcut. Each test starts MainActivity through AppDriver and runs queued work
 * with AppDriver.idle before it checks anything. Started screens are read through nextStarted,
 * which takes intents one at a time from the application shadow's queue.
 */
package com.belsaren.quanodor.free;

// Home screen: templates, banners and the "+" menu shortcuts.

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.FragmentHostActivity;
import defPackage.MainTabActivity;
import defPackage.PuzzleEditActivity;
import defPackage.RadialMenuView;
import defPackage.TabKey;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

    /**
     * Each call removes the intent it returns and gives null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsBanner() throws Exception {
        MainActivity main = AppDriver.startMain();
        assertTrue(main.findViewById(R.id.banner_view).isShown());
        // Exactly one child in the ad pager and one in the recycler view; these are counts of
        // child views, not of adapter items.
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.adv_pager)).getChildCount());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void eachPlusShortcutOpensItsScreen() throws Exception {
        MainActivity main = AppDriver.startMain();
        RadialMenuView menu = main.findViewById(R.id.main_menu);
        // Expected screen per menu child, by index: child 0 starts FragmentHostActivity, children
        // 1 and 2 both start MainTabActivity, and child 3 starts PuzzleEditActivity.
        Class<?>[] targets = {FragmentHostActivity.class, MainTabActivity.class, MainTabActivity.class,
                PuzzleEditActivity.class};
        for (int i = 0; i < targets.length; i++) {
            // The menu is reopened with the plus button before every shortcut, so each click
            // starts from the same open state.
            AppDriver.click(main, R.id.main_tab_plus);
            menu.getChildAt(i).performClick();
            AppDriver.idle();
            Intent started = nextStarted();
            // The shortcut index in each message names the child that failed.
            assertNotNull("shortcut " + i, started);
            assertEquals("shortcut " + i, targets[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void backClosesOpenPlusMenuBeforeLeaving() throws Exception {
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_plus);
        RadialMenuView menu = main.findViewById(R.id.main_menu);
        assertTrue(menu.isOpen());

        // After back and idle, the menu must be closed and the activity not finishing, so the
        // first back only closes the menu.
        main.onBackPressed();
        AppDriver.idle();

        assertFalse(menu.isOpen());
        assertFalse(main.isFinishing());
    }

    /** A "+" menu of a single shortcut opens and shows that shortcut. */
    @Test
    public void plusMenuOfOneShortcutOpens() throws Throwable {
        MainActivity main = AppDriver.startMain();
        // The menu is built by hand with a null attribute set and one TabKey, then added over the
        // content with MATCH_PARENT in both directions.
        RadialMenuView menu = new RadialMenuView(main, null);
        menu.setMenus(Collections.singletonList(new TabKey(main.getString(R.string.main_menu_camera), R.drawable.main_menu_item)));
        main.addContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menu.show();
        AppDriver.idle();

        View shortcut = menu.getChildAt(0);
        assertTrue(shortcut.isShown());
        // A positive width shows that the single shortcut was measured and laid out, not only made
        // visible.
        assertTrue(shortcut.getWidth() > 0);
    }
}
