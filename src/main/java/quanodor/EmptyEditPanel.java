package quanodor;

import android.view.View;

public class EmptyEditPanel extends BaseHolder<EmptyEditOperation> {

    private static final String TAG12 = StringDecryptor.decrypt("");

    @Override
    public void bind() {
    }

    @Override
    public int getLayoutId() {
        return AppResources2.layout.story_edit_empty_ui;
    }

    @Override
    public void recycle() {
    }

    @Override
    public int measureDragHeight(View view) {
        return (int) view.getContext().getResources().getDimension(AppResources2.dimen.dimen_30dp);
    }

}
