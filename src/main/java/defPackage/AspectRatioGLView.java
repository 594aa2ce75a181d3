/*
 * Hosts an OpenGL ES surface whose measured size is forced to a chosen aspect ratio and reported
 * to a layout listener. setListener must run first, because the platform requires the EGL context
 * version and config to be set before setGLRenderer attaches the renderer in on-demand mode. After
 * that, onMeasure passes each computed size to the listener, and surfaceDestroyed tells it to
 * reset.
 */
package defPackage;

import android.content.Context;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.AspectRatio;

import quanodor.DeviceSupport;
import quanodor.LayoutChangeListener;
import quanodor.PhotoRenderer;
import quanodor.ScreenUtils;
import quanodor.StringDecryptor;

public class AspectRatioGLView extends android.opengl.GLSurfaceView {
    private static final String TAG = StringDecryptor.decrypt("");
    private GLSurfaceView.Renderer renderer = null;
    private LayoutChangeListener renderListener;
    Point screenSize;
    private AspectRatio aspectRatio;
    private boolean nomoModel;

    public AspectRatioGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.screenSize = ScreenUtils.getScreenSize();
    }

    /**
     * Null is rejected, so the full-area fallback in onMeasure applies only while no ratio has
     * been set; requestLayout makes a new ratio take effect on the next measure pass.
     */
    public void setAspectRatio(AspectRatio aspectRatio) {
        if (aspectRatio == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            this.aspectRatio = aspectRatio;
            this.requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 16:9 and 9:16 fill the whole area; other ratios are fitted inside it.
        if (aspectRatio != null && !AspectRatio.of(16, 9).equals(aspectRatio) && !AspectRatio.of(9, 16).equals(aspectRatio)) {
            // Tests whether the full-height width would exceed the offered width: 4:3 in 1080x1920
            // gives 4 * 1920 / 3 = 2560 > 1080, so the width stays and the height becomes 3 * 1080
            // / 4 = 810.
            if (width < aspectRatio.getNumerator() * height / aspectRatio.getDenominator()) {
                height = aspectRatio.getDenominator() * width / aspectRatio.getNumerator();
                this.setMeasuredDimension(width, height);
            } else {
                // Otherwise the height stays and the width shrinks: 4:3 in 1920x1080 gives 4 *
                // 1080 / 3 = 1440, so the view is measured 1440x1080.
                width = aspectRatio.getNumerator() * height / aspectRatio.getDenominator();
                this.setMeasuredDimension(width, height);
            }
        } else {
            this.setMeasuredDimension(width, height);
        }

        // The listener receives the adjusted size on every measure pass, even when it has not
        // changed.
        if (this.renderListener != null) {
            this.renderListener.onSizeChanged(width, height);
        }

    }

    public void setListener(LayoutChangeListener listener) {
        // On unsupported devices a long toast is shown and the call throws, so no listener is
        // stored and no GL setup is done.
        if (!DeviceSupport.isSupported(this.getContext())) {
            Toast.makeText(this.getContext().getApplicationContext(), R.string.a0n, Toast.LENGTH_LONG).show();
            throw new UnsupportedOperationException();
        } else {
            try {
                this.renderListener = listener;
                // Asks for an OpenGL ES 2.0 context and an 8-bit RGBA config with a 16-bit depth
                // buffer and no stencil.
                this.setEGLContextClientVersion(2);
                this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
                this.getHolder().setFormat(3);
                this.getHolder().setType(3);
                this.getHolder().addCallback(this);
            } catch (Exception e) {
                // If any setup step throws, the listener is dropped so later measure and destroy
                // events do not reach it.
                this.renderListener = null;
            }

        }
    }

    public void setGLRenderer(PhotoRenderer glRenderer) {
        this.renderer = glRenderer;
        this.setRenderer(this.renderer);
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (this.renderListener != null) {
            this.renderListener.onReset();
        }

        super.surfaceDestroyed(holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    public void setIsNOMOModel(boolean val) {
        this.nomoModel = val;
    }

    public void setNOMOModel(boolean val) {
        this.nomoModel = val;
    }
}
