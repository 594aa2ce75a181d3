// preview photos full screen
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.FragmentHostActivity;
import defPackage.PreviewActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * the full-screen preview can't be reached from the app's start here: each entry (the camera's last-photo
 * thumbnail, a photo of the gallery) needs a photo that the media store lists, and every photo is dropped because
 * the MIME types it is matched against are hidden strings. This tests the preview's branch without photos: the empty
 * state starts hidden and the photo loader shows it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreviewTest {

    @Test
    public void previewWithoutPhotosShowsEmptyStateThatOpensTheCamera() throws Exception {
        ActivityController<PreviewActivity> controller = Robolectric.buildActivity(PreviewActivity.class).create();
        View empty = controller.get().findViewById(R.id.a3i);
        assertEquals(View.GONE, empty.getVisibility());
        PreviewActivity preview = controller.start().postCreate(null).resume().visible().get();
        AppDriver.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, empty.getVisibility());

        Thread.sleep(600);
        empty.performClick();
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals(FragmentHostActivity.class.getName(), next.getComponent().getClassName());
    }
}
