/*
 * Single callback that ViewClickBinder invokes with whichever view in the bound tree was tapped.
 */
package quanodor;

import android.view.View;

public interface ViewClickListener {
    void onViewClicked(View viewclicked);
}
