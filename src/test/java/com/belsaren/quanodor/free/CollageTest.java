// make a collage: the "+" menu opens the collage photo picker; the layouts offered for the chosen photos and the
// picker's rules (photo access, selection limit).
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ActivityLauncher;
import defPackage.EditPage;
import defPackage.MaterialLabel;
import defPackage.MediaItem;
import defPackage.Owner2;
import defPackage.PageFactory;
import defPackage.PermissionActivity;
import defPackage.PuzzleEditActivity;
import defPackage.RadialMenuView;
import defPackage.ResourceTabAdapter;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import quanodor.FreePuzzle;
import quanodor.GridPuzzle;

/**
 * Robolectric runs each test on a simulated Android. Native graphics mode gives real pixels, so
 * the PNG files written by photo() decode and the layouts' RectF bounds hold real numbers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    /** The "+" menu's fourth shortcut (route 109) opens the collage picker, which asks for access to the photos. */
    @Test
    public void plusMenuOpensTheCollagePickerWhichAsksForThePhotos() throws Exception {
        // The path follows a user: start the main screen, open the "+" menu, then tap the menu's
        // child at index 3, its fourth shortcut.
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_plus);
        ((RadialMenuView) main.findViewById(R.id.main_menu)).getChildAt(3).performClick();
        // The picker is taken as the activity that the shortcut tap started.
        PuzzleEditActivity picker = AppDriver.follow(PuzzleEditActivity.class);

        // Before any photo is chosen, the empty placeholder shows the select tip and the layout
        // list stays gone; the next asserts check both halves of that state.
        assertTrue(picker.findViewById(R.id.fl_empty_container).isShown());
        assertEquals(picker.getString(R.string.select_tip), ((TextView) picker.findViewById(R.id.tv_empty_desc)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.puzzle_list).getVisibility());
        // The permission screen is started for a result, so it is read from the shadow's queue of
        // results-expected starts; its request code must be 9000.
        ShadowActivity.IntentForResult ask = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(PermissionActivity.class.getName(), ask.intent.getComponent().getClassName());
        assertEquals(9000, ask.requestCode);
    }

    @Test
    public void refusedPhotoAccessClosesThePicker() {
        PuzzleEditActivity picker = openPicker();
        ShadowActivity.IntentForResult ask = shadowOf(picker).getNextStartedActivityForResult();

        // Answering that request with result code 9001 and no data must make the picker finish
        // itself.
        shadowOf(picker).receiveResult(ask.intent, 9001, null);

        assertTrue(picker.isFinishing());
    }

    /** Photos chosen in the picker (what its grid reports on a tap) are offered in every layout for that many photos. */
    @Test
    public void choosingAndDroppingPhotosUpdatesTheOfferedLayouts() throws Exception {
        PuzzleEditActivity picker = openPicker();
        RecyclerView layouts = picker.findViewById(R.id.puzzle_list);
        // photo() writes a real PNG for each item, so the picker gets files it can decode; each
        // MediaItem gets its own path and number.
        MediaItem first = new MediaItem(photo("a.png"), 1);

        // The grid's tap is simulated by calling onItemSelected directly, with the item's position
        // as the second argument.
        picker.onItemSelected(first, 0);
        picker.onItemSelected(new MediaItem(photo("b.png"), 2), 1);
        // The layout list may update later, so its count is polled: two photos must give exactly
        // as many entries as PageFactory.createAllPages(2) builds.
        waitFor(() -> layouts.getAdapter().getItemCount() == PageFactory.createAllPages(2).size());
        assertTrue(layouts.isShown());
        assertEquals(View.GONE, picker.findViewById(R.id.fl_empty_container).getVisibility());

        // Dropping the first photo leaves one chosen, so the list must shrink to the count of
        // one-photo layouts.
        picker.onItemDeselected(first, 0);
        waitFor(() -> layouts.getAdapter().getItemCount() == PageFactory.createAllPages(1).size());
    }

    @Test
    public void selectionStopsAtTheLimitAndDeselectingFreesASlot() {
        // The adapter is driven with no activity. Its listener records each callback as a string,
        // so the order of all events is compared in one assert.
        ResourceTabAdapter adapter = new ResourceTabAdapter();
        List<String> events = new ArrayList<>();
        adapter.setListener(new ResourceTabAdapter.OnItemSelectListener() {
            @Override
            public void onItemDeselected(MediaItem item, int position) {
                events.add("-" + item.getPath());
            }

            @Override
            public void onItemSelected(MediaItem item, int position) {
                events.add("+" + item.getPath());
            }

            @Override
            public void onMaxReached() {
                events.add("max");
            }
        });
        // With a limit of 2, a third selection must be refused and reported through onMaxReached
        // instead of onItemSelected.
        adapter.setMaxSelect(2);
        // The three items are put in the adapter's cache under key "0", which the selectItem(0, n)
        // calls below address by position n.
        ResourceTabAdapter.getCache(adapter).put("0",
                new ArrayList<Object>(Arrays.asList(new MediaItem("a", 1), new MediaItem("b", 2), new MediaItem("c", 3))));

        // Trace: a is selected (+a), then b (+b); c is refused at the limit (max); a tapped again
        // is deselected (-a), freeing a slot, so c is then accepted (+c).
        adapter.selectItem(0, 0);
        adapter.selectItem(0, 1);
        adapter.selectItem(0, 2);
        adapter.selectItem(0, 0);
        adapter.selectItem(0, 2);

        assertEquals(Arrays.asList("+a", "+b", "max", "-a", "+c"), events);
    }

    /** Each photo folder the picker finds gets a tab made of the whole tab layout, titled with the folder's name. */
    @Test
    public void eachPhotoFolderGetsATabLayoutWithItsName() {
        PuzzleEditActivity picker = openPicker();
        // One folder with the name "Camera"; the assert expects that name as the tab title.
        MaterialLabel camera = new MaterialLabel();
        camera.setName("Camera");
        camera.setLabel("1");
        ResourceTabAdapter adapter = new ResourceTabAdapter();
        adapter.setItems(Arrays.asList(camera));
        Owner2 folders = picker.findViewById(R.id.photo_display);
        // The view gets the picker's fragment manager before the adapter whose single item should
        // yield one tab.
        folders.setFragmentManager(picker.getSupportFragmentManager());
        folders.setEditDisplayAdapter(adapter);

        // tabs() searches the view tree because the TabLayout sits somewhere inside Owner2. Tab
        // 0's custom view carries the title, and its second title view must stay gone.
        View tab = tabs(folders).getTabAt(0).getCustomView();
        assertEquals("Camera", ((TextView) tab.findViewById(R.id.tv_tab_item_title)).getText().toString());
        assertEquals(View.GONE, tab.findViewById(R.id.tv_tab_mission_item_title).getVisibility());
    }

    /**
     * Each layout the picker offers for n photos has n pieces, and the collage editor rebuilds the one tapped from
     * what the picker hands on (slanted or straight, photo count, theme).
     */
    @Test
    public void everyOfferedLayoutHasOnePiecePerPhotoAndTheEditorRebuildsIt() {
        for (int photos = 1; photos <= 9; photos++) {
            List<EditPage> offered = PageFactory.createAllPages(photos);
            // An empty list would let the inner loop pass without checking anything, so each photo
            // count from 1 to 9 must offer at least one layout.
            assertFalse(offered.isEmpty());
            for (EditPage layout : offered) {
                assertEquals(photos, layout.size());
                // Every offered layout, FreePuzzle ones included, is cast to GridPuzzle; its type
                // index is the theme passed on to createPage.
                int theme = ((GridPuzzle) layout).getTypeIndex();
                // createPage gets 0 for a FreePuzzle layout and 1 for any other, then the photo
                // count and theme, matching what the picker hands on.
                EditPage rebuilt = PageFactory.createPage(layout instanceof FreePuzzle ? 0 : 1, photos, theme);
                assertEquals(photos, rebuilt.size());
                // Both pages are laid out in the same 100x100 frame, so the pieces' bounds can be
                // compared exactly, piece by piece in index order.
                layout.setBounds(new RectF(0, 0, 100, 100));
                rebuilt.setBounds(new RectF(0, 0, 100, 100));
                for (int i = 0; i < photos; i++) {
                    assertEquals(layout.getItemAt(i).getBounds(), rebuilt.getItemAt(i).getBounds());
                }
            }
        }
    }

    @Test
    public void straightLayoutsFillTheFrameWithoutOverlap() {
        for (int photos = 1; photos <= 9; photos++) {
            for (EditPage layout : PageFactory.createAllPages(photos)) {
                // FreePuzzle layouts are skipped; only the other layouts must tile the frame.
                if (layout instanceof FreePuzzle) {
                    continue;
                }
                // A frame that is not square, 90x120, exposes pieces sized as if the frame were
                // square.
                layout.setBounds(new RectF(0, 0, 90, 120));
                // The pieces' areas are summed and compared with 90 * 120 = 10800. A gap or an
                // overlap changes the sum unless the two cancel exactly.
                float covered = 0;
                for (int i = 0; i < layout.size(); i++) {
                    RectF piece = layout.getItemAt(i).getBounds();
                    covered += piece.width() * piece.height();
                }
                // The layout's name is the failure message, so a failing layout is identified; the
                // tolerance of 1 absorbs float rounding.
                assertEquals(layout.getName(), 90f * 120f, covered, 1f);
            }
        }
    }

    /** The collage picker as the app's own launcher opens it. */
    private static PuzzleEditActivity openPicker() {
        // A bare Activity hosts the launcher call. The intent that startEditor starts is read from
        // the host's shadow, and that same intent creates the picker with its full lifecycle.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityLauncher.startEditor(host, "");
        return Robolectric.buildActivity(PuzzleEditActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /**
     * Depth-first search. It returns the view itself if it is a TabLayout, otherwise the first
     * TabLayout among its descendants in child order, or null if there is none.
     */
    private static TabLayout tabs(View view) {
        if (view instanceof TabLayout) {
            return (TabLayout) view;
        }
        // For a view that is neither a TabLayout nor a ViewGroup the loop condition fails at once,
        // so the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TabLayout found = tabs(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Writes a blank 40x30 PNG under this name in the app's cache directory and returns its path;
     * a second call with the same name overwrites the file.
     */
    private static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * The condition is checked again after waiting, so the test fails at this point if it still
     * does not hold.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        AppDriver.waitFor(condition);
        assertTrue(condition.getAsBoolean());
    }
}
