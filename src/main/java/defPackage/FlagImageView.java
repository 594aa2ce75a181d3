/*
 * An image view adding nothing to AppCompatImageView; both constructors just pass their arguments
 * on.
 */
package defPackage;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** The picture of a mission's flag. */
public class FlagImageView extends AppCompatImageView {
    public FlagImageView(Context context) {
        super(context);
    }

    public FlagImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
