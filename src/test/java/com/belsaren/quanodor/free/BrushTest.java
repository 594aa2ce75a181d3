// blur, eraser, mosaic and graffiti brush: strokes on the photo, their eraser and undo, saved or not.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ImageEditActivity2;
import defPackage.PhotoEditView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics and a fixed 411x891 dp screen give the photo view a real size to drag across and
 * real pixels to read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class BrushTest {

    /** 200x150 in vertical stripes of red and blue, 2 px each */
    static Bitmap stripes() {
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 150; y++) {
                // x / 2 % 2 sets the stripes: x = 0 and 1 are red, 2 and 3 are blue, 4 and 5 are
                // red again; x = 100 gives 50 % 2 = 0, so red.
                picture.setPixel(x, y, x / 2 % 2 == 0 ? Color.RED : Color.BLUE);
            }
        }
        return picture;
    }

    static void strokeAcross(ImageEditActivity2 editor) throws Exception {
        View photo = editor.findViewById(R.id.mk);
        // The drag runs horizontally through the middle of the view, from 10% to 90% of its width,
        // so it passes the centre where the tests read pixel (100, 75).
        float y = photo.getHeight() / 2f;
        EditorDriver.drag(photo, photo.getWidth() * 0.1f, y, photo.getWidth() * 0.9f, y);
    }

    static void selectTab(ImageEditActivity2 editor, int index) throws Exception {
        ((ViewGroup) EditorDriver.panel(editor, R.id.g_)).getChildAt(index).performClick();
        EditorDriver.settle();
    }

    @Test
    public void graffitiStrokeIsSavedInTheBrushColour() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(stripes());
        EditorDriver.tool(editor, R.string.hg);
        strokeAcross(editor);
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        // The stroke at mid-height takes the first colour of R.array.g, while row 5, far above the
        // stroke, keeps the stripe's red at x = 100.
        assertEquals(editor.getResources().getIntArray(R.array.g)[0], saved.getPixel(100, 75));
        assertEquals(Color.RED, saved.getPixel(100, 5));
    }

    @Test
    public void mosaicStrokeBlendsTheStripes() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(stripes());
        EditorDriver.tool(editor, R.string.hk);
        strokeAcross(editor);
        EditorDriver.confirm(editor);
        int pixel = ((PhotoEditView) editor.findViewById(R.id.mk)).getBackgroundBitmap().getPixel(100, 75);
        // A mosaic cell mixes red and blue stripes, so both channels are above 40, whereas an
        // unchanged stripe pixel has one of the two channels at 0.
        assertTrue(Color.red(pixel) > 40 && Color.blue(pixel) > 40);
    }

    @Test
    public void erasedMosaicLeavesThePhoto() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(stripes());
        EditorDriver.tool(editor, R.string.hk);
        strokeAcross(editor);
        selectTab(editor, 1);
        strokeAcross(editor);
        EditorDriver.confirm(editor);
        // Erasing over the mosaic brings the photo back, so the centre pixel is again the stripe's
        // red.
        assertEquals(Color.RED, ((PhotoEditView) editor.findViewById(R.id.mk)).getBackgroundBitmap().getPixel(100, 75));
    }

    @Test
    public void undoTakesBackTheLastStrokeAndCancelDropsThemAll() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(stripes());
        PhotoEditView photo = editor.findViewById(R.id.mk);
        EditorDriver.tool(editor, R.string.hg);
        strokeAcross(editor);
        // R.id.a85 takes back the only stroke, so confirming leaves the centre red.
        editor.findViewById(R.id.a85).performClick();
        EditorDriver.settle();
        EditorDriver.confirm(editor);
        assertEquals(Color.RED, photo.getBackgroundBitmap().getPixel(100, 75));

        EditorDriver.tool(editor, R.string.hg);
        strokeAcross(editor);
        // Cancelling through R.id.iq drops the stroke that was not confirmed, and the photo stays
        // red.
        EditorDriver.panel(editor, R.id.iq).performClick();
        EditorDriver.settle();
        assertEquals(Color.RED, photo.getBackgroundBitmap().getPixel(100, 75));
        assertFalse(photo.hasLocalHistory()); // the strokes' layer is put away, not left over the photo
    }
}
