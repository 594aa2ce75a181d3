// report content or users
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.MomentReportActivity;
import defPackage.ReportActivity;
import defPackage.TransitionNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportContentTest {

    /** A post's report: cause and description filled in, the server can't be reached, the page says so and stays. */
    @Test
    public void reportOfAPostFailsOfflineWithItsNotice() throws Exception {
        MainActivity main = AppDriver.startMain();
        TransitionNavigator.openWithTransition(main, 42L, 7L);
        MomentReportActivity report = AppDriver.follow(MomentReportActivity.class);
        RecyclerView causes = report.findViewById(R.id.recycler_view);
        causes.getChildAt(1).performClick();
        EditText description = report.findViewById(R.id.description_info).findViewById(R.id.input_edit_text);
        description.setText("spam link");
        AppDriver.click(report, R.id.submit_view);

        String failed = report.getString(R.string.square_report_ret_tip_failed);
        AppDriver.waitFor(() -> ShadowToast.showedToast(failed));
        assertTrue(ShadowToast.showedToast(failed));
        assertFalse(report.isFinishing());
    }

    /** A resource's report opened without its id: the user types the id in with the other fields, submit turns on
     *  and the mail carries the typed id. */
    @Test
    public void resourceReportTakesTheTypedId() {
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class).setup().get();
        for (int field : new int[] {R.id.et_user_name, R.id.et_contact_info, R.id.et_owner, R.id.et_description}) {
            ((EditText) report.findViewById(field)).setText("Ann");
        }
        ((EditText) report.findViewById(R.id.et_resource_id)).setText("pack-7");
        assertTrue(report.findViewById(R.id.tv_submit).isClickable());

        AppDriver.click(report, R.id.tv_submit);
        Intent mail = shadowOf(report).getNextStartedActivity();
        assertTrue(mail.getStringExtra("").contains("pack-7")); // the body's key is hidden: "" at run time
    }
}
