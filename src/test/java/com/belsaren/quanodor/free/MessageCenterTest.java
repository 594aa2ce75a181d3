// message centre and message settings
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.MessageCenterActivity;
import defPackage.MessageSettingActivity;
import defPackage.SlPreferenceView;
import defPackage.StateLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import quanodor.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

    /** The messages can't be fetched (no server); the settings page still switches the notices on and off. */
    @Test
    public void messagesFailOfflineAndSettingsSwitchNotices() throws Exception {
        MainActivity main = AppDriver.startMain();
        // UserInfoView's menu (the Me page, signed in, square switched on) starts it this way.
        main.startActivity(new Intent(main, MessageCenterActivity.class));
        MessageCenterActivity messages = AppDriver.follow(MessageCenterActivity.class);
        StateLayout state = messages.findViewById(R.id.exception_layout);
        SquareFeedTest.waitWhileLoading(state);
        assertEquals(StateLayout.LayoutState.ERROR, state.getLayoutState());
        assertTrue(state.isShown());

        AppDriver.click(messages, R.id.title_bar_menu);
        MessageSettingActivity settings = AppDriver.follow(MessageSettingActivity.class);
        SlPreferenceView like = settings.findViewById(R.id.preference_like);
        boolean before = FeatureFlags.isFlagB();
        like.performClick();
        AppDriver.idle();
        assertEquals(!before, FeatureFlags.isFlagB());
    }
}
