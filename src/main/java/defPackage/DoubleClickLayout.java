/*
 * Tells single taps from double taps on a RelativeLayout and reports them to a
 * DoubleClickListener. Each touch-down increments clickCount and posts a delayed message 1 on the
 * Handler. The first of those messages to fire reads the count, calls onClick or onDoubleClick,
 * removes the other pending messages and resets the count. Counting happens only while a listener
 * is set.
 */
package defPackage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import quanodor.StringDecryptor;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleClickLayout extends RelativeLayout {
    private Handler handler;
    private int clickCount;
    private DoubleClickListener doubleClickListener;

    public final DoubleClickListener getDoubleClickListener() {
        return this.doubleClickListener;
    }

    public final void setDoubleClickListener(DoubleClickListener listener) {
        this.doubleClickListener = listener;
    }

    /**
     * The Handler gets no explicit Looper, so its messages are handled on the thread that
     * constructs the view.
     */
    private final void initHandler() {
        this.handler = new Handler((Handler.Callback)(new Handler.Callback() {
            @Override
            public final boolean handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Example: downs at 0 ms and 150 ms post messages due at 200 and 350 ms. At
                    // 200 the count is 2, so onDoubleClick fires and the 350 ms message is
                    // removed. Downs at 0 and 250 ms give two separate onClick calls. Three or
                    // more downs in the window match no case and report nothing.
                    switch (clickCount) {
                        case 1:
                            DoubleClickListener listener = DoubleClickLayout.this.getDoubleClickListener();
                            if (listener != null) {
                                listener.onClick((View)DoubleClickLayout.this);
                            }
                            break;
                        case 2:
                            listener = DoubleClickLayout.this.getDoubleClickListener();
                            if (listener != null) {
                                listener.onDoubleClick((View)DoubleClickLayout.this);
                            }
                    }

                    Handler currentHandler;
                    if ((currentHandler = DoubleClickLayout.this.handler) == null) {
                        Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                    }

                    // Removing the rest of the burst's messages stops them from firing later
                    // against the reset count of 0.
                    if (currentHandler.hasMessages(1)) {
                        Handler pendingHandler = DoubleClickLayout.this.handler;
                        if (pendingHandler == null) {
                            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                        }

                        pendingHandler.removeMessages(1);
                    }

                    clickCount = 0;
                }

                return true;
            }
        }));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.doubleClickListener == null) {
            return super.onTouchEvent(event);
        } else {
            // Action 0 is ACTION_DOWN, and only downs are counted. The event still reaches the
            // superclass either way.
            if (event != null && event.getAction() == 0) {
                ++clickCount;
                Handler currentHandler = this.handler;
                if (currentHandler == null) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
                }

                currentHandler.sendEmptyMessageDelayed(1, 200L);
            }

            return super.onTouchEvent(event);
        }
    }

    public DoubleClickLayout(Context context, AttributeSet attr) {
        super(context, attr);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // A null attr throws here, so this constructor cannot be given null attributes.
        Intrinsics.checkParameterIsNotNull(attr, StringDecryptor.decrypt(""));
        this.initHandler();
    }

    public static final int getClickCount(DoubleClickLayout layout) {
        return layout.clickCount;
    }

    public static final void setClickCount(DoubleClickLayout layout, int clickCount) {
        layout.clickCount = clickCount;
    }

    public static final Handler getHandler(DoubleClickLayout layout) {
        Handler currentHandler = layout.handler;
        if (currentHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecryptor.decrypt(""));
        }

        return currentHandler;
    }
}
