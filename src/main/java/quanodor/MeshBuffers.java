/*
 * Wraps a TriangleMesh for drawing with GLES20. The constructor at once uploads the mesh's vertex,
 * texture-coordinate and index buffers into three GL buffer objects, so it needs a current GL
 * context. draw re-reads the mesh's buffers on each call and points the shader's two attribute
 * locations at them. It then issues one indexed triangle draw and unbinds and disables what it
 * set.
 */
package quanodor;

import android.opengl.GLES20;

import java.nio.Buffer;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import kotlin.jvm.internal.Intrinsics;

/**
 * 将 TriangleMesh（FloatBuffer/ShortBuffer）上传为 VBO，负责绘制抽象。
 */
public class MeshBuffers {
    /** 顶点缓冲区 ID */
    private int vertexBufferId;
    /** 纹理坐标缓冲区 ID */
    private int texCoordBufferId;
    /** 索引缓冲区 ID */
    private int indexBufferId;
    private TriangleMesh mesh;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private ShortBuffer indexBuffer;

    public final TriangleMesh getMesh() {
        return this.mesh;
    }

    public MeshBuffers(TriangleMesh trianglesMesh) {
        Intrinsics.checkParameterIsNotNull(trianglesMesh, StringDecryptor.decrypt(""));
        this.mesh = trianglesMesh;
        uploadBuffers();
    }

    private final void uploadBuffers() {
        // 分配顶点/纹理坐标/索引缓冲区并上传数据
        int[] buffers = new int[3];
        GLES20.glGenBuffers(3, buffers, 0);
        this.vertexBufferId = buffers[0];
        this.texCoordBufferId = buffers[1];
        this.indexBufferId = buffers[2];
        // 34962 is GL_ARRAY_BUFFER, 34963 is GL_ELEMENT_ARRAY_BUFFER and 35044 is GL_STATIC_DRAW;
        // the sizes come from the mesh and are in bytes.
        GLES20.glBindBuffer(34962, this.vertexBufferId);
        GLES20.glBufferData(34962, this.mesh.getVertexBufferSize(), this.mesh.getVertexBuffer(), 35044);
        GLES20.glBindBuffer(34962, this.texCoordBufferId);
        GLES20.glBufferData(34962, this.mesh.getUvBufferSize(), this.mesh.getUvBuffer(), 35044);
        GLES20.glBindBuffer(34963, this.indexBufferId);
        GLES20.glBufferData(34963, this.mesh.getIndexBufferSize(), this.mesh.getIndexBuffer(), 35044);
        // With no buffer bound, the Buffer arguments passed in draw are read as client memory.
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
    }

    public final void draw(DisplaySource shader) {
        Intrinsics.checkParameterIsNotNull(shader, StringDecryptor.decrypt(""));
        this.vertexBuffer = this.mesh.getVertexBuffer();
        this.texCoordBuffer = this.mesh.getUvBuffer();
        this.indexBuffer = this.mesh.getIndexBuffer();
        shader.release();
        FloatBuffer floatBuffer = this.vertexBuffer;
        if (floatBuffer == null) {
            Intrinsics.throwNpe();
        }

        // Position is reset because GL reads each Java buffer from its current position.
        floatBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getWidth());
        // Three floats per vertex, tightly packed (stride 0), at the location given by
        // shader.getWidth(); 5126 is GL_FLOAT.
        GLES20.glVertexAttribPointer(shader.getWidth(), 3, 5126, false, 0, (Buffer) this.vertexBuffer);
        floatBuffer = this.texCoordBuffer;
        if (floatBuffer == null) {
            Intrinsics.throwNpe();
        }

        floatBuffer.position(0);
        GLES20.glEnableVertexAttribArray(shader.getHeight());
        // Two floats per texture coordinate, at the location given by shader.getHeight().
        GLES20.glVertexAttribPointer(shader.getHeight(), 2, 5126, false, 0, (Buffer) this.texCoordBuffer);
        ShortBuffer indices = this.indexBuffer;
        if (indices == null) {
            Intrinsics.throwNpe();
        }

        indices.position(0);
        // Three indices per triangle, so a 1×1 GridMesh draws 6.
        int count = this.mesh.getTriangles().length * 3;
        ShortBuffer drawIndices = this.indexBuffer;
        if (drawIndices == null) {
            Intrinsics.throwNpe();
        }

        // 4 is GL_TRIANGLES and 5123 is GL_UNSIGNED_SHORT, so vertex indices must stay below
        // 65536.
        GLES20.glDrawElements(4, count, 5123, (Buffer) drawIndices);
        GLES20.glBindBuffer(34962, 0);
        GLES20.glBindBuffer(34963, 0);
        // Disabling the arrays keeps them from affecting later draws that use other attribute
        // setups.
        GLES20.glDisableVertexAttribArray(shader.getWidth());
        GLES20.glDisableVertexAttribArray(shader.getHeight());
        GLES20.glBindTexture(3553, 0);
    }
}
