// stickers: the sticker panels list packs from the app's server, which is unreachable here (network error path).
package com.belsaren.quanodor.free;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.ImageEditActivity2;
import defPackage.StateLayout;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Opens the image editor on a grey picture, switches to a sticker tool and checks the panel's
 * offline handling. It first shows NO_NETWORK with its message. Tapping the message reloads,
 * passes through LOADING, and settles on NO_NETWORK again with R.id.aol still empty.
 * openStickers() and message() are static and not private, so other tests in the package can call
 * them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StickerTest {

    static StateLayout openStickers(ImageEditActivity2 editor, int tool) throws Exception {
        EditorDriver.tool(editor, tool);
        StateLayout state = (StateLayout) EditorDriver.panel(editor, R.id.np);
        SquareFeedTest.waitWhileLoading(state);
        return state;
    }

    static TextView message(StateLayout state) {
        // Scans for the first TextView child that is VISIBLE and skips hidden ones. If there is
        // none, the test fails with no message.
        for (int i = 0; i < state.getChildCount(); i++) {
            if (state.getChildAt(i) instanceof TextView && state.getChildAt(i).getVisibility() == View.VISIBLE) {
                return (TextView) state.getChildAt(i);
            }
        }
        throw new AssertionError("no message");
    }

    @Test
    public void stickerPanelSaysNoNetworkAndRetriesOnTap() throws Exception {
        ImageEditActivity2 editor = EditorDriver.open(EditPhotoTest.picture(Color.GRAY));
        StateLayout state = openStickers(editor, R.string.y1);
        assertEquals(StateLayout.LayoutState.NO_NETWORK, state.getLayoutState());
        assertEquals(editor.getString(R.string.state_layout_no_network), message(state).getText().toString());

        message(state).performClick();
        // The state must already be LOADING right after the tap, so the retry begins within the
        // click itself.
        assertEquals(StateLayout.LayoutState.LOADING, state.getLayoutState());
        SquareFeedTest.waitWhileLoading(state);
        assertEquals(StateLayout.LayoutState.NO_NETWORK, state.getLayoutState());
        assertEquals(0, ((ViewGroup) EditorDriver.panel(editor, R.id.aol)).getChildCount());
    }
}
