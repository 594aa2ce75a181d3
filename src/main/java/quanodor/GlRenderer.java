/*
 * Runs the GL thread's frame loop and lets other threads hand it work. Callers enqueue Runnables
 * with post, postLatest or postDeferred, each guarded by its own queue's lock. onDrawFrame drains
 * pending tasks, then runs one retained latest task, then renders the scene, then drains deferred
 * tasks, so deferred work such as readPixels sees the frame just drawn. The SceneRenderer is
 * created lazily from the last size seen by onSurfaceChanged and is resized on every surface
 * change; queueDraw and readPixels wrap bitmap loading and framebuffer capture into such tasks.
 */
package quanodor;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * GLSurfaceView 渲染器，维护在 GL 线程上执行的任务队列
 *
 * @property scene   主场景渲染器
 * @property viewWidth 当前视图宽度（像素）
 * @property viewHeight 当前视图高度（像素）
 * @property pendingTasks 常规任务队列
 * @property deferredTasks 在帧尾执行的任务，用于截帧
 * @property latestTasks 有容量上限的任务队列，每帧只执行队首任务后清空
 */
public final class GlRenderer implements GLSurfaceView.Renderer {
    /**
     * Stays null until getScene is first called; onDrawFrame skips rendering while it is null.
     */
    private SceneRenderer scene;

    /**
     * Zero until the first onSurfaceChanged call; getScene and the readPixels task read the size
     * at the time they run.
     */
    private int viewWidth;

    private int viewHeight;

    private LinkedList<Runnable> pendingTasks = new LinkedList();

    private LinkedList<Runnable> deferredTasks = new LinkedList();

    /**
     * Bounded by postLatest; each frame runLatest executes only its first element and drops the
     * rest.
     */
    private LinkedList<Runnable> latestTasks = new LinkedList();

    /**
     * Lets the readPixels task read the size when it runs, not when it was created.
     */
    public static final int getViewWidth(GlRenderer renderer) {
        return renderer.viewWidth;
    }

    public static final int getViewHeight(GlRenderer renderer) {
        return renderer.viewHeight;
    }

    /**
     * Creates the scene on first use with the current view size; later calls return the same
     * instance.
     */
    public final SceneRenderer getScene() {
        if (this.scene == null) {
            this.scene = new SceneRenderer(this.viewWidth,
                    this.viewHeight);
        }

        SceneRenderer result = this.scene;
        if (result == null) {
            Intrinsics.throwNpe();
        }

        return result;
    }

    /**
     * Enqueues, rather than runs, the bitmap load so the GL work happens on the render thread at
     * the start of the next frame; the optional callback runs on that thread right after loading.
     */
    public final void queueDraw(Bitmap bitmap,
                                ActionKind action,
                                StyleTriple style,
                                Function0<Unit> callback) {
        Intrinsics.checkParameterIsNotNull(bitmap, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(action, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(style, StringDecryptor.decrypt(""));
        Runnable task = new Runnable() {
            @Override public final void run() {
                getScene().loadBitmap(bitmap, action, style);
                Function0 function = callback;
                if (function != null) {
                    if (function == null) {
                        Intrinsics.throwNpe();
                    }

                    function.invoke();
                }

            }
        };
        post(task);
    }

    /** 初始化背景颜色并查询最大纹理尺寸 */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        Intrinsics.checkParameterIsNotNull(gl, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(config, StringDecryptor.decrypt(""));
        // Opaque white; glClearColor is context state, so RenderTarget.drawWith and clearTo
        // replace it when they run.
        GLES20.glClearColor(1.0F, 1.0F, 1.0F, 1.0F);
        GlUtils.INSTANCE.getMaxTextureSize();
        if (Flags.companion.isEnabled()) {
            Log.i(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + GlUtils.INSTANCE.getMaxTextureSize());
        }

    }

    /** 更新视口并同步给场景 */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        Intrinsics.checkParameterIsNotNull(gl10, StringDecryptor.decrypt(""));
        // RenderTarget.drawWith and clearTo set the viewport to their own size and do not restore
        // this one.
        GLES20.glViewport(0, 0, width, height);
        this.viewWidth = width;
        this.viewHeight = height;
        // getScene creates the scene if it is absent, then resize passes it the new size.
        this.getScene().resize(width, height);
    }

    /** 处理常规任务 → latest 任务 → 场景渲染 → deferred 任务 */
    @Override
    public void onDrawFrame(GL10 gl10) {
        Intrinsics.checkParameterIsNotNull(gl10, StringDecryptor.decrypt(""));
        // 16640 is GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT (0x4000 | 0x100).
        GLES20.glClear(16640);
        // Enables blending with GL_ONE, GL_ONE_MINUS_SRC_ALPHA and GL_FUNC_ADD, the usual setup
        // for premultiplied-alpha colour.
        GLES20.glEnable(3042);
        GLES20.glBlendFunc(1, 771);
        GLES20.glBlendEquation(32774);
        // Order matters: queued loads apply before this frame renders, and deferred tasks run
        // after rendering so they read the finished frame.
        this.runPending();
        this.runLatest();
        // Reads the field instead of calling getScene, so drawing a frame never creates the scene.
        SceneRenderer currentScene = this.scene;
        if (currentScene != null) {
            currentScene.render();
        }

        this.runDeferred();
    }

    public final void readPixels(Function1<? super Bitmap, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(callback, StringDecryptor.decrypt(""));
        final Runnable task = new Runnable() {
            @Override public final void run() {
                // Four bytes per pixel because pixels are read as RGBA unsigned bytes; for example
                // 1080×1920 needs 8,294,400 bytes.
                ByteBuffer buffer = ByteBuffer.allocate(getViewWidth(GlRenderer.this) * getViewHeight(GlRenderer.this) * 4);
                // 6408 is GL_RGBA and 5121 is GL_UNSIGNED_BYTE; this reads from whichever
                // framebuffer is bound at the end of the frame.
                GLES20.glReadPixels(0, 0, getViewWidth(GlRenderer.this), getViewHeight(GlRenderer.this), 6408, 5121, (Buffer) buffer);
                Bitmap screenshotBitmap = Bitmap.createBitmap(getViewWidth(GlRenderer.this), getViewHeight(GlRenderer.this), Bitmap.Config.ARGB_8888);
                // copyPixelsFromBuffer copies the bytes as they are into the four-byte-per-pixel
                // bitmap.
                screenshotBitmap.copyPixelsFromBuffer((Buffer) buffer);
                Function1 function = callback;
                Intrinsics.checkExpressionValueIsNotNull(screenshotBitmap, StringDecryptor.decrypt(""));
                function.invoke(screenshotBitmap);
            }
        };
        // Deferred so the capture runs after this frame's render, inside the same onDrawFrame
        // call.
        postDeferred(task);
    }

    /** 执行普通 pending 队列 */
    private void runPending() {
        // The lock is held while tasks run. Java locks are reentrant, so a task posting to this
        // queue adds work that this same loop drains this frame, while other threads calling post
        // wait until the drain ends.
        synchronized (this.pendingTasks) {
            while (!this.pendingTasks.isEmpty()) {
                Runnable task = this.pendingTasks.removeFirst();
                task.run();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private void runLatest() {
        synchronized (this.latestTasks) {
            if (!this.latestTasks.isEmpty()) {
                // peek gives the oldest retained task; every other queued task is dropped by the
                // clear below without running.
                Runnable latest = this.latestTasks.peek();
                if (latest != null) {
                    latest.run();
                }

                this.latestTasks.clear();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    private void runDeferred() {
        synchronized (this.deferredTasks) {
            while (!this.deferredTasks.isEmpty()) {
                Runnable task = this.deferredTasks.removeFirst();
                task.run();
            }
            Unit unit = Unit.INSTANCE;
        }
    }

    /** 提交 latest 任务 */
    public final void postLatest(Runnable task, int capacity) {
        Intrinsics.checkParameterIsNotNull(task, StringDecryptor.decrypt(""));
        synchronized (this.latestTasks) {
            // Capacities of 0 or 1 are raised to 2.
            int limit = capacity <= 1 ? 2 : capacity;
            // When full, the oldest task is removed before adding. With capacity 2, posting A, B
            // and C leaves [B, C], and the next frame runs B and discards C.
            if (this.latestTasks.size() >= limit) {
                this.latestTasks.pop();
            }

            this.latestTasks.add(task);
        }
    }

    /** 普通任务入队 */
    public final void post(Runnable task) {
        Intrinsics.checkParameterIsNotNull(task, StringDecryptor.decrypt(""));
        synchronized (this.pendingTasks) {
            // Tasks run in FIFO order at the start of the next frame.
            this.pendingTasks.addLast(task);
            Unit unit = Unit.INSTANCE;
        }
    }

    /** 帧尾任务入队 */
    public final void postDeferred(Runnable task) {
        Intrinsics.checkParameterIsNotNull(task, StringDecryptor.decrypt(""));
        synchronized (this.deferredTasks) {
            this.deferredTasks.addLast(task);
            Unit unit = Unit.INSTANCE;
        }
    }
}
