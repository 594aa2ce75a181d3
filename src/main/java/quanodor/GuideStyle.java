/*
 * Holds an optional draw callback and an optional click listener, set through the Builder. Either
 * may stay null; GuideLayout then draws only the hole, or on a tap falls back to the guide's
 * shared action.
 */
package quanodor;

import android.view.View;

/** How one highlighted target of a guide is decorated and what a tap on it does. */
public final class GuideStyle {
    final DrawCallback drawCallback;
    final View.OnClickListener onClickListener;

    private GuideStyle(Builder builder) {
        this.drawCallback = builder.drawCallback;
        this.onClickListener = builder.onClickListener;
    }

    public static final class Builder {
        private DrawCallback drawCallback;
        private View.OnClickListener onClickListener;

        public Builder setDrawCallback(DrawCallback drawCallback) {
            this.drawCallback = drawCallback;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public GuideStyle build() {
            return new GuideStyle(this);
        }
    }
}
