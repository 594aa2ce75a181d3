/*
 * Brightness slider for the image adjust step, sharing its layout with the contrast panel. recycle
 * binds the views, loads the seek bar from the AdjustSession bean through onShow, and then starts
 * the session for the item's position. Moving the slider writes brightness back into the same bean
 * and pushes it with setBean. The first user move also reveals the hidden bottom bar. Close
 * reloads the slider from the bean before closing. canDrag closes and resyncs as well, but only
 * while that bar is shown.
 */
package quanodor;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

public class BrightnessEditPanel extends BaseHolder<AdjustSession> implements View.OnClickListener {

    private static final String TAG9 = StringDecryptor.decrypt("");
    private View bottomLayout;
    private TextView nameView;
    private SeekBar seekBar;
    private EditRendererBean currentParams;

    @Override
    public int getLayoutId() {
        return R.layout.story_edit_image_contrast;
    }

    @Override
    public void bind() {
        // The listener is dropped here; onShow attaches it again after resyncing.
        seekBar.setOnSeekBarChangeListener(null);
    }

    @Override
    public int measureDragHeight(View rootView) {
        return (int) rootView.getContext().getResources().getDimension(R.dimen.dimen_64dp);
    }

    @Override
    public void recycle() {
        nameView = (TextView) itemView.findViewById(R.id.tv_name_view);
        bottomLayout = itemView.findViewById(R.id.bottom_layout);
        seekBar = (SeekBar) itemView.findViewById(R.id.size_seek_bar);
        bottomLayout.setVisibility(View.GONE);
        itemView.findViewById(R.id.close_button).setOnClickListener(this);
        itemView.findViewById(R.id.save_button).setOnClickListener(this);
        if (item != null) {
            nameView.setText(item.offsetX);
        }
        onShow();
        if (operation != null) {
            operation.start(item.position);
        }
    }

    @Override
    public void onShow() {
        // The listener is detached while progress is set from the bean. Otherwise the sync would
        // be written back through setBean as if it were an edit. It is reattached afterwards.
        seekBar.setOnSeekBarChangeListener(null);
        syncSeekBar();
        seekBar.setOnSeekBarChangeListener(seekListener);
    }

    private void syncSeekBar() {
        if (operation != null) {
            currentParams = operation.getBean();
            seekBar.setMax(100);
            // Brightness 0..2 maps to progress 0..100; brightness 1.0 gives 1.0 / 2 * 100 = 50.
            // currentParams keeps the bean object that the listener later edits in place.
            int progress = (int) (currentParams.brightness / 2 * 100);
            seekBar.setProgress(progress);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.close_button) {
            if (operation != null) {
                syncSeekBar();
                operation.close();
            }
        } else if (view.getId() == R.id.save_button) {
            if (operation != null) {
                operation.save();
            }
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        if (this.item != null && nameView != null) {
            nameView.setText(this.item.offsetX);
        }
    }

    @Override
    public void onToggle(boolean anim) {
        if (anim) {
            if (bottomLayout.getVisibility() == View.VISIBLE) {
                return;
            }
            bottomLayout.setVisibility(View.VISIBLE);
            ViewAnimator.showIn(bottomLayout);
        } else {
            if (bottomLayout.getVisibility() == View.GONE) {
                return;
            }
            bottomLayout.setVisibility(View.GONE);
        }
    }

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user moves reveal the bar, because programmatic setProgress reports fromUser as
            // false.
            if (bottomLayout.getVisibility() == View.GONE && fromUser) {
                bottomLayout.setVisibility(View.VISIBLE);
                ViewAnimator.showIn(bottomLayout);
            }
            if (operation != null && currentParams != null) {
                // This is the inverse of syncSeekBar: progress 75 gives 75 * 2 / 100 = 1.5. The
                // float literal keeps the division from truncating to an int.
                currentParams.brightness = progress * 2f / 100;
                operation.setBean(currentParams);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public boolean canDrag() {
        // Returns false while the bottom bar is hidden. Otherwise it closes the session and
        // reloads the slider from the bean it then holds before allowing the drag.
        if (bottomLayout.getVisibility() == View.GONE) {
            return false;
        }

        if (operation != null) {
            operation.close();
            onShow();
        }
        return true;
    }
}
