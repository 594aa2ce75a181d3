/*
 * Callback reporting the tapped view and the tap coordinates.
 */
package quanodor;

import android.view.View;

/**
 * view点击事件
 */
public interface ViewTapListener {
    void onViewTap(View view, float x, float y);
}
