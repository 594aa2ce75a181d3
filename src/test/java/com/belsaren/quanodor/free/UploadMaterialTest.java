// Upload your own material: the upload page from the settings, its pictures, and the login it asks for.
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.materialugc.MaterialPicPreview;
import defPackage.AccountLoginActivity;
import defPackage.MainTabActivity;
import defPackage.MaterialUploadActivity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import quanodor.StringDecryptor;

/**
 * The helpers run in order: open the upload page, answer the tips dialog, answer the gallery's
 * pick request, then read the kept list.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadMaterialTest {

    /** Me tab (logged out) -> settings -> the row that opens the upload page. */
    private static MaterialUploadActivity openUpload() throws Exception {
        AppDriver.click(SettingsTest.openSettings(), R.id.a6n);
        return AppDriver.follow(MaterialUploadActivity.class);
    }

    /** Taps the add tile and answers the upload tips; returns the dialog. */
    private static Dialog tapAdd(MaterialUploadActivity upload, boolean agree) {
        ((RecyclerView) upload.findViewById(R.id.select_pic_preview)).getChildAt(0).performClick();
        // Lets the tap's posted work run so the tips dialog exists before it is read.
        AppDriver.idle();
        Dialog tips = ShadowDialog.getLatestDialog();
        ((CheckBox) tips.findViewById(R.id.mainCheckBox)).setChecked(agree);
        // Next is pressed whether or not the box is ticked; the tests check whether an unticked
        // box stops the pick request.
        tips.findViewById(R.id.btn_next).performClick();
        AppDriver.idle();
        return tips;
    }

    /** The gallery answers the pick request with these pictures. */
    private static void pick(MaterialUploadActivity upload, int count) {
        // peek leaves the request queued; it must target the gallery with request code 8002.
        IntentForResult request = shadowOf(upload).peekNextStartedActivityForResult();
        assertEquals(MainTabActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(8002, request.requestCode);
        ArrayList<String> paths = new ArrayList<>();
        // Paths run p0 to p(count-1); for 12 they are p0 to p11.
        for (int i = 0; i < count; i++) {
            paths.add("/sdcard/DCIM/p" + i + ".jpg");
        }
        // The gallery's answer is sent as RESULT_OK with the list under the key returned by
        // StringDecryptor.decrypt.
        shadowOf(upload).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(StringDecryptor.decrypt(""), paths));
        AppDriver.idle();
    }

    /**
     * Reads the list the preview view keeps after its own limits are applied.
     */
    private static ArrayList<String> pictures(MaterialUploadActivity upload) {
        return ((MaterialPicPreview) upload.findViewById(R.id.material_pic_view)).getFinalPicList();
    }

    @Test
    public void confirmedPicturesNeedALoginAndACancelledLoginUploadsNothing() throws Exception {
        MaterialUploadActivity upload = openUpload();
        tapAdd(upload, true);
        pick(upload, 2);
        assertEquals(2, pictures(upload).size());

        // Confirming two pictures while logged out must ask for a login with request code 8001
        // instead of uploading.
        AppDriver.click(upload, R.id.upload_confirm);
        IntentForResult login = shadowOf(upload).peekNextStartedActivityForResult();
        assertEquals(AccountLoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(8001, login.requestCode);

        // Recording the latest dialog first lets the test show that no new dialog opens after the
        // login is cancelled.
        Dialog before = ShadowDialog.getLatestDialog();
        // Login answers with result code 1002 and no data; the page shows its login title as a
        // toast.
        shadowOf(upload).receiveResult(login.intent, 1002, null);
        AppDriver.idle();
        assertEquals(upload.getString(R.string.square_login_dialog_title), ShadowToast.getTextOfLatestToast());
        assertEquals(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void nothingGoesWithoutPicturesOrWithoutAgreeingToTheTips() throws Exception {
        MaterialUploadActivity upload = openUpload();
        AppDriver.click(upload, R.id.upload_confirm);
        // With no pictures, confirm shows the not-satisfied toast and no login request follows.
        assertEquals(upload.getString(R.string.mugc_upload_confirm_not_satisfy_content), ShadowToast.getTextOfLatestToast());
        assertNotEquals(8001, shadowOf(upload).peekNextStartedActivityForResult().requestCode);

        // With the box unticked, the tips dialog stays open and no 8002 pick request is started.
        Dialog tips = tapAdd(upload, false);
        assertEquals(true, tips.isShowing());
        assertNotEquals(8002, shadowOf(upload).peekNextStartedActivityForResult().requestCode);
    }

    @Test
    public void atMostTenPicturesAreKept() throws Exception {
        MaterialUploadActivity upload = openUpload();
        tapAdd(upload, true);
        // Twelve are picked but only ten kept; index 9 holding p9 shows the first ten are kept in
        // order, and p10 and p11 are dropped.
        pick(upload, 12);
        assertEquals(10, pictures(upload).size());
        assertEquals("/sdcard/DCIM/p9.jpg", pictures(upload).get(9));
    }
}
