// browse the gallery and pick photos
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import com.google.android.material.tabs.TabLayout;
import defPackage.FragmentHostActivity;
import defPackage.MainTabActivity;
import defPackage.PhotoGridFragment;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import quanodor.PhotoSelection;

/**
 * the "+" menu's edit item (route 104) opens the gallery picker on its photo grid, with its photo, album and camera tabs;
 * Done hands the picked photos back. (Photos of the media store are not listed: the MIME types they are matched
 * against are hidden strings.) Then the rules of the selection.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {

    /**
     * Runs before and after each test because getInstance returns one shared selection, which
     * would otherwise carry picks from one test into the next.
     */
    @Before
    @After
    public void clearSelection() {
        PhotoSelection.getInstance().reset();
    }

    @Test
    public void editEntryOpensGalleryAndDoneReturnsThePicks() throws Exception {
        // The plus button opens the menu, its second child (index 1) is clicked, and
        // AppDriver.follow returns the MainTabActivity that click led to.
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_plus);
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(1).performClick();
        AppDriver.idle();
        MainTabActivity gallery = AppDriver.follow(MainTabActivity.class);

        TabLayout tabs = gallery.findViewById(R.id.afh);
        // Three tabs with the first selected and a shown PhotoGridFragment as the first fragment:
        // the picker opens on its photo grid.
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(gallery.getSupportFragmentManager().getFragments().get(0) instanceof PhotoGridFragment);
        assertTrue(gallery.getSupportFragmentManager().getFragments().get(0).getView().isShown());
        AppDriver.click(gallery, R.id.no_photo_layout); // no photo is listed: its empty area opens the camera
        // shadowOf(gallery) reads the intents this activity started, so the camera intent is taken
        // from the gallery itself.
        assertEquals(FragmentHostActivity.class.getName(), shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());

        // Thread.sleep lets real wall-clock time pass; it does not advance the Robolectric looper
        // clock.
        Thread.sleep(600);
        // No photo is listed to tap, so the pick goes straight into the shared selection, and the
        // result must carry exactly this path.
        PhotoSelection.getInstance().addPath("/a.jpg");
        AppDriver.click(gallery, R.id.oj);
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result carries the picks as a string ArrayList extra holding only the one path added
        // above.
        assertEquals(Arrays.asList("/a.jpg"), shadowOf(gallery).getResultIntent().getStringArrayListExtra(""));
    }

    @Test
    public void selectionStopsAtItsLimitAndKeepsEachPhotoOnce() {
        PhotoSelection selection = PhotoSelection.getInstance();
        List<Integer> counts = new ArrayList<>();
        selection.addListener(counts::add);
        selection.setLimit(2);

        selection.addPath("/a.jpg");
        // A duplicate path changes nothing: the listener is not called and the size stays 1, so
        // hasRoom is still true under the limit of 2.
        selection.addPath("/a.jpg");
        assertTrue(selection.hasRoom());
        selection.addPath("/b.jpg");
        assertFalse(selection.hasRoom());
        selection.removePath("/a.jpg");
        assertTrue(selection.hasRoom());
        // One listener call per real change, each with the new size: 1 after /a.jpg, 2 after
        // /b.jpg and 1 after the removal.
        assertEquals(Arrays.asList(1, 2, 1), counts);
        assertEquals(Arrays.asList("/b.jpg"), selection.getPaths());
    }

    @Test
    public void selectionDropsPhotosDeletedMeanwhile() throws Exception {
        PhotoSelection selection = PhotoSelection.getInstance();
        // createTempFile makes a real file, so removeMissing keeps that path and drops the .gone
        // path, which was never created.
        File kept = File.createTempFile("kept", ".jpg");
        selection.addPaths(Arrays.asList(kept.getPath(), kept.getPath() + ".gone"));

        // removeMissing reports whether it removed anything: true on the first pass, false on a
        // second pass when nothing is left to drop.
        assertTrue(selection.removeMissing());
        assertEquals(Arrays.asList(kept.getPath()), selection.getPaths());
        assertFalse(selection.removeMissing());
    }
}
