// add text: the text tool, the text editor screen and the text layer saved into the photo.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ImageEditActivity2;
import defPackage.PhotoEditView;
import defPackage.TextEditorActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * Each test opens the editor on a plain grey picture and tells whether text was drawn by counting
 * pixels that are no longer exactly grey.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class TextTest {
    /**
     * The colour of every test picture; changedPixels compares against it exactly, so any
     * antialiased edge pixel of the text counts as changed.
     */
    private static final int GREY = Color.rgb(100, 100, 100);

    /** Opens the text tool, types the text in the text editor screen and taps its done button. */
    static void writeText(ImageEditActivity2 editor, String text) throws Exception {
        // Chooses the text tool by its label, then presses add; settle lets posted work run so the
        // start of the text screen is recorded.
        EditorDriver.tool(editor, R.string.hn);
        EditorDriver.panel(editor, R.id.text_tool_add).performClick();
        EditorDriver.settle();
        // The text screen is not run by Robolectric on its own, so the test takes the intent the
        // editor started and builds that activity from it, keeping the editor's extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(TextEditorActivity.class.getName(), intent.getComponent().getClassName());
        Activity textEditor = Robolectric.buildActivity(TextEditorActivity.class, intent).setup().get();
        ((EditText) textEditor.findViewById(R.id.edit_text)).setText(text);
        Thread.sleep(600); // done ignores a tap within 500 ms of the last one, an earlier test's too (ClickThrottle)
        // Done is tapped only after the sleep above, so the throttle cannot swallow the tap.
        textEditor.findViewById(R.id.img_save).performClick();
        EditorDriver.settle();
        // The text screen's result is not delivered automatically; its code and data are copied
        // back to the editor under the original intent so the editor can match its request.
        ShadowActivity result = shadowOf(textEditor);
        shadowOf(editor).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        EditorDriver.settle();
    }

    /**
     * Scans the half-open box [left, right) by [top, bottom); for 50, 40, 150, 110 that is 100 by
     * 70, so 7000 pixels. A box with right <= left or bottom <= top counts 0.
     */
    static int changedPixels(Bitmap picture, int left, int top, int right, int bottom) {
        int changed = 0;
        for (int x = left; x < right; x++) {
            for (int y = top; y < bottom; y++) {
                if (picture.getPixel(x, y) != GREY) {
                    changed++;
                }
            }
        }
        return changed;
    }

    @Test
    public void textIsSavedIntoThePhoto() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(EditPhotoTest.picture(GREY));
        writeText(editor, "Hi");
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        // More than 50 of the 7000 centre pixels must change, while the top-left corner stays
        // grey, so the text is drawn in the middle and the picture is not simply recoloured.
        assertTrue(changedPixels(saved, 50, 40, 150, 110) > 50);
        assertEquals(GREY, saved.getPixel(5, 5));
    }

    @Test
    public void blankTextAddsNoLayer() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(EditPhotoTest.picture(GREY));
        writeText(editor, "   ");
        EditorDriver.confirm(editor);
        PhotoEditView photo = editor.findViewById(R.id.mk);
        // The background bitmap is read before any save, so the logo stamped at save time cannot
        // count; the box 0..200 by 0..150 covers the whole picture.
        assertEquals(0, changedPixels(photo.getBackgroundBitmap(), 0, 0, 200, 150));
        assertFalse(editor.findViewById(R.id.a85).isEnabled()); // nothing was added, so there is nothing to undo
    }

    @Test
    public void textTypedBeforeARotationIsStillSaved() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(EditPhotoTest.picture(GREY));
        // Same steps as writeText, but the controller is kept so the text screen can be recreated.
        EditorDriver.tool(editor, R.string.hn);
        EditorDriver.panel(editor, R.id.text_tool_add).performClick();
        EditorDriver.settle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<TextEditorActivity> controller = Robolectric.buildActivity(TextEditorActivity.class, intent).setup();
        ((EditText) controller.get().findViewById(R.id.edit_text)).setText("Hi");
        controller.recreate(); // the device is rotated
        // recreate replaces the activity instance, so the new one must be fetched; the old
        // reference no longer shows the screen.
        Activity textEditor = controller.get();
        Thread.sleep(600); // ClickThrottle
        textEditor.findViewById(R.id.img_save).performClick();
        EditorDriver.settle();
        // The result is read from the recreated instance, which must still hold the typed text.
        ShadowActivity result = shadowOf(textEditor);
        shadowOf(editor).receiveResult(intent, result.getResultCode(), result.getResultIntent());
        EditorDriver.settle();
        EditorDriver.confirm(editor);
        // The same centre box as in the first test, checked on the saved photo.
        assertTrue(changedPixels(EditorDriver.save(editor), 50, 40, 150, 110) > 50);
    }
}
