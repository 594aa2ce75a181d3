/*
 * Renders the camera preview with OpenGL ES 2.0 and saves the drawn frame as a JPEG. Camera frames
 * arrive on a SurfaceTexture created in onSurfaceCreated. onFrameAvailable requests a render, and
 * onDrawFrame draws the texture either directly with ChainRenderer or through it into a texture
 * that the optional CameraFilterGroup then draws. Filter changes are queued onto the GL thread
 * with queueEvent. setCaptureParams arms a flag that the next onDrawFrame consumes by running
 * SaveTask, which reads pixels, optionally mirrors and watermarks them, writes the image and
 * notifies listeners.
 */
package quanodor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.camera.lite.business.filter.Filter;
import com.camera.lite.business.filter.FilterRepository;
import com.belsaren.quanodor.free.model.Size;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class PhotoRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    private Context context;
    private GLSurfaceView glView;
    public SurfaceCallback preview;
    private SurfaceTexture surfaceTexture;
    private int viewWidth;
    private int viewHeight;
    /**
     * -1 means no texture exists yet; onSurfaceCreated creates one only in that state, and
     * releaseResources resets it to -1.
     */
    private int textureId = -1;
    private ChainRenderer renderer = null;
    /**
     * Direct, native-order buffers so GL can read them from native memory; updateTransform refills
     * both after every size change.
     */
    protected final FloatBuffer vertexBuffer;
    protected final FloatBuffer texBuffer;
    private float[] texMatrix = new float[16];
    /**
     * Set by setCaptureParams and cleared right after SaveTask runs in onDrawFrame, so one request
     * saves one frame.
     */
    private boolean pendingCapture = false;
    private boolean flipOnSave = false;
    /**
     * Degrees used to choose the watermark and to rotate the saved image; SaveTask sets it to 0
     * once the watermarked bitmap has been rotated.
     */
    private int rotation;
    private ColorItem captureMode = null;
    private Uri outputUri = null;
    private TextDialogListener saveListener = null;
    FilterRenderer.ScaleType scaleType = FilterRenderer.ScaleType.FIT;
    private CameraFilterGroup filterChain = null;
    private boolean skipFilter = false;
    private boolean addToMediaStore = true;
    private boolean useDefaultDir = true;

    ImageCallback2 callback;

    private static final String key = StringDecryptor.decrypt("");

    private int pendingRotation = -1;

    /**
     * Camera frame size; when set, updateTransform takes its height as image width and its width
     * as image height.
     */
    private Size frameSize;


    /**
     * Copies the default vertex and texture coordinates, four bytes per float, into the direct
     * buffers and rewinds each to position 0 for GL.
     */
    public PhotoRenderer(GLSurfaceView view, SurfaceCallback callback, TextDialogListener listener, Context context) {
        this.glView = view;
        this.preview = callback;
        this.context = context;
        saveListener = listener;

        vertexBuffer = ByteBuffer.allocateDirect(CameraConfig.VERTEX_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(CameraConfig.VERTEX_COORDS).position(0);

        texBuffer = ByteBuffer.allocateDirect(CameraConfig.TEXTURE_COORDS.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texBuffer.put(CameraConfig.TEXTURE_COORDS).position(0);
    }

    public void setRotation(int rotation) {
        this.pendingRotation = rotation;
    }

    /**
     * Runs on the GL thread when the context is created. An existing renderer and texture are
     * reused. A SurfaceTexture is made only when createTextureId succeeds, and it is handed to the
     * preview callback, which gets null if the first creation failed.
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glDisable(GL10.GL_DITHER);
        GLES20.glClearColor(255f, 255f, 255f, 0f);
        GLES20.glEnable(GL10.GL_CULL_FACE);
        GLES20.glEnable(GL10.GL_DEPTH_TEST);
        if (renderer == null) {
            renderer = new ChainRenderer(context);
        }
        renderer.init();

        if (textureId == -1) {
            textureId = DeviceSupport.createTextureId();
            if (textureId != -1) {
                surfaceTexture = new SurfaceTexture(textureId);
                surfaceTexture.setOnFrameAvailableListener(this);
            }
        }

        preview.onSurfaceAvailable(surfaceTexture);
    }


    /**
     * Stores the viewport size, resets orientation to NORMAL and marks the size dirty before
     * updateTransform, which reads all three, then resizes the renderer output.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        //设置viewport 宽 高
        viewWidth = width;
        viewHeight = height;


        //设置方向
        orientation = Rotation.NORMAL;
        sizeDirty = true;
        updateTransform();
        renderer.onOutputSizeChanged(viewWidth, viewHeight);
    }

    /**
     * Orientation and mirror flag passed to ScreenUtils.getTextureCoords; orientation is reset to
     * NORMAL on each size change.
     */
    Rotation orientation;
    boolean mirrored;
    boolean sizeDirty;


    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
        // updateTexImage latches the newest camera frame into textureId on the GL thread; the
        // transform matrix it yields goes to the renderer.
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(texMatrix);
        renderer.setTextureTransform(texMatrix);
        if (filterChain == null) {
            renderer.draw(textureId, vertexBuffer, texBuffer);
        } else {
            // With a filter chain, the camera texture is first rendered offscreen, and the
            // resulting texture id feeds the chain as its input.
            final int level = renderer.drawToTexture(textureId);
            filterChain.setLevel(level);
            filterChain.draw(level, vertexBuffer, texBuffer);
        }
        this.gl = gl;
        // The capture runs synchronously here on the GL thread, right after drawing, so
        // glReadPixels reads exactly the frame just rendered.
        if (pendingCapture) {
            new SaveTask(gl).run();
            pendingCapture = false;
        }
    }
    GL10 gl;


    /**
     * Called when the camera produces a frame; it only requests a render, so the drawing itself
     * happens in onDrawFrame on the GL thread.
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        glView.requestRender();
    }

    /**
     * Does nothing for an absent or empty chain; the check is repeated inside the queued task
     * because the chain may change before that task runs.
     */
    public void refreshFilters() {
        if (filterChain == null || filterChain.getFilters() == null || filterChain.getFilters().isEmpty()) {
            return;
        }
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filterChain != null && filterChain.getFilters() != null && filterChain.getFilters().size() > 0) {
                    applyFilters();
                }
            }
        });
        glView.requestRender();
    }

    /**
     * Called from queued events, so it runs on the GL thread. It resizes renderer and chain
     * outputs, then gives the renderer framebuffers only when a chain exists, since drawToTexture
     * needs an offscreen target; without a chain they are destroyed.
     */
    public void applyFilters() {
        if (renderer == null) {
            return;
        }
        renderer.onOutputSizeChanged(viewWidth, viewHeight);

        if (filterChain != null) {
            filterChain.onOutputSizeChanged(viewWidth, viewHeight);
            filterChain.initFrameBuffers(viewWidth, viewHeight);
        }

        if (filterChain == null) {
            renderer.destroyFrameBuffers();
        } else {
            renderer.initFrameBuffers(viewWidth, viewHeight);
        }
    }


    /**
     * Creates the chain on the caller's thread so later calls see it at once, while the GL work is
     * queued; releaseEmptyChain then drops the chain if setting the filter left it empty.
     */
    public void addFilter(final Filter filter) {
        if (filterChain == null) filterChain = new CameraFilterGroup();
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filterChain == null) {
                    return;
                }

                filterChain.setFilter(context, filter);
                applyFilters();
                releaseEmptyChain();
            }
        });
        glView.requestRender();
    }

    /**
     * Destroys an empty chain and reapplies, which releases the renderer's framebuffers so drawing
     * falls back to the direct path in onDrawFrame.
     */
    private void releaseEmptyChain() {
        if (filterChain.getFilters().isEmpty() && filterChain.getFilters().size() == 0) {
            filterChain.destroy();
            filterChain = null;
            applyFilters();
        }
    }


    /**
     * Follows the addFilter pattern, but sets intensity 2 on the chain instead of adding a filter.
     */
    public void addDefaultFilter() {
        if (filterChain == null) filterChain = new CameraFilterGroup();
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filterChain == null) {
                    return;
                }
                filterChain.setIntensity(context, 2);

                applyFilters();
            }
        });
        glView.requestRender();
    }


    /**
     * Pauses the chain immediately, then on the GL thread ensures the progress filter exists and
     * reapplies sizes and framebuffers.
     */
    public void clearFilters() {
        if (filterChain == null) filterChain = new CameraFilterGroup();
        filterChain.pause();
        glView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (filterChain == null) {
                    return;
                }

                filterChain.ensureProgressFilter();
                applyFilters();
            }
        });
        glView.requestRender();
    }

    /**
     * Updates progress without queuing, so the next draw uses it; a non-zero intensity pauses the
     * chain and zero resumes it.
     */
    public void setFilterIntensity(float intensity) {
        if (filterChain == null) filterChain = new CameraFilterGroup();
        if (filterChain != null) {
            filterChain.setProgress(intensity);
        }
        if (intensity != 0) {
            filterChain.pause();
        } else {
            filterChain.resume();
        }
        glView.requestRender();
    }

    /**
     * Deletion is queued because glDeleteTextures needs the GL context; nothing happens when no
     * texture was ever created.
     */
    public void releaseResources() {
        if (textureId != -1) {
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (filterChain != null) {
                        filterChain.destroy();
                        filterChain = null;
                    }
                    int[] textures = new int[1];
                    textures[0] = textureId;
                    GLES20.glDeleteTextures(1, textures, 0);
                    textureId = -1;
                }
            });
        }
    }

    /**
     * Runs synchronously from onDrawFrame on the GL thread. Any exception while reading or saving
     * is caught and ends the capture without notifying a listener.
     */
    private class SaveTask implements Runnable {
        private GL10 gl;

        SaveTask(GL10 gl10) {
            this.gl = gl10;
        }

        @Override
        public void run() {
            preview.onSurfaceReleased();

            int w = PhotoRenderer.this.viewWidth;
            int h = PhotoRenderer.this.viewHeight;
            // In SQUARE mode the read region is a square centred on the longer side; e.g.
            // 1080x1920 gives y = 960 - 540 = 420 and h = 1080.
            int x = 0;
            int y = 0;
            // 方形模式：以较短边居中裁剪
            if (captureMode == ColorItem.SQUARE) {
                if (w > h) {
                    x = w / 2 - h / 2;
                    w = h;
                } else {
                    y = h / 2 - w / 2;
                    h = w;
                }
            }
            Bitmap currentBitmap = null;
            try {
                StringHolder.report(StringDecryptor.decrypt(""));
                // Four bytes per RGBA pixel; e.g. a 1080x1080 square needs 4,665,600 bytes.
                ByteBuffer srcBuffer = ByteBuffer.allocateDirect((w * h * 4));
                srcBuffer.order(ByteOrder.nativeOrder());
                // glReadPixels returns rows bottom-up, so the rows are reversed before the bitmap
                // is built.
                gl.glReadPixels(x, y, w, h, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, srcBuffer);
                //翻转缓冲区
                flipBufferVertically(srcBuffer, w, h);
                Bitmap initialBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                initialBitmap.copyPixelsFromBuffer(srcBuffer);
                StringHolder.report(StringDecryptor.decrypt(""));
                srcBuffer.clear();
                AppSettings appSettings = AppSettings.getInstance();
                boolean hasSaveFile = appSettings.isFlagQ();
                // Mirroring happens only when requested and AppSettings.isFlagQ is false.
                // mirrorBitmap returns null on OutOfMemoryError, which stops the save at the null
                // check below.
                if (flipOnSave && !hasSaveFile) {
                    currentBitmap = mirrorBitmap(initialBitmap, rotation);
                    StringHolder.report(StringDecryptor.decrypt(""));
                    initialBitmap.recycle();
                } else {
                    currentBitmap = initialBitmap;
                }
            } catch (Exception e) {
            }
            if (currentBitmap == null) return;
            try {
                AppSettings appSettings = AppSettings.getInstance();
                boolean addWaterMark = true;
                boolean isProtect = appSettings.isFlagK();
                // The watermark is applied only when AppSettings.isFlagK is true and skipFilter is
                // false.
                addWaterMark = addWaterMark & isProtect;

                rotation = rotation;
                // The unwatermarked bitmap is saved first; its path goes to PhotoTask, as an empty
                // string when null.
                String originalPath = BitmapSaver.saveOriginal(context, currentBitmap, false);
                Bitmap bitmapWithWatermark = null;

                if (addWaterMark && !skipFilter) {
                    // The watermark resource is looked up by rotation before the bitmap is rotated
                    // by that angle; rotation is then 0, so the JPEG writer and PhotoTask apply no
                    // further rotation.
                    int watermarkId = CameraConfig.WATERMARKS.get(rotation);
                    Bitmap rotatedBitmap = currentBitmap;
                    if (rotation != 0) {
                        rotatedBitmap = rotateBitmap(currentBitmap, rotation);
                    }
                    rotation = 0;
                    bitmapWithWatermark = BitmapUtils.addWatermark(rotatedBitmap, w, h, watermarkId, context);
                } else {
                    bitmapWithWatermark = currentBitmap;
                }

                String filePath = null;
                // useDefaultDir chooses a new named file path, otherwise FileUtils3.getWritableDir
                // supplies one; the path is used for output only when outputUri is null.
                if (!useDefaultDir) {
                    filePath = FileUtils3.getWritableDir(context);
                } else {
                    filePath = FileUtils3.newFilePath(PhotoRenderer.this.context.getApplicationContext(), StringDecryptor.decrypt(""));
                }
                OutputStream outputStream = null;
                if (outputUri == null) {
                    outputStream = FileUtils3.openOutputStream(context, filePath);
                } else {
                    outputStream = context.getContentResolver().openOutputStream(outputUri);
                }

                // File output goes through ExifUtils with the rotation; a caller-supplied Uri gets
                // a plain JPEG at quality 100 through a buffered stream.
                if (outputUri == null) {
                    rotation = rotation;
                    ExifUtils.writeJpeg(bitmapWithWatermark, outputStream, rotation, w, h);
                    StringHolder.report(StringDecryptor.decrypt(""));
                } else {
                    BufferedOutputStream bos = new BufferedOutputStream(outputStream);
                    bitmapWithWatermark.compress(Bitmap.CompressFormat.JPEG, 100, bos);

                    bos.flush();
                    bos.close();
                }


                bitmapWithWatermark.recycle();

                outputStream.flush();
                outputStream.close();

                // Only file saves in the default directory are passed to ImageSaver, and only when
                // addToMediaStore is set; the listener gets the file path, or onDismissed for a
                // Uri save.
                if (outputUri == null) {
                    File mediaFile = new File(filePath);
                    if (useDefaultDir && addToMediaStore) {
                        StringHolder.report(StringDecryptor.decrypt(""));
                        ImageSaver.saveImage(mediaFile, context, w, h, 0, false);
                    }
                    saveListener.onTextChanged(filePath);
                } else {
                    saveListener.onDismissed();
                }

                PhotoTask result = new PhotoTask(3,
                        rotation,
                        viewHeight,
                        viewWidth,
                        Uri.parse(filePath),
                        Uri.parse(originalPath == null ? "" : originalPath),
                        callback,
                        flipOnSave,
                        FilterRepository.instance.getDefaultFilter().filterId,
                        captureMode);
                result.save(null);
            } catch (Exception e) {
            }
        }

        /**
         * Returns null for a missing or recycled bitmap and the same bitmap for 0 degrees;
         * otherwise a filtered rotated copy, recycling the source when a new bitmap was made.
         */
        public Bitmap rotateBitmap(Bitmap bitmap, int rotation) {
            if (bitmap == null || bitmap.isRecycled()) {
                return null;
            }
            if (rotation == 0) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (newBitmap != bitmap) {
                bitmap.recycle();
            }
            return newBitmap;
        }

        /**
         * Swaps row i with row height-1-i through a temporary row for the first height/2 rows,
         * leaving an odd middle row. E.g. width 2, height 3: 8-byte rows, bytes 0-7 swap with
         * 16-23; rewind lets copyPixelsFromBuffer read from the start.
         */
        private void flipBufferVertically(ByteBuffer buffer, int width, int height) {
            int rowBytes = width * 4;
            byte[] tempRow = new byte[rowBytes];
            int totalSize = buffer.limit();

            for (int i = 0; i < height / 2; i++) {
                int topRowOffset = rowBytes * (i + 1);
                int bottomRowOffset = totalSize - topRowOffset;

                System.arraycopy(buffer.array(), ((i + 1) * rowBytes)- rowBytes, tempRow, 0, rowBytes);


                System.arraycopy(buffer.array(), bottomRowOffset, buffer.array(), ((i + 1) * rowBytes)- rowBytes, rowBytes);

                System.arraycopy(tempRow, 0, buffer.array(), bottomRowOffset, rowBytes);
            }
            buffer.rewind();
        }

        /**
         * 镜像图片：90/270 度时上下翻转，否则左右翻转
         */
        private Bitmap mirrorBitmap(Bitmap bitmap, int orientation) {
            // The scale pivots on the bitmap centre so the mirrored image stays in frame; the copy
            // is RGB_565, which drops alpha.
            try {
                int h = bitmap.getHeight();
                int w = bitmap.getWidth();
                Matrix m = new Matrix();
                if (orientation == 90 || orientation == 270) {
                    m.postScale(1, -1, w / 2f, h / 2f);
                } else {
                    m.postScale(-1, 1, w / 2f, h / 2f);
                }
                Bitmap mirrorBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(mirrorBitmap);
                canvas.setMatrix(m);
                canvas.drawBitmap(bitmap, 0, 0, null);
                return mirrorBitmap;
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
    }

    /**
     * Arms a single capture; SaveTask reads these values when the next onDrawFrame runs, not at
     * this call.
     */
    public void setCaptureParams(int rotation, ColorItem mode, Uri outUri, boolean flipOnSave) {
        this.rotation = rotation;
        this.captureMode = mode;
        this.pendingCapture = true;
        this.outputUri = outUri;
        this.flipOnSave = flipOnSave;
    }

    /**
     * Also stores the callback that SaveTask passes to PhotoTask.
     */
    public void setCaptureParamsWithCallback(int rotation, ColorItem mode, Uri outUri, boolean flipOnSave, ImageCallback2 callback) {
        setCaptureParams(rotation, mode, outUri, flipOnSave);
        this.callback = callback;
    }


    public void setScaleType(FilterRenderer.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * Finds the scale at which the image covers the view. Output dimensions swap for 90 and 270
     * degrees. The image uses the frame size or, without one, the swapped output size, swapped
     * again when the output is not taller than wide. ratioMax is the larger ratio, so both image
     * sides reach the output.
     */
    public void updateTransform() {
        float outWidth = viewWidth;
        float outHeight = viewHeight;
        //设置旋转
        if (orientation == Rotation.ROTATION_270 || orientation == Rotation.ROTATION_90) {
            outWidth = viewHeight;
            outHeight = viewWidth;
        }

        float imageWidth;
        float imageHeight;
        if (frameSize != null) {
            imageWidth = frameSize.getHeight();
            imageHeight = frameSize.getWidth();
        } else {
            imageWidth = outHeight;
            imageHeight = outWidth;
        }
        if (!(outHeight > outWidth)) {
            float temp = imageWidth;
            imageWidth = imageHeight;
            imageHeight = temp;
        }

        float ratio1 = outWidth / imageWidth;
        float ratio2 = outHeight / imageHeight;
        float ratioMax = Math.max(ratio1, ratio2);
        int imageWidthNew = Math.round(imageWidth * ratioMax);
        int imageHeightNew = Math.round(imageHeight * ratioMax);

        float ratioWidth = imageWidthNew / outWidth;
        float ratioHeight = imageHeightNew / outHeight;

        float[] textureCords = ScreenUtils.getTextureCoords(orientation, mirrored, sizeDirty);
        float[] vertexCords = CameraConfig.VERTEX_COORDS;
        float[] vertexData = CameraConfig.VERTEX_COORDS;
        float[] textureData = textureCords;


        // FILL crops instead of stretching by moving each coordinate inward by half the overflow.
        // E.g. view 1080x1920 with frame 1440x1080 gives ratioWidth 1.333 and ratioHeight 1, so x
        // coordinates become 0.125 and 0.875 while y keeps 0 and 1.
        if (scaleType == FilterRenderer.ScaleType.FILL) {
            float distHorizontal = (1 - 1 / ratioWidth) / 2;
            float distVertical = (1 - 1 / ratioHeight) / 2;
            textureData = new float[]{
                    flipCoord(textureCords[0], distHorizontal), flipCoord(textureCords[1], distVertical),
                    flipCoord(textureCords[2], distHorizontal), flipCoord(textureCords[3], distVertical),
                    flipCoord(textureCords[4], distHorizontal), flipCoord(textureCords[5], distVertical),
                    flipCoord(textureCords[6], distHorizontal), flipCoord(textureCords[7], distVertical),
            };
        }
        // clear then put refills the buffers that the draw calls read, and position 0 makes GL
        // start at the first coordinate.
        vertexBuffer.clear();
        vertexBuffer.put(vertexData).position(0);
        texBuffer.clear();
        texBuffer.put(textureData).position(0);
    }


    /**
     * Maps a 0 coordinate to d and any other value to 1 - d, so it expects texture coordinates of
     * only 0 or 1.
     */
    private float flipCoord(float position, float d) {
        if (position == 0.0f) {
            return d;
        }
        return 1 - d;
    }

    /**
     * True only when a chain exists and reports itself active.
     */
    public boolean isFilterActive() {
        return filterChain != null && filterChain.isActive();
    }

    public void setFrameSize(Size frameSize) {
        this.frameSize = frameSize;
    }
}
