// Stand-in for the maker's puzzle library: base of the views the app draws into a bitmap (MediaUtils.captureBitmap).
package com.app.core.lib.puzzle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CaptureView extends FrameLayout {
    public CaptureView(Context context) {
        super(context);
    }

    public CaptureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the view to be drawn into a picture: selection marks are dropped. */
    public void prepareDraw() {
        setSelected(false);
    }
}
