// camera options (capture mode, timer, ratio, grid, save folder)
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.CameraCallback;
import defPackage.CameraView;
import defPackage.CountdownView;
import defPackage.FragmentHostActivity;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import quanodor.AppSettings;
import quanodor.ColorItem;
import quanodor.OptionGroupContract;
import quanodor.TimerOptionGroup;

/**
 * the camera's timer option (second of its option bar) holds the shutter back for the chosen seconds; its ratio
 * option (third) reframes the preview (the first ratio not highlighted is chosen), which restarts; then the rules of the timer. (All camera settings are stored under one hidden key, so each setting overwrites the others.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {CameraDevice.Lens.class, CameraDevice.GlThread.class})
public class CameraOptionsTest {

    @Test
    public void timerOptionDelaysTheShutter() throws Exception {
        FragmentHostActivity camera = CameraDevice.openCamera();
        ViewGroup options = camera.findViewById(R.id.od);
        // Child 1 of the option bar is the timer; its button opens the choice list in R.id.pb, and
        // choice 1 is picked, which timerOptionsSaveTheirSeconds shows is 3 seconds.
        options.getChildAt(1).findViewById(R.id.ob).performClick();
        AppDriver.idle();
        RecyclerView choices = camera.findViewById(R.id.pb);
        choices.scrollToPosition(1);
        AppDriver.idle();
        choices.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.z7).performClick();
        AppDriver.idle();

        // The shutter only starts the countdown, so the render count is unchanged until the looper
        // runs. AppDriver.idle then advances up to 10 s, which is enough for the countdown to end
        // and for the capture from the preview to ask for exactly one frame.
        int rendersBefore = CameraDevice.renders();
        camera.findViewById(R.id.ag5).performClick();
        CountdownView countdown = camera.findViewById(R.id.ka);
        assertTrue(countdown.isCounting());
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertEquals(rendersBefore, CameraDevice.renders());

        AppDriver.idle();
        assertFalse(countdown.isCounting());
        assertEquals(rendersBefore + 1, CameraDevice.renders());
    }

    @Test
    public void ratioOptionReframesThePreview() throws Exception {
        FragmentHostActivity camera = CameraDevice.openCamera();
        CameraView preview = camera.findViewById(R.id.hc);
        ViewGroup options = camera.findViewById(R.id.od);
        // Waits out the half-second click throttle, so that the option click is not ignored.
        Thread.sleep(600);
        options.getChildAt(2).findViewById(R.id.ob).performClick();
        AppDriver.idle();
        RecyclerView ratios = camera.findViewById(R.id.pb);
        int choice = 0;
        // Scans the three ratio items from last to first; a title with a ColorDrawable background
        // is one not highlighted, and scanning downward leaves choice at the lowest such index.
        // For example, with item 0 highlighted and items 1 and 2 not, choice ends at 1.
        for (int i = 2; i >= 0; i--) {
            ratios.scrollToPosition(i);
            AppDriver.idle();
            TextView title = ratios.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.alp);
            if (title.getBackground() instanceof ColorDrawable) {
                choice = i;
            }
        }
        ratios.scrollToPosition(choice);
        AppDriver.idle();
        ratios.findViewHolderForAdapterPosition(choice).itemView.findViewById(R.id.z7).performClick();
        AppDriver.idle();

        // Positions 0 to 2 map to PRIMARY, SECONDARY and TERTIARY; a state other than 3, the state
        // openCamera waited for, shows that the preview restarted.
        ColorItem[] frames = {ColorItem.PRIMARY, ColorItem.SECONDARY, ColorItem.TERTIARY};
        assertEquals(frames[choice], preview.getSelectedCrop());
        assertNotEquals(3, preview.getCameraState());
    }

    @Test
    public void timerOptionsSaveTheirSeconds() {
        // NoHost ignores every callback, so the timer group runs without a camera screen.
        TimerOptionGroup timer = new TimerOptionGroup(new NoHost());
        int[] seconds = {0, 3, 5, 10};
        for (int i = 0; i < seconds.length; i++) {
            timer.setSelectedIndex(i);
            timer.getSelectedIndex();
            // Indices 0 to 3 store 0, 3, 5 and 10 seconds in AppSettings; next from the last index
            // wraps round to 0.
            assertEquals(seconds[i], AppSettings.getInstance().getIndex());
        }
        timer.next();
        assertEquals(0, timer.getSelectedIndex());
    }

    @Test
    public void countdownIgnoresNoSecondsAndCallsBackOnceWhenDone() {
        // A null attribute set is enough to build the view outside a layout.
        CountdownView countdown = new CountdownView(RuntimeEnvironment.getApplication(), null);
        int[] finished = {0};
        countdown.setListener(() -> finished[0]++);

        // Zero seconds starts nothing. After a 2-second start, the view is still counting 1 s in
        // with no callback; 5 s later it has stopped, called back once, and turned INVISIBLE.
        countdown.startCountdown(0);
        assertFalse(countdown.isCounting());
        countdown.startCountdown(2);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(countdown.isCounting());
        assertEquals(0, finished[0]);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(countdown.isCounting());
        assertEquals(1, finished[0]);
        assertEquals(View.INVISIBLE, countdown.getVisibility());
    }

    private static final class NoHost implements CameraCallback {
        @Override
        public void onSelected(OptionGroupContract controller) {
        }

        @Override
        public void onDeselected(OptionGroupContract controller) {
        }

        @Override
        public void onReset() {
        }
    }
}
