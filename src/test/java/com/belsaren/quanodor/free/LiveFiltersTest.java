// live camera filters
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.lenovo.R;
import com.camera.lite.business.filter.FilterRepository;
import defPackage.CameraView;
import defPackage.FragmentHostActivity;
import defPackage.ScaleAndTapDetector;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * the camera's filter button opens the filter bar. Its list comes from the filter server, which is unreachable
 * here: the bar stays empty and the preview keeps the default filter. Then the rules of the filter list and of a
 * swipe over the preview.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraDevice.Lens.class, CameraDevice.GlThread.class})
public class LiveFiltersTest {

    @Test
    public void filterBarWithoutServerListsNothingAndKeepsDefaultFilter() throws Exception {
        // The camera here runs on the Lens and GlThread shadows named in the Config annotation,
        // and settle runs between the click and the checks.
        FragmentHostActivity camera = CameraDevice.openCamera();
        AppDriver.click(camera, R.id.h6);
        RecyclerView filters = camera.findViewById(R.id.h3);
        CameraDevice.settle();

        assertTrue(filters.isShown());
        // No filter list was received, so the adapter holds zero items.
        assertEquals(0, filters.getAdapter().getItemCount());
        CameraView preview = camera.findViewById(R.id.hc);
        // assertSame checks identity: the preview holds the repository's own default filter
        // object, not an equal copy.
        assertSame(FilterRepository.instance.getDefaultFilter(), preview.getSelectedFilter());
    }

    /** A finger swiped across the preview steps the filter once (a fling to the right), however far it goes. */
    @Test
    public void oneSwipeOverThePreviewFlingsOnce() {
        List<Integer> flings = new ArrayList<>();
        // Only onFling records anything; every other callback does nothing, and onTouchIntercept
        // returns false.
        ScaleAndTapDetector swipes = new ScaleAndTapDetector(RuntimeEnvironment.getApplication(), new ScaleAndTapDetector.Callback2() {
            public boolean onTouchIntercept(MotionEvent event) {
                return false;
            }

            public void onTap(int x, int y) {
            }

            public void onDown() {
            }

            public void onFling(int direction) {
                flings.add(direction);
            }

            public void onScroll(float offsetX, float offsetY) {
            }

            public void onScaleStateChanged(int scaleState, ScaleGestureDetector detector) {
            }
        });
        // All events share the down time t, and their event times step 10 ms apart.
        long t = SystemClock.uptimeMillis();
        swipes.handleTouch(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        // Five moves of 40 px each take x from 100 to 300 at a fixed y of 300: a 200 px drag in 50
        // ms, ending with the up event at x 300.
        for (int i = 1; i <= 5; i++) {
            swipes.handleTouch(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100 + i * 40, 300, 0));
        }
        swipes.handleTouch(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 300, 0));

        // A single fling with direction 1 after five moves: the detector reports the swipe once,
        // not once per move.
        assertEquals(Arrays.asList(1), flings);
    }

    @Test
    public void legacyFilterIdsMapToCurrentOnesWithoutCloudConfig() {
        // 200071 maps to 10000 and 200095 maps to 10024, the same offset of 190071 in both cases,
        // while 200096 comes back unchanged.
        assertEquals(10000, FilterRepository.instance.resolveFilterId(200071));
        assertEquals(10024, FilterRepository.instance.resolveFilterId(200095));
        assertEquals(200096, FilterRepository.instance.resolveFilterId(200096));
    }

    @Test
    public void withNoFilterDownloadedTheDefaultOneIsPicked() {
        // With nothing downloaded, the random pick returns the very object that getDefaultFilter
        // returns.
        assertSame(FilterRepository.instance.getDefaultFilter(), FilterRepository.instance.getRandomDownloadedFilter());
    }
}
