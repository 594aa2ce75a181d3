// report content or users
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.MomentReportActivity;
import defPackage.TransitionNavigator;
import org.junit.Test;
import org.junit.runner.RunWith;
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
}
