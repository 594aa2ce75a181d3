/*
 * Keeps a mesh's source points, uv points and triangle indices, applies optional affine transforms
 * to the points, and packs the results into buffers for OpenGL. Each setter maps the untransformed
 * array through the new matrix and drops the matching buffer. The getters rebuild a dropped buffer
 * on their next call. The index buffer is built once, since nothing here replaces the triangles.
 */
package quanodor;

import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Collection;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

public class TriangleMesh {
    private Vec2[] sourcePoints;
    private Vec2[] uvPoints;
    private ShortVector3[] triangles;
    /**
     * Equal to sourcePoints until setTransform is called; the vertex buffer is built from this
     * array.
     */
    private Vec2[] transformedPoints;
    private AffineMatrix transform;
    private Vec2[] transformedUvPoints;
    private AffineMatrix uvTransform;
    /**
     * Null means not built yet or dropped by a setter; the matching getter builds it on demand.
     */
    private FloatBuffer vertexBuffer;
    private FloatBuffer uvBuffer;
    private ShortBuffer indexBuffer;

    public final ShortVector3[] getTriangles() {
        return this.triangles;
    }

    public TriangleMesh(Vec2[] srcPoints, Vec2[] uvPoints, ShortVector3[] triangleIndices) {
        Intrinsics.checkParameterIsNotNull(srcPoints, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(uvPoints, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(triangleIndices, StringDecryptor.decrypt(""));
        // The input arrays are shared, not copied, and serve as the transformed arrays until a
        // transform is set.
        this.sourcePoints = srcPoints;
        this.transformedPoints = srcPoints;
        this.uvPoints = uvPoints;
        this.transformedUvPoints = uvPoints;
        this.triangles = triangleIndices;
    }

    public TriangleMesh(MeshData mesh) {
        this(mesh.getPoints(), mesh.getUvPoints(), mesh.getTriangles());
    }

    /**
     * An unset transform reads as AffineMatrix.IDENTITY, which is then stored.
     */
    public final AffineMatrix getTransform() {
        if (this.transform == null) {
            this.transform = AffineMatrix.IDENTITY;
        }

        AffineMatrix transform = this.transform;
        if (transform == null) {
            Intrinsics.throwNpe();
        }

        return transform;
    }

    public final void setTransform(AffineMatrix value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.transform = value;
        // Points are mapped from sourcePoints, not from the previous result, so setting two
        // matrices in a row leaves only the second applied.
        Object[] transformed = ((Collection) PointTransforms.transformAll(this.sourcePoints, this.getTransform())).toArray(new Vec2[0]);
        if (transformed == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }

        this.transformedPoints = (Vec2[]) transformed;
        // Dropping the vertex buffer makes the next getVertexBuffer rebuild it from the new
        // points; a buffer fetched earlier keeps the old data.
        this.vertexBuffer = (FloatBuffer) null;
    }

    public final AffineMatrix getUvTransform() {
        if (this.uvTransform == null) {
            this.uvTransform = AffineMatrix.IDENTITY;
        }

        AffineMatrix uvTransform = this.uvTransform;
        if (uvTransform == null) {
            Intrinsics.throwNpe();
        }

        return uvTransform;
    }

    public final void setUvTransform(AffineMatrix value) {
        Intrinsics.checkParameterIsNotNull(value, StringDecryptor.decrypt(""));
        this.uvTransform = value;
        // Same as setTransform, but maps uvPoints and drops only the uv buffer.
        Object[] transformed = ((Collection) PointTransforms.transformAll(this.uvPoints, this.getUvTransform())).toArray(new Vec2[0]);
        if (transformed == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }

        this.transformedUvPoints = (Vec2[]) transformed;
        this.uvBuffer = (FloatBuffer) null;
    }

    public final int getVertexBufferSize() {
        // Size in bytes, 4 per float: four vertices give 12 floats and 48 bytes.
        return this.getVertexBuffer().capacity() * 4;
    }

    public final FloatBuffer getVertexBuffer() {
        FloatBuffer buffer = this.vertexBuffer;
        // Builds on the first call or after a setter dropped the buffer; otherwise returns the
        // cached one.
        this.vertexBuffer = buffer == null ? this.buildVertexBuffer() : buffer;
        buffer = this.vertexBuffer;
        if (buffer == null) {
            Intrinsics.throwNpe();
        }

        return buffer;
    }

    public final int getUvBufferSize() {
        return this.getUvBuffer().capacity() * 4;
    }

    public final FloatBuffer getUvBuffer() {
        FloatBuffer buffer = this.uvBuffer;
        this.uvBuffer = buffer == null ? this.buildUvBuffer() : buffer;
        buffer = this.uvBuffer;
        if (buffer == null) {
            Intrinsics.throwNpe();
        }

        return buffer;
    }

    public final int getIndexBufferSize() {
        // Two bytes per index: two triangles give 6 shorts and 12 bytes.
        return this.getIndexBuffer().capacity() * 2;
    }

    public final ShortBuffer getIndexBuffer() {
        ShortBuffer buffer = this.indexBuffer;
        this.indexBuffer = buffer == null ? this.buildIndexBuffer() : buffer;
        buffer = this.indexBuffer;
        if (buffer == null) {
            Intrinsics.throwNpe();
        }

        return buffer;
    }

    // x, y and a constant 1 per vertex
    private final FloatBuffer buildVertexBuffer() {
        // With three floats per vertex, point i fills slots 3i to 3i + 2; a point 2 at (0.5, 0.25)
        // fills slots 6, 7 and 8 with 0.5, 0.25 and 1.
        Vec2[] points = this.transformedPoints;
        float[] array = new float[points.length * 3];

        for (int i = 0; i < points.length; i++) {
            Vec2 point = points[i];
            int index = i * 3;
            array[index] = point.getX();
            array[index + 1] = point.getY();
            array[index + 2] = 1.0F;
        }

        return GlUtils.INSTANCE.createFloatBuffer(array);
    }

    private final FloatBuffer buildUvBuffer() {
        Vec2[] points = this.transformedUvPoints;
        // Two floats per uv point, x then y, at slots 2i and 2i + 1.
        float[] array = new float[points.length * 2];

        for (int i = 0; i < points.length; i++) {
            Vec2 point = points[i];
            int index = i * 2;
            array[index] = point.getX();
            array[index + 1] = point.getY();
        }

        return GlUtils.INSTANCE.createFloatBuffer(array);
    }

    private final ShortBuffer buildIndexBuffer() {
        ShortVector3[] triangles = this.triangles;
        // Each triangle's three indices are copied in order, so triangle i fills slots 3i to 3i +
        // 2.
        short[] array = new short[triangles.length * 3];

        for (int i = 0; i < triangles.length; i++) {
            ShortVector3 triangle = triangles[i];
            int index = i * 3;
            array[index] = triangle.getX();
            array[index + 1] = triangle.getY();
            array[index + 2] = triangle.getZ();
        }

        return GlUtils.INSTANCE.createShortBuffer(array);
    }

    @Override
    public String toString() {
        // Lists transformed points, then transformed uv points, then triangles, one per line with
        // no separator between the groups.
        String points = "";
        for (Vec2 pt : this.transformedPoints) {
            points = points + pt.toString() + "\n";
        }

        String uvPoints = "";
        for (Vec2 pt : this.transformedUvPoints) {
            uvPoints = uvPoints + pt.toString() + "\n";
        }

        String triangles = "";
        for (ShortVector3 t : this.triangles) {
            triangles = triangles + t.toString() + "\n";
        }

        return points + uvPoints + triangles;
    }
}
