// report content or users: the report form's rules
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.MomentReportActivity;
import defPackage.ReportCauseChooser;
import defPackage.ReportView;
import defPackage.TransitionNavigator;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Checks the report form's validation by swapping its submit listener for one that records each
 * (type, text) pair. A rejected submit then leaves sent empty, and an accepted one adds exactly
 * one entry. Each test opens the report page afresh from the main screen. It then uses choose(),
 * type() and submit() to pick a cause by index, fill a field's inner EditText and tap the submit
 * view. Cause 0 needs the contact fields as well as the description, while cause 1 needs only the
 * description and hides those fields.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportFormRulesTest {
    private MomentReportActivity page;
    private final List<Object[]> sent = new ArrayList<>();

    @Before
    public void openReportPage() throws Exception {
        TransitionNavigator.openWithTransition(AppDriver.startMain(), 42L, 7L);
        page = AppDriver.follow(MomentReportActivity.class);
        ReportView form = page.findViewById(R.id.report_view);
        // The listener replaces the form's own submit handler, so sent holds only what passed
        // validation. It returns Unit because the callback is a Kotlin function.
        form.setOnSubmitListener((type, text) -> {
            sent.add(new Object[] {type, text});
            return kotlin.Unit.INSTANCE;
        });
    }

    private void choose(int cause) {
        ReportCauseChooser.selectFromCallback(page.findViewById(R.id.report_choose_view), cause);
    }

    private void type(int field, String text) {
        ((EditText) page.findViewById(field).findViewById(R.id.input_edit_text)).setText(text);
    }

    private void submit() {
        page.findViewById(R.id.submit_view).performClick();
    }

    @Test
    public void nothingIsSentWithoutACause() {
        type(R.id.description_info, "bad");
        submit();
        assertTrue(sent.isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.warning_tip).getVisibility());
    }

    @Test
    public void copyrightCauseNeedsTheContactFields() {
        choose(0);
        type(R.id.description_info, "my photo");
        submit();
        // Only the description is filled, so this first submit must record nothing.
        assertTrue(sent.isEmpty());

        type(R.id.contact_name, "Ann");
        type(R.id.contact_info, "ann@example.org");
        type(R.id.copyright_owner, "Ann B");
        submit();
        assertEquals(1, sent.size());
        // Element 0 is the cause index passed to the listener. Element 1 is the combined text,
        // which must carry every field typed above.
        assertEquals(0, sent.get(0)[0]);
        String text = (String) sent.get(0)[1];
        for (String part : new String[] {"Ann", "ann@example.org", "Ann B", "my photo"}) {
            assertTrue(text, text.contains(part));
        }
    }

    @Test
    public void otherCausesHideTheContactFieldsAndSendTheDescription() {
        choose(1);
        type(R.id.description_info, "spam");
        assertEquals(View.GONE, page.findViewById(R.id.contact_name).getVisibility());
        submit();
        assertEquals(1, sent.size());
        assertEquals(1, sent.get(0)[0]);
        assertTrue(((String) sent.get(0)[1]).contains("spam"));
    }

    /** On a phone the window is in touch mode (native graphics give it one here), so no field holds focus until it is
     *  tapped: the cause picked after the description must still let the report go. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void causeChosenAfterTheDescriptionLetsItBeSent() {
        type(R.id.description_info, "spam");
        choose(1);
        submit();
        assertEquals(1, sent.size());
        assertEquals(View.GONE, page.findViewById(R.id.warning_tip).getVisibility());
    }
}
