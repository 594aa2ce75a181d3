/*
 * An image view that holds a fixed duration of 20 and an optional CountDownTimer. When the view
 * leaves its window, any timer in the field is cancelled and the field is cleared, so no tick
 * outlives the view.
 */
package defPackage;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class CountdownImageView extends AppCompatImageView {
    private final long duration;
    private CountDownTimer timer;

    public CountdownImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The Kotlin intrinsic throws if the view is built with a null context.
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        this.duration = 20L;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        CountDownTimer timer;
        if ((timer = this.timer) != null) {
            timer.cancel();
        }

        this.timer = null;
    }
}
