// watermark: the editor stamps the app's logo into the bottom-right corner of every photo it saves.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ImageEditActivity2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class WatermarkTest {

    @Test
    public void savedPhotoCarriesTheLogoBottomRight() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(EditPhotoTest.picture(Color.GREEN));
        Bitmap saved = EditorDriver.save(editor);
        assertEquals(200, saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(100, 75));
        assertEquals(Color.GREEN, saved.getPixel(5, 145));
        // logo box: 18.75% of the short side wide, 2% margins (BitmapUtils.addWatermark)
        assertNotEquals(Color.GREEN, saved.getPixel(200 - 3 - 14, 150 - 3 - 6));
    }
}
