// edit a photo (adjust, curves, filters): from the gallery's hand-over to the saved photo.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import com.belsaren.quanodor.free.lenovo.R;
import androidx.recyclerview.widget.RecyclerView;
import defPackage.CacheType;
import defPackage.DownloadItem;
import defPackage.ImageEditActivity2;
import defPackage.PackCache;
import defPackage.PhotoEditView;
import defPackage.PlainItemHolder;
import defPackage.SpiralAdapter;
import defPackage.SpiralListView;
import defPackage.StateLayout;
import defPackage.ToneCurveView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import quanodor.Vec2;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class EditPhotoTest {
    private static final int GREY = Color.rgb(100, 100, 100);

    static Bitmap picture(int color) {
        Bitmap picture = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        return picture;
    }

    static int brightness(Bitmap picture) {
        int pixel = picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2);
        return Color.red(pixel) + Color.green(pixel) + Color.blue(pixel);
    }

    @Test
    public void adjustedPhotoIsSaved() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.ao);
        EditorDriver.drag(EditorDriver.panel(editor, R.id.dq), 300, 10, 100, 10);
        EditorDriver.confirm(editor);
        Bitmap saved = EditorDriver.save(editor);
        assertEquals(200, saved.getWidth());
        assertTrue(brightness(saved) > 300 + 30);
    }

    @Test
    public void raisedToneCurveBrightensTheMidTones() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.fq);
        View curve = EditorDriver.panel(editor, R.id.ahh);
        EditorDriver.drag(curve, curve.getWidth() / 2f, curve.getHeight() / 2f, curve.getWidth() / 2f, curve.getHeight() / 5f);
        EditorDriver.confirm(editor);
        assertTrue(brightness(EditorDriver.save(editor)) > 300 + 30);
    }

    /** The tone curve opened again after a confirmed drag starts from the straight line: its two end points. */
    @Test
    public void reopenedToneCurveStartsFromItsTwoEndPoints() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.fq);
        ToneCurveView curve = (ToneCurveView) EditorDriver.panel(editor, R.id.ahh);
        EditorDriver.drag(curve, curve.getWidth() / 2f, curve.getHeight() / 2f, curve.getWidth() / 2f, curve.getHeight() / 5f);
        EditorDriver.confirm(editor);
        EditorDriver.tool(editor, R.string.fq); // the panel's curve is reset as it opens (CurveEditorView.reset)
        Vec2[] points = curve.getCurvePointList();
        assertEquals(2, points.length);
        assertEquals(0f, points[0].getX(), 0f);
        assertEquals(255f, points[1].getY(), 0f);
    }

    @Test
    public void cancelledAdjustLeavesThePhotoAndUndoTakesBackAConfirmedOne() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        PhotoEditView photo = editor.findViewById(R.id.mk);
        EditorDriver.tool(editor, R.string.ao);
        EditorDriver.drag(EditorDriver.panel(editor, R.id.dq), 300, 10, 100, 10);
        EditorDriver.panel(editor, R.id.iq).performClick();
        EditorDriver.settle();
        assertEquals(300, brightness(photo.getBackgroundBitmap()));
        assertEquals(View.GONE, editor.findViewById(R.id.pu).getVisibility()); // the adjusted preview is taken away

        EditorDriver.tool(editor, R.string.ao);
        EditorDriver.drag(EditorDriver.panel(editor, R.id.dq), 300, 10, 100, 10);
        EditorDriver.confirm(editor);
        assertTrue(brightness(photo.getBackgroundBitmap()) > 330);
        editor.findViewById(R.id.a85).performClick();
        EditorDriver.settle();
        assertEquals(300, brightness(photo.getBackgroundBitmap()));
    }

    @Test
    public void filterPanelShowsNoPackWithoutNetwork() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.im);
        StateLayout state = (StateLayout) EditorDriver.panel(editor, R.id.np);
        // no list and no cache: ERROR, or EMPTY where a time stored under the same hidden pref key passes for a fresh cache
        assertTrue(state.isShown());
        assertTrue(state.getLayoutState() == StateLayout.LayoutState.ERROR
                || state.getLayoutState() == StateLayout.LayoutState.EMPTY);
    }

    @Test
    public void editorWithoutAPhotoRefusesItsTools() throws Exception {
        // as the app hands over today: the path is lost under the hidden extra key
        Intent intent = EditorDriver.handOver(picture(GREY));
        ImageEditActivity2 editor = Robolectric.buildActivity(ImageEditActivity2.class, intent).setup().get();
        EditorDriver.tool(editor, R.string.ao);
        assertEquals(editor.getString(R.string.uk), ShadowToast.getTextOfLatestToast());
        editor.findViewById(R.id.a_o).performClick();
        EditorDriver.settle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .noneMatch(sent -> sent.getData() != null));
        assertNull(ShadowDialog.getLatestDialog()); // the save does not start: no "saving" dialog
    }

    /** The spiral panel's list is of a kind the pack cache sorts into packs and the list's adapter draws. */
    @Test
    public void spiralPanelListIsAKindItsPacksAndAdapterKnow() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.hm);
        SpiralListView spiral = (SpiralListView) EditorDriver.panel(editor, R.id.adc);
        LinkedHashMap<String, List<DownloadItem>> packs = new LinkedHashMap<>();
        packs.put("pack", new ArrayList<>());
        assertEquals(Arrays.asList("pack"), PackCache.INSTANCE.getPackNames(spiral.getMResourceType(), packs));
        RecyclerView list = spiral.findViewById(R.id.a_h);
        SpiralAdapter adapter = (SpiralAdapter) list.getAdapter();
        adapter.setMode(spiral.getMResourceType()); // as the list sets it when its packs arrive
        assertTrue(adapter.onCreateViewHolder(list, 0).itemView != null);
    }

    /** The spiral tool's view, drawn with the photo and no spiral picked yet, gives back the layer it opens. */
    @Test
    public void spiralViewWithoutAPickRestoresItsLayer() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.hm);
        Canvas canvas = new Canvas(picture(GREY));
        editor.findViewById(R.id.spiral).draw(canvas);
        assertEquals(1, canvas.getSaveCount());
    }

    /** A plain list item rebound to the "none" item (no icon name) drops the download mark and progress bar it had. */
    @Test
    public void plainSpiralItemReboundToTheNoneItemDropsItsMarks() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        EditorDriver.tool(editor, R.string.hm);
        RecyclerView list = EditorDriver.panel(editor, R.id.adc).findViewById(R.id.a_h);
        SpiralAdapter adapter = (SpiralAdapter) list.getAdapter();
        adapter.setMode(CacheType.TERTIARY); // as the layer panel's list is
        PlainItemHolder holder = (PlainItemHolder) adapter.onCreateViewHolder(list, 0);
        DownloadItem pack = new DownloadItem(0, "", 1, "pack");
        pack.setLocal(false);
        pack.setProgress(40);
        holder.bind(pack, -1);
        holder.bind(new DownloadItem(0, "", 2, ""), -1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.v0).getVisibility());
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.a_v).getVisibility());
    }

    /** A save whose picture can't be written (no storage folder can be made) ends its "saving" dialog, no result page. */
    @Test
    public void saveThatCannotWriteItsFileEndsItsDialog() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(picture(GREY));
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        assertTrue(dcim.delete() && dcim.createNewFile()); // a file in the folder's place: the picture can't be written
        Thread.sleep(600);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        editor.findViewById(R.id.a_o).performClick();
        for (int i = 0; i < 10; i++) {
            EditorDriver.settle();
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
