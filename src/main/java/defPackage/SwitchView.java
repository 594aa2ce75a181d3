package defPackage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** A switch that tells its listener when the user (not the code) turned it, with the new state. */
public class SwitchView extends SwitchCompat {

    public interface OnClickCheckedListener {
        void onClickChecked(boolean checked);
    }

    public SwitchView(Context context) {
        super(context);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        setOnClickListener(listener == null ? null : v -> listener.onClickChecked(isChecked()));
    }
}
