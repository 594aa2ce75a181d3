// crop, rotate and cut-out: the editor's crop ratios, quarter turn, the cut-out's missing segmentation model and its outline's alpha.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.AlphaMaskBuilder;
import defPackage.ImageEditActivity2;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifiers fix a 411x891 dp screen, so the editor's panels and photo view have a stable size
 * for the touch coordinates below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class CropRotateCutoutTest {

    /** 200x150, left half red, right half blue */
    static Bitmap picture() {
        // Filled blue, then the left 100 columns painted red: x 0..99 is red and x 100..199 is
        // blue, in all 150 rows.
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(picture).drawRect(0, 0, 100, 150, red);
        return picture;
    }

    @Test
    public void squareCropIsSaved() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture());
        EditorDriver.tool(editor, R.string.fh);
        Thread.sleep(600); // the tab ignores a tap within 500 ms of the last one, an earlier test's too (ClickThrottle)
        EditorDriver.panel(editor, R.id.kk).performClick();
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        // A square cut from a 200x150 picture can be at most 150 on a side, the full height.
        assertEquals(150, saved.getWidth());
        assertEquals(150, saved.getHeight());
    }

    @Test
    public void quarterTurnPutsTheLeftSideOnTop() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture());
        EditorDriver.tool(editor, R.string.a18);
        EditorDriver.panel(editor, R.id.rotate_tool_turn).performClick();
        EditorDriver.settle();
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        // A quarter turn of 200x150 gives 150x200. In the middle column, red must show 2 px below
        // the top edge and blue 3 px above the bottom.
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, 2));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() / 2, saved.getHeight() - 3));
    }

    @Test
    public void sliderTurnStillCoversTheCorners() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture());
        EditorDriver.tool(editor, R.string.a18);
        View slider = EditorDriver.panel(editor, R.id.ach);
        // Drags the slider from its centre to three quarters of its width, along its middle line.
        EditorDriver.drag(slider, slider.getWidth() / 2f, slider.getHeight() / 2f, slider.getWidth() * 0.75f, slider.getHeight() / 2f);
        View photo = editor.findViewById(R.id.image_view_crop); // the finger-up on the picture wraps it round the crop
        EditorDriver.drag(photo, photo.getWidth() / 2f, photo.getHeight() / 2f, photo.getWidth() / 2f, photo.getHeight() / 2f);
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        // Probes 5 px inside the top corners. Red at the left and blue at the right show that the
        // turned picture still fills the crop there.
        assertEquals(Color.RED, saved.getPixel(5, 5));
        assertEquals(Color.BLUE, saved.getPixel(saved.getWidth() - 6, 5));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, 5)); // turned right: the red half reaches past the middle at the top
    }

    @Test
    public void mirrorSwapsTheSides() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture());
        EditorDriver.tool(editor, R.string.a18);
        EditorDriver.panel(editor, R.id.rotate_tool_flip_h).performClick();
        EditorDriver.settle();
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        // In the middle row, y 75, the mirrored picture is blue at x 5 and red at x 195, the
        // reverse of picture().
        assertEquals(Color.BLUE, saved.getPixel(5, 75));
        assertEquals(Color.RED, saved.getPixel(195, 75));
    }

    @Test
    public void cutOutWithoutASegmentationModelSaysNoPersonFound() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture());
        EditorDriver.tool(editor, R.string.bu);
        // The tool reports through a toast, and the tool menu with id ga stays visible.
        assertEquals(editor.getString(R.string.p2), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.ga).getVisibility());
    }

    /** The cut-out's outline reads each pixel's alpha as 0..255: an opaque pixel is 255, not -1. */
    @Test
    public void outlineReadsAnOpaquePixelsAlphaAs255() {
        AlphaMaskBuilder outline = new AlphaMaskBuilder(10); // as BackgroundLayerBuilder.detectEdges makes it
        outline.loadPixels(picture());
        // Pixel (5,5) lies in the red area, which is fully opaque.
        assertEquals(255, outline.alphaAt(5, 5));
    }
}
