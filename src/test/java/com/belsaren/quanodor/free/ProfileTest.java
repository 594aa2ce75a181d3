// profile: the crop that the profile's avatar and cover photos go through (the profile page isn't reached).
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.melberio.ui.view.CropPhotoActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import quanodor.StringDecryptor;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    /** The cover crop of a wide photo is a centred 16:9 band of its full height. */
    @Test
    public void coverCropOfAWidePhotoIsA16To9Band() throws Exception {
        Bitmap wide = Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888);
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropPhotoActivity.class)
                .setData(Uri.fromFile(EditorDriver.photo(wide)))
                .putExtra(StringDecryptor.decrypt(""), 1); // as ProfileCenterActivity asks for the cover
        CropPhotoActivity page = Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(page).getResultIntent().getData().getPath());
        assertEquals(177, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }
}
