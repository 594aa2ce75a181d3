/*
 * GL helpers reached through the INSTANCE singleton. They provide a cached texture size limit,
 * direct NIO buffers for vertex data, and the affine matrices the renderer composes. The matrices
 * depend only on the sizes or orientation passed in, so callers can cache them until those inputs
 * change.
 */
package quanodor;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class GlUtils {

    public static final GlUtils INSTANCE = new GlUtils();
    /**
     * Filled on the first getMaxTextureSize call and reused afterwards, so that first call needs a
     * current GL context on the calling thread.
     */
    private static Integer maxTextureSize;

    private GlUtils() {}

    public final int getMaxTextureSize() {
        if (maxTextureSize == null) {
            int[] values = new int[1];
            // 3379 = GL_MAX_TEXTURE_SIZE
            GLES20.glGetIntegerv(3379, values, 0);
            maxTextureSize = values[0];
        }
        Integer num = maxTextureSize;
        if (num == null) {
            Intrinsics.throwNpe();
        }
        return num;
    }

    public final FloatBuffer createFloatBuffer(float[] data) {
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
        // Allocates four bytes per float in native byte order, so 8 floats take 32 bytes. The
        // position is reset to 0 after put, so reads start at the first element.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(data.length * 4);
        allocateDirect.order(ByteOrder.nativeOrder());
        FloatBuffer fb = allocateDirect.asFloatBuffer();
        fb.put(data);
        ((Buffer) fb).position(0);
        Intrinsics.checkNotNullExpressionValue(fb, StringDecryptor.decrypt(""));
        return fb;
    }

    public final ShortBuffer createShortBuffer(short[] data) {
        Intrinsics.checkNotNullParameter(data, StringDecryptor.decrypt(""));
        // Same layout with two bytes per short, so 6 indices take 12 bytes.
        ByteBuffer allocateDirect = ByteBuffer.allocateDirect(data.length * 2);
        allocateDirect.order(ByteOrder.nativeOrder());
        ShortBuffer sb = allocateDirect.asShortBuffer();
        sb.put(data);
        ((Buffer) sb).position(0);
        Intrinsics.checkNotNullExpressionValue(sb, StringDecryptor.decrypt(""));
        return sb;
    }

    public final AffineMatrix createCropMatrix(Size2F size) {
        Intrinsics.checkNotNullParameter(size, StringDecryptor.decrypt(""));
        // For a 100 by 50 size the arguments are 50, 0, 0, -25, 50, 25: half of each dimension,
        // with the height term negated.
        AffineMatrix affineMatrix = new AffineMatrix(size.getWidth() * 0.5F, 0.0F, 0.0F, (-0.5F) * size.getHeight(), size.getWidth() * 0.5F, size.getHeight() * 0.5F);
        return affineMatrix;
    }

    public final AffineMatrix createOrthoMatrix(Size2F size) {
        Intrinsics.checkNotNullParameter(size, StringDecryptor.decrypt(""));
        // This is float division, so a zero width or height gives infinite terms rather than an
        // exception. For 100 by 50 the arguments are 0.02, 0, 0, -0.04, -1, 1.
        AffineMatrix affineMatrix = new AffineMatrix(2 / size.getWidth(), 0.0F, 0.0F, (-2) / size.getHeight(), -1.0F, 1.0F);
        return affineMatrix;
    }

    public final AffineMatrix createSourceMatrix(ActionKind source, boolean flipY) {
        Intrinsics.checkNotNullParameter(source, StringDecryptor.decrypt(""));
        // The orientation matrix is built for a 1 by 1 size, independent of any texture's pixel
        // size.
        Size2F size = new Size2F(1.0F, 1.0F);
        AffineMatrix affineMatrix = ModeMapper.toOrientation(source, flipY).toMatrix(size);
        return affineMatrix;
    }
}
