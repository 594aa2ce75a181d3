/*
 * Draws one full-screen quad with OpenGL ES 2.0: four clip-space corners, two texture-coordinate
 * sets and six indices forming two triangles. The constructor wraps the static arrays in buffers
 * and uploads them to four GL buffer objects, so it needs a current GL context. draw takes
 * attribute locations from a FrameSource, points them at the buffers, draws, then resets the
 * binding state.
 */
package quanodor;

import android.opengl.GLES20;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import kotlin.jvm.internal.Intrinsics;

public final class QuadMesh {
    public static final QuadMesh.Companion Companion;
    /**
     * Corners are x, y, z with z 0, in the order top-left, top-right, bottom-left, bottom-right;
     * both texture arrays list the same corners in the same order.
     */
    private static final float[] UNIT_QUAD_VERTICES;
    private static final float[] UNIT_QUAD_TEX_COORDS;
    private static final float[] UNIT_QUAD_TEX_COORDS_FLIPPED;
    private static final short[] INDICES;
    private int vertexVbo;
    private int texCoordVbo;
    private int flippedTexCoordVbo;
    private int indexVbo;

    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private FloatBuffer flippedTexCoordBuffer;
    private ShortBuffer indexBuffer;
    private int vertexBufferSize;
    private int texCoordBufferSize;
    private int flippedTexCoordBufferSize;
    private int indexBufferSize;

    public QuadMesh() {
        this.vertexBuffer = GlUtils.INSTANCE.createFloatBuffer(UNIT_QUAD_VERTICES);
        this.texCoordBuffer = GlUtils.INSTANCE.createFloatBuffer(UNIT_QUAD_TEX_COORDS);
        this.flippedTexCoordBuffer = GlUtils.INSTANCE.createFloatBuffer(UNIT_QUAD_TEX_COORDS_FLIPPED);
        this.indexBuffer = GlUtils.INSTANCE.createShortBuffer(INDICES);
        // Byte sizes for glBufferData are 4 per float and 2 per short: the 12-float vertex array
        // gives 48 bytes and the 6 indices give 12.
        this.vertexBufferSize = this.vertexBuffer.capacity() * 4;
        this.texCoordBufferSize = this.texCoordBuffer.capacity() * 4;
        this.flippedTexCoordBufferSize = this.flippedTexCoordBuffer.capacity() * 4;
        this.indexBufferSize = this.indexBuffer.capacity() * 2;
        this.uploadBuffers();
    }

    private final void uploadBuffers() {
        int[] ids = new int[4];
        // Each name is bound as GL_ARRAY_BUFFER (34962) or GL_ELEMENT_ARRAY_BUFFER (34963) and
        // filled once with GL_STATIC_DRAW (35044). Both targets are then unbound, so later
        // pointers given as Java buffers read client memory rather than buffer offsets.
        GLES20.glGenBuffers(4, ids, 0);
        this.vertexVbo = ids[0];
        this.texCoordVbo = ids[1];
        this.flippedTexCoordVbo = ids[2];
        this.indexVbo = ids[3];
        GLES20.glBindBuffer(34962, this.vertexVbo);
        GLES20.glBufferData(34962, this.vertexBufferSize, this.vertexBuffer, 35044);
        GLES20.glBindBuffer(34962, this.texCoordVbo);
        GLES20.glBufferData(34962, this.texCoordBufferSize, this.texCoordBuffer, 35044);
        GLES20.glBindBuffer(34962, this.flippedTexCoordVbo);
        GLES20.glBufferData(34962, this.flippedTexCoordBufferSize, this.flippedTexCoordBuffer, 35044);
        GLES20.glBindBuffer(34963, this.indexVbo);
        GLES20.glBufferData(34963, this.indexBufferSize, this.indexBuffer, 35044);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
    }

    public final void draw(FrameSource source) {
        Intrinsics.checkParameterIsNotNull(source, StringDecryptor.decrypt("AwECDxAt"));
        // The source is advanced first. The three getters then supply attribute locations for
        // position (3 floats) and for the two texture sets (2 floats each).
        source.advance();
        // Each buffer is rewound because GL reads a client buffer from its current position.
        this.vertexBuffer.position(0);
        GLES20.glEnableVertexAttribArray(source.getFrameCount());
        GLES20.glVertexAttribPointer(source.getFrameCount(), 3, 5126, false, 0, this.vertexBuffer);
        this.texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(source.getCurrentFrame());
        GLES20.glVertexAttribPointer(source.getCurrentFrame(), 2, 5126, false, 0, this.texCoordBuffer);
        this.flippedTexCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(source.getDuration());
        GLES20.glVertexAttribPointer(source.getDuration(), 2, 5126, false, 0, this.flippedTexCoordBuffer);
        this.indexBuffer.position(0);
        // Six unsigned-short indices (5123) drawn as GL_TRIANGLES (4): 0,1,2 is top-left,
        // top-right, bottom-left and 1,3,2 is top-right, bottom-right, bottom-left.
        GLES20.glDrawElements(4, this.indexBuffer.capacity(), 5123, this.indexBuffer);
        // Unbinding both buffer targets, disabling the three attributes and unbinding
        // GL_TEXTURE_2D (3553) leaves the next draw a known state.
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
        GLES20.glDisableVertexAttribArray(source.getFrameCount());
        GLES20.glDisableVertexAttribArray(source.getCurrentFrame());
        GLES20.glDisableVertexAttribArray(source.getDuration());
        GLES20.glBindTexture(3553, 0);
    }

    static {
        Companion = new QuadMesh.Companion((Object) null);
        UNIT_QUAD_VERTICES = new float[]{-1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F};
        UNIT_QUAD_TEX_COORDS = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        UNIT_QUAD_TEX_COORDS_FLIPPED = new float[]{0.0F, 1.0F, 1.0F, 1.0F, 0.0F, 0.0F, 1.0F, 0.0F};
        INDICES = new short[]{0, 1, 2, 1, 3, 2};
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(Object constructorMarker) {
            this();
        }
    }
}
