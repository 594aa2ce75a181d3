/*
 * Drives a bottom panel with a title, close and save buttons, two tabs and a seek bar, and
 * forwards each user action to the current EffectOperation when one is set. recycle finds the
 * views, wires the listeners and resets the panel to the first tab and a midpoint value. Touches
 * on a wider strip around the seek bar are rerouted into it. Closing first animates the panel down
 * and only then tells the operation to close.
 */
package quanodor;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

public class EffectMenuPresenter extends BaseHolder<EffectOperation> implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private TextView titleView;
    private View closeButton;
    private View saveButton;
    private ImageView tabFirst;
    private ImageView tabSecond;
    private View touchArea;
    private static final String NONE_ID = StringDecryptor.decrypt("");

    @Override
    public void recycle() {
        closeButton = itemView.findViewById(R.id.iq);
        saveButton = itemView.findViewById(R.id.a_o);
        titleView = (TextView) itemView.findViewById(R.id.akm);
        tabFirst = (ImageView) itemView.findViewById(R.id.vk);
        tabSecond = (ImageView) itemView.findViewById(R.id.vi);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        tabFirst.setOnClickListener(this);
        tabSecond.setOnClickListener(this);
        final SeekBar seekBar = (SeekBar) itemView.findViewById(R.id.a56);
        seekBar.setOnSeekBarChangeListener(this);
        if (item != null) {
            titleView.setText(item.offsetX);
        }
        // This runs after the listener is attached, so when the value actually changes the reset
        // also reaches operation.adjust with 50.
        seekBar.setProgress(50);
        setTabSelected(tabFirst, true);
        setTabSelected(tabSecond, false);
        touchArea = itemView.findViewById(R.id.ab4);
        touchArea.setOnTouchListener((view, event) -> forwardTouch(seekBar, view, event));
    }

    // Forwards touches near the seek bar to it, clamped to its horizontal bounds
    private static boolean forwardTouch(SeekBar seekBar, View view, MotionEvent event) {
        Rect rect = new Rect();
        seekBar.getHitRect(rect);
        // Touches more than 50px above or below the bar are not consumed, so they can reach other
        // views.
        if (event.getY() < (rect.top - 50) || event.getY() > rect.bottom + 50) {
            return false;
        }
        // The copied event is pinned to the bar's vertical centre, and its x is made relative to
        // the bar and clamped: with a bar at left 40 and width 600, a touch at x 20 becomes 0 and
        // one at x 700 becomes 600.
        float y = rect.top + rect.height() / 2;
        float x = event.getX() - rect.left;
        if (x < 0) {
            x = 0;
        } else if (x > rect.width()) {
            x = rect.width();
        }
        MotionEvent evt = MotionEvent.obtain(
                event.getDownTime(),
                event.getEventTime(),
                event.getAction(),
                x,
                y,
                event.getMetaState()
        );
        // The result of the bar's own handler decides whether the strip consumes the touch.
        return seekBar.onTouchEvent(evt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iq:
                // The operation is closed only after the hide animation ends.
                ViewAnimator.hideDown(itemView, () -> close());
                break;
            case R.id.a_o:
                if (operation != null) {
                    operation.save();
                }
                break;
            case R.id.vk:
                setTabSelected(tabFirst, true);
                setTabSelected(tabSecond, false);
                if (operation != null) {
                    // The first tab passes 1 to selectTab and the second passes 0.
                    operation.selectTab(1);
                }
                break;

            case R.id.vi:
                setTabSelected(tabSecond, true);
                setTabSelected(tabFirst, false);
                if (operation != null) {
                    operation.selectTab(0);
                }
                break;
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.gz;
    }

    private void close() {
        if (operation != null) {
            operation.close();
        }
    }

    @Override
    public void setItem(ItemNode item) {
        this.item = item;
        // The title view exists only after recycle, so an item set earlier is shown when recycle
        // reads it.
        if (this.item != null && titleView != null) {
            titleView.setText(this.item.offsetX);
        }
    }

    @Override
    public void bind() {
    }

    private void setTabSelected(ImageView view, boolean selected) {
        view.setSelected(selected);
        // The selected tab is raised by 3dp and the other one lies flat.
        view.setElevation(selected ? AndroidUtils.dpToPx(itemView.getContext(), 3.0f) : 0);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (operation != null) {
            // This is also called for programmatic changes, such as the reset in recycle, not only
            // for drags.
            operation.adjust(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // startAdjust and stopAdjust bracket each drag, with adjust calls coming in between.
        if (operation != null) {
            operation.startAdjust();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (operation != null) {
            operation.stopAdjust();
        }
    }


    @Override
    public void onDetach() {
        ViewAnimator.showIn(itemView);
    }
}
