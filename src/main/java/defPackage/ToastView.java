/*
 * An overlay panel inflated from a layout that starts invisible and shows a message in its label.
 * While it is visible it consumes every touch, so views beneath it receive none.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

public class ToastView extends FrameLayout {

    private TextView label;

    public ToastView(Context context, AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public ToastView(Context context, AttributeSet attributes, int defStyle) {
        super(context, attributes, defStyle);
        inflate(context, R.layout.in, this);
        setBackgroundColor(getResources().getColor(R.color.et));
        setVisibility(INVISIBLE);
        label=(TextView)findViewById(R.id.ak9);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if (getVisibility() == VISIBLE) {
            // Returning true while visible swallows the touch.
            return true;
        }
        return super.onTouchEvent(ev);
    }
    
    public void show(){
        setVisibility(VISIBLE);
    }

    /**
     * The argument is a string resource id, resolved by setText(int).
     */
    public void showMessage(int stringValue) {
        label.setText(stringValue);
        setVisibility(VISIBLE);
    }

    /**
     * GONE, like the initial INVISIBLE, is not VISIBLE, so touches pass to super again.
     */
    public void hide(){
        setVisibility(GONE);
    }
}
