// live camera filters
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.lenovo.R;
import com.camera.lite.business.filter.FilterRepository;
import defPackage.CameraView;
import defPackage.FragmentHostActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * the camera's filter button opens the filter bar. Its list comes from the filter server, which is unreachable
 * here: the bar stays empty and the preview keeps the default filter. Then the rules of the filter list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraDevice.Lens.class, CameraDevice.GlThread.class})
public class LiveFiltersTest {

    @Test
    public void filterBarWithoutServerListsNothingAndKeepsDefaultFilter() throws Exception {
        FragmentHostActivity camera = CameraDevice.openCamera();
        AppDriver.click(camera, R.id.h6);
        RecyclerView filters = camera.findViewById(R.id.h3);
        CameraDevice.settle();

        assertTrue(filters.isShown());
        assertEquals(0, filters.getAdapter().getItemCount());
        CameraView preview = camera.findViewById(R.id.hc);
        assertSame(FilterRepository.instance.getDefaultFilter(), preview.getSelectedFilter());
    }

    @Test
    public void legacyFilterIdsMapToCurrentOnesWithoutCloudConfig() {
        assertEquals(10000, FilterRepository.instance.resolveFilterId(200071));
        assertEquals(10024, FilterRepository.instance.resolveFilterId(200095));
        assertEquals(200096, FilterRepository.instance.resolveFilterId(200096));
    }

    @Test
    public void withNoFilterDownloadedTheDefaultOneIsPicked() {
        assertSame(FilterRepository.instance.getDefaultFilter(), FilterRepository.instance.getRandomDownloadedFilter());
    }
}
