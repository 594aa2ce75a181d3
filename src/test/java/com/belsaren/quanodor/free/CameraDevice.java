package com.belsaren.quanodor.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.view.ViewGroup;
import com.belsaren.quanodor.free.activity.MainActivity;
import com.belsaren.quanodor.free.lenovo.R;
import defPackage.CameraView;
import defPackage.FragmentHostActivity;
import java.io.ByteArrayOutputStream;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowGLSurfaceView;

/**
 * The device under the camera screen: a back camera whose shutter gives a small JPEG, and the GL thread, which
 * Robolectric doesn't run: the test hands the renderer its surface as that thread would. Use with
 * {@code @Config(shadows = {CameraDevice.Lens.class, CameraDevice.GlThread.class})}.
 */
public final class CameraDevice {
    private CameraDevice() {
    }

    /** The device camera: the one the preview is shown from is known; its shutter gives a 60x80 red JPEG. */
    @Implements(Camera.class)
    public static class Lens extends ShadowCamera {
        static volatile Lens current;
        static volatile int pictures;
        @RealObject Camera real;

        @Implementation
        protected void setPreviewTexture(SurfaceTexture texture) {
            current = this;
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            pictures++;
            jpeg.onPictureTaken(jpeg(), real);
        }
    }

    /** The GL thread: keeps the renderer instead of starting a thread that would wait for a surface forever; draws nothing. */
    @Implements(GLSurfaceView.class)
    public static class GlThread extends ShadowGLSurfaceView {
        static volatile GLSurfaceView.Renderer renderer;
        static volatile int renders;

        @Implementation
        protected void setRenderer(GLSurfaceView.Renderer r) {
            renderer = r;
        }

        @Implementation
        protected void setRenderMode(int mode) {
        }

        @Implementation
        protected void requestRender() {
            renders++;
        }

        @Implementation
        protected void queueEvent(Runnable event) {
        }
    }

    public static byte[] jpeg() {
        Bitmap bitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Pictures taken by the camera itself. */
    public static int pictures() {
        return Lens.pictures;
    }

    /** Frames the app asked the GL thread to draw (a capture from the preview asks for one). */
    public static int renders() {
        return GlThread.renders;
    }

    /** A device with OpenGL ES 2 and one back camera. */
    public static void install() {
        Context app = RuntimeEnvironment.getApplication();
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Lens.current = null;
        Lens.pictures = 0;
        GlThread.renderer = null;
        GlThread.renders = 0;
    }

    /** Opens the app, takes the "+" menu's camera item and waits until the camera shows its preview. */
    public static FragmentHostActivity openCamera() throws Exception {
        install();
        MainActivity main = AppDriver.startMain();
        AppDriver.click(main, R.id.main_tab_plus);
        ((ViewGroup) main.findViewById(R.id.main_menu)).getChildAt(0).performClick();
        AppDriver.idle();
        FragmentHostActivity camera = AppDriver.follow(FragmentHostActivity.class);
        GlThread.renderer.onSurfaceCreated(null, null);
        GlThread.renderer.onSurfaceChanged(null, 720, 960);
        CameraView view = camera.findViewById(R.id.hc);
        waitFor(() -> {
            if (Lens.current != null) {
                Lens.current.invokePreviewCallback(new byte[16]);
            }
            return view.getCameraState() == 3;
        });
        return camera;
    }

    /** Lets background work of about a second finish, running the main looper meanwhile. */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the condition holds (background threads of the camera get up to 5 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
