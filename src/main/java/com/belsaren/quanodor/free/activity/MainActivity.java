/*
 * Builds the four tab fragments, attaches them all to one container, and lets TabFragmentSwitcher
 * show one at a time while the tab buttons mirror the selection. The radial "+" menu maps each
 * item's index to a route number and hands it to RouteDispatcher together with the launch source.
 * The "Me" tab at index 3 is swapped between its logged-in and logged-out fragment through
 * onAction, and it also gets event-bus events and can consume back presses. Module setup runs on
 * the first onCreate in the process only, and billing and the event bus are started at the end of
 * onCreate.
 */
package com.belsaren.quanodor.free.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import defPackage.AccountManager2;
import defPackage.ArtifactTabFragment;
import defPackage.BaseTabFragment;
import defPackage.DefaultNavigator;
import defPackage.HomeFragment;
import defPackage.RadialMenuView;
import defPackage.RegisterChoiceFragment;
import defPackage.TabKey;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import quanodor.AppInitializer;
import quanodor.BaseActivity;
import quanodor.BillingManager2;
import quanodor.EventBusHelper;
import quanodor.EditorFragmentFactory;
import quanodor.FeedFragment;
import quanodor.RouteDispatcher;
import quanodor.StringDecryptor;
import quanodor.TabFragmentSwitcher;

/**
 * Main screen: the home, materials, feed and "Me" tabs, and the "+" menu of shortcuts to camera, collage,
 * templates and editor.
 */
public final class MainActivity extends BaseActivity implements BaseTabFragment.Listener2, View.OnClickListener,
        EventBusHelper.EventTag {
    /**
     * Order matches the tabs list: button i selects fragment i, so both must change together.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_materials, R.id.main_tab_feed, R.id.main_tab_me};
    /**
     * Indexed by menu item position: camera gives 101, edit 104, template 105, collage 109; a menu
     * item without a matching route would index past the end of this array on click.
     */
    private static final int[] MENU_ROUTES = {101, 104, 105, 109};
    /**
     * Static, so it outlives recreated activities in the same process and AppInitializer.initAll
     * runs once per process.
     */
    private static boolean modulesStarted;

    private final ArrayList<Fragment> tabs = new ArrayList<>();
    private TabFragmentSwitcher switcher;
    private RadialMenuView menu;
    private String source;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra may be absent; null is replaced by an empty string wherever the source is
        // passed on.
        source = getIntent().getStringExtra(StringDecryptor.decrypt(""));
        if (!modulesStarted) {
            modulesStarted = true;
            AppInitializer.initAll(getApplicationContext());
        }

        tabs.addAll(Arrays.asList(new HomeFragment(), EditorFragmentFactory.newInstance(source != null ? source : ""),
                new FeedFragment(), createMeTab()));
        // After recreation the FragmentManager brings back the old fragments; removing them in the
        // same transaction that adds the new tabs keeps only the fresh four in the container.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        for (Fragment tab : tabs) {
            transaction.add(R.id.main_container, tab);
        }
        // commitNow attaches the tabs before the switcher is built and tab 0 is selected.
        transaction.commitNow();
        switcher = new TabFragmentSwitcher(getSupportFragmentManager(), tabs);
        for (int id : TAB_IDS) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0);

        menu = findViewById(R.id.main_menu);
        menu.setMenus(Arrays.asList(
                new TabKey(getString(R.string.main_menu_camera), R.drawable.main_menu_item),
                new TabKey(getString(R.string.main_menu_edit), R.drawable.main_menu_item),
                new TabKey(getString(R.string.main_menu_template), R.drawable.main_menu_item),
                new TabKey(getString(R.string.main_menu_collage), R.drawable.main_menu_item)));
        menu.setOnMenuClick(new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer index) {
                RouteDispatcher.dispatchRoute(MainActivity.this, MENU_ROUTES[index], source != null ? source : "");
                return Unit.INSTANCE;
            }
        });
        findViewById(R.id.main_tab_plus).setOnClickListener(this);

        // Posted to the container, so StartupRunnable runs later on the main thread rather than
        // inside onCreate.
        findViewById(R.id.main_container).post(StartupRunnable.INSTANCE);
        BillingManager2 billing = new BillingManager2(this);
        billing.setCallback(new MainBillingCallback());
        billing.connect();
        // Registered last and unregistered in onDestroy, so coded events reach the Me tab only
        // while the activity exists.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /** The app's coded events (likes, uploads, follows …) reach the "Me" tab. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBusHelper.CodedEvent event) {
        ((BaseTabFragment) tabs.get(3)).handleEvent(event);
    }

    private BaseTabFragment createMeTab() {
        // Chosen from the login state at the moment of the call; onAction calls this again to get
        // the fragment for the new state.
        BaseTabFragment me = AccountManager2.INSTANCE.isLoggedIn() ? new ArtifactTabFragment() : new RegisterChoiceFragment();
        me.setHandler(new DefaultNavigator());
        me.setListener(this);
        return me;
    }

    private void selectTab(int index) {
        switcher.selectTab(index);
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
    }

    @Override
    public void onClick(View view) {
        // The "+" button opens the menu instead of switching tabs.
        if (view.getId() == R.id.main_tab_plus) {
            menu.show();
            return;
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == view.getId()) {
                selectTab(i);
            }
        }
    }

    /** The "Me" tab asks for the other one: login when logged out, the user's page after login. */
    @Override
    public void onAction() {
        ((BaseTabFragment) tabs.get(3)).onClosed();
        Fragment me = createMeTab();
        // Allowing state loss lets the swap go through even if it runs after the activity's state
        // was saved.
        getSupportFragmentManager().beginTransaction().remove(tabs.get(3)).add(R.id.main_container, me)
                .commitNowAllowingStateLoss();
        // The list slot is replaced too, because events, back presses and results all look up
        // index 3.
        tabs.set(3, me);
        selectTab(3);
    }

    @Override
    public void onLoginCompleted() {
        onAction();
    }

    /** Pages a tab opens on this activity answer here (the materials tab's login, 9100): the tabs get the result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every tab gets every result, so each tab has to ignore request codes it did not start.
        for (Fragment tab : tabs) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only when the menu is closed and the Me tab reports it did not
        // handle the press.
        if (menu.isOpen()) {
            menu.close();
        } else if (!((BaseTabFragment) tabs.get(3)).isHandled()) {
            super.onBackPressed();
        }
    }
}
