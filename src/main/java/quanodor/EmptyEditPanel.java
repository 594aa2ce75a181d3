/*
 * A panel with no controls: it inflates story_edit_empty_ui, does nothing on bind or recycle, and
 * reports a fixed drag height.
 */
package quanodor;

import android.view.View;
import com.belsaren.quanodor.free.lenovo.R;

public class EmptyEditPanel extends BaseHolder<EmptyEditOperation> {

    private static final String TAG12 = StringDecryptor.decrypt("");

    @Override
    public void bind() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_empty_ui;
    }

    @Override
    public void recycle() {
    }

    @Override
    public int measureDragHeight(View view) {
        // getDimension turns dimen_30dp into pixels for the device density, and the cast drops any
        // fraction.
        return (int) view.getContext().getResources().getDimension(R.dimen.dimen_30dp);
    }

}
