/*
 * Shows a one-second-per-step countdown in a text view with a scale animation, then hides itself
 * and calls the listener at zero. startCountdown makes the view visible and calls showCount, which
 * stores the count, updates the text, restarts the animation and posts a delayed message (what 1)
 * carrying the count. CountdownHandler answers each message with showCount(count - 1), so ticks
 * follow one second apart. cancelCountdown drops pending messages and hides the view without
 * notifying the listener. showCount calls the listener with no null check.
 */
package defPackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belsaren.quanodor.free.lenovo.R;

import java.lang.ref.SoftReference;

import quanodor.Logger4;
import quanodor.StringDecryptor;

public class CountdownView extends FrameLayout {

    private static final String logTag = StringDecryptor.decrypt("");

    public interface CountdownListener {
        void onCountdownFinished();
    }

    private int remainingSeconds = 0;
    private CountdownListener listener;
    TextView countdownText;
    private Animation scaleAnimation;
    /**
     * The handler reaches the view only through a SoftReference, so a pending message does not
     * strongly hold the view.
     */
    private final Handler handler = new CountdownHandler(this);

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(getContext(), R.layout.ln, this);
        countdownText = findViewById(R.id.a8f);
        scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.a4);
    }

    public boolean isCounting() {
        return remainingSeconds > 0;
    }

    /**
     * Example: showCount(3) shows the text and posts arg1 = 3, one second later showCount(2) runs,
     * and so on; at 0 nothing more is posted.
     */
    private void showCount(int count) {
        remainingSeconds = count;
        if (count == 0) {
            setVisibility(INVISIBLE);
            listener.onCountdownFinished();
            return;
        }
        String s = String.format(getResources().getConfiguration().locale, StringDecryptor.decrypt(""), count);
        countdownText.setText(s);
        scaleAnimation.reset();
        countdownText.clearAnimation();
        countdownText.startAnimation(scaleAnimation);

        // arg1 carries the count shown now; the handler subtracts one from it.
        Message uiMsg = handler.obtainMessage(1, remainingSeconds, 0);
        handler.sendMessageDelayed(uiMsg, 1000);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void startCountdown(int seconds) {
        // Zero or negative counts are only logged, and the view stays as it was.
        if (seconds <= 0) {
            Logger4.log(logTag, StringDecryptor.decrypt("") + seconds + StringDecryptor.decrypt(""));
            return;
        }
        setVisibility(VISIBLE);
        showCount(seconds);
    }

    public void cancelCountdown() {
        // Only acts while counting, so a second cancel does nothing.
        if (remainingSeconds > 0) {
            remainingSeconds = 0;
            handler.removeMessages(1);
            setVisibility(INVISIBLE);
        }
    }

    private static class CountdownHandler extends Handler {
        private SoftReference<CountdownView> ownerRef;

        CountdownHandler(CountdownView owner) {
            ownerRef = new SoftReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            // Skips the tick if the soft reference has been cleared.
            if (msg.what == 1 && ownerRef.get() != null) {
                ownerRef.get().showCount(msg.arg1 - 1);
            }
        }
    }
}
