/*
 * Shows either a loading state with an animation and optional progress text, or a transition that
 * moves a snapshot bitmap onto a target rectangle. startTransition builds a start matrix and an
 * end matrix that scales the snapshot to the target's height and centres it there. A 0 to 100
 * animator then blends the two matrices while onDraw fades the snapshot. At 100 the snapshot is
 * dropped, the given view plays a bounce of its scale, and the overlay hides when that ends. show
 * and hide switch the loading state; while visible, the overlay takes every touch.
 */
package defPackage;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.widget.LottieAssetExtractor;

import quanodor.StringDecryptor;

public class TransitionOverlayView extends LinearLayout {
    private Bitmap snapshot;
    private Matrix startMatrix;
    private Matrix endMatrix;
    private Paint paint;
    /**
     * Holds the transition progress from 0 to 100, which drives both the matrix blend and the
     * fade.
     */
    private int alpha;
    /**
     * The three arrays are reused on every frame, so the animation allocates no matrix arrays.
     */
    private final float[] startValues = new float[9];
    private final float[] endValues = new float[9];
    private final float[] interpolatedValues = new float[9];
    private Matrix currentMatrix = new Matrix();
    TextView progressText;
    LottieAnimationView loadingAnimation;
    View contentView;
    View backgroundView;

    public TransitionOverlayView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TransitionOverlayView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        inflate(context, R.layout.dd, this);
        // LinearLayout skips its own onDraw unless this is set, and the snapshot is drawn there.
        setWillNotDraw(false);
        contentView =  findViewById(R.id.a1_);
        progressText = (TextView) findViewById(R.id.akz);
        backgroundView =  findViewById(R.id.zx);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.a1a);
        LottieAssetExtractor.loadAnimation(loadingAnimation, StringDecryptor.decrypt(""));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint == null) {
            paint = new Paint();
        }
        if (snapshot != null) {
            // At progress 40 the alpha is 215; the snapshot is set to null at 100 and never drawn
            // at that value.
            paint.setAlpha(255 - alpha);
            canvas.drawBitmap(snapshot, currentMatrix, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // 0 is VISIBLE, so while shown the overlay takes every touch and the views beneath receive
        // none.
        if (getVisibility() == 0) {
            return true;
        }
        return super.onTouchEvent(motionEvent);
    }

    public PointF getCenterPoint() {
        PointF pointF = new PointF();
        computeCenter(pointF);
        return pointF;
    }

    public void computeCenter(PointF pointF) {
        // Reads the snapshot's size, so it must only be called while a snapshot is set.
        pointF.set((snapshot.getWidth() * 1.0f) / 2.0f, (snapshot.getHeight() * 1.0f) / 2.0f);
    }

    public PointF mapCenter(Matrix matrix) {
        PointF centerPoint = getCenterPoint();
        mapPointWithMatrix(matrix, centerPoint, new float[2], new float[2]);
        return centerPoint;
    }

    public void mapPointWithMatrix(Matrix matrix, PointF pointF, float[] fArr, float[] fArr2) {
        // The point passed in is overwritten with the snapshot's centre before mapping, so its
        // incoming value is ignored.
        computeCenter(pointF);
        fArr2[0] = pointF.x;
        fArr2[1] = pointF.y;
        matrix.mapPoints(fArr, fArr2);
        pointF.set(fArr[0], fArr[1]);
    }

    /**
     * Nothing happens unless both rectangles are given. The start matrix is shifted down by
     * rect.top. The end scale is the target height over the bitmap height: a bitmap 1000 high and
     * a rect2 200 high give 0.2, and with a start X scale of 0.5 the end matrix is scaled by 0.4
     * about the mapped centre, then moved so that centre lands on rect2's centre. i is the
     * duration in milliseconds, and view is the one that bounces at the end.
     */
    public void startTransition(View view, Bitmap bitmap, Matrix matrix, Rect rect, Rect rect2, int i) {
        if (rect == null || rect2 == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        startMatrix = new Matrix(matrix);
        startMatrix.postTranslate(0.0f, (float) rect.top);
        startMatrix.getValues(startValues);
        snapshot = bitmap;
        float height = (((float) rect2.height()) * 1.0f) / ((float) bitmap.getHeight());
        startMatrix.getValues(startValues);
        float f = startValues[0];
        endMatrix = new Matrix(startMatrix);
        PointF pointFMapCenter = mapCenter(startMatrix);
        endMatrix.postScale(height / f, height / f, pointFMapCenter.x, pointFMapCenter.y);
        endMatrix.postTranslate(((float) rect2.centerX()) - pointFMapCenter.x, ((float) rect2.centerY()) - pointFMapCenter.y);
        endMatrix.getValues(endValues);
        ValueAnimator valueAnimatorOfInt = ValueAnimator.ofInt(0, 100);
        valueAnimatorOfInt.setDuration((long) i);
        valueAnimatorOfInt.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorOfInt.setRepeatCount(0);
        valueAnimatorOfInt.addUpdateListener(valueAnimator -> updateTransition(view, valueAnimator));
        valueAnimatorOfInt.start();
    }

    private void updateTransition(View view, ValueAnimator valueAnimator) {
        alpha = (Integer) valueAnimator.getAnimatedValue();
        // At 100 the snapshot is dropped before this last blend, so onDraw draws nothing further.
        if (100 == alpha) {
            snapshot = null;
            startFadeOut(view);
        }
        // Blend start and end matrix values by the progress percentage
        float[] fArr = interpolatedValues;
        float[] fArr2 = startValues;
        float f = fArr2[0] * ((float) (100 - alpha));
        float f2 = 100.0f;
        float[] fArr3 = endValues;
        // Each entry is start*(100-p)/100 + end*p/100; at p = 25 it is three quarters start and
        // one quarter end. Entries 6 and 7 keep the array's initial zeros and entry 8 is copied
        // from the start matrix.
        fArr[0] = (f / f2) + ((fArr3[0] * ((float) alpha)) / f2);
        fArr[1] = ((fArr2[1] * ((float) (100 - alpha))) / f2) + ((fArr3[1] * ((float) alpha)) / f2);
        fArr[2] = ((fArr2[2] * ((float) (100 - alpha))) / f2) + ((fArr3[2] * ((float) alpha)) / f2);
        fArr[3] = ((fArr2[3] * ((float) (100 - alpha))) / f2) + ((fArr3[3] * ((float) alpha)) / f2);
        fArr[4] = ((fArr2[4] * ((float) (100 - alpha))) / f2) + ((fArr3[4] * ((float) alpha)) / f2);
        fArr[5] = ((fArr2[5] * ((float) (100 - alpha))) / f2) + ((fArr3[5] * ((float) alpha)) / f2);
        fArr[8] = fArr2[8];
        currentMatrix.setValues(fArr);
        invalidate();
    }

    private void startFadeOut(final View view) {
        contentView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        // Over 900 ms the view's scale goes from 1 up to 1.75, down to 0.65 and back to 1.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(1.0f, 1.75f, 0.65f, 1.0f);
        valueAnimatorOfFloat.setDuration(900L);
        valueAnimatorOfFloat.setRepeatCount(0);
        valueAnimatorOfFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimatorOfFloat.addUpdateListener(valueAnimator -> applyScaleAnimation(view, valueAnimator));
        valueAnimatorOfFloat.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                view.setAlpha(1.0f);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The overlay hides whether the bounce ends or is cancelled.
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        // Start the animation
        valueAnimatorOfFloat.start();
    }


    private static void applyScaleAnimation(View view, ValueAnimator valueAnimator) {
        float fFloatValue = (Float) valueAnimator.getAnimatedValue();
        view.setScaleX(fFloatValue);
        view.setScaleY(fFloatValue);
    }

    public static Rect getViewRect(View view) {
        int[] iArr = new int[2];
        view.getLocationInWindow(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        // Built from window coordinates, so it matches other rectangles taken the same way.
        return new Rect(i, i2, view.getWidth() + i, view.getHeight() + i2);
    }

    public void show(boolean z) {
        // A second call while visible changes nothing, even when z differs from the first call.
        if (getVisibility() == View.VISIBLE) {
            return;
        }
        setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);
        // z decides whether the background and the progress text are shown along with the
        // animation.
        if (z) {
            backgroundView.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
            backgroundView.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
        }
        setBackgroundColor(getResources().getColor(R.color.ev));
        if (!loadingAnimation.isAnimating()) {
            loadingAnimation.playAnimation();
        }
    }

    public void setProgress(int i) {
        progressText.setText(i + StringDecryptor.decrypt(""));
    }

    public void setMessage(String str) {
        progressText.setText(str);
    }

    public void hide() {
        setVisibility(View.GONE);
        contentView.setVisibility(View.GONE);
        backgroundView.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        // The text is cleared, so the next show does not reveal an old value.
        progressText.setText("");
        setBackgroundColor(getResources().getColor(R.color.lu));
        if (loadingAnimation.isAnimating()) {
            loadingAnimation.cancelAnimation();
        }
    }

    /** progress as text, e.g. the count of materials loaded */
    public void setProgress(String progress) {
        // Unlike the int overload, the string is shown as given, with no suffix added.
        setMessage(progress);
    }
}
