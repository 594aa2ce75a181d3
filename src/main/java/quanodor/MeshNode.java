/*
 * A named scene node that owns a material and the GPU buffers of one mesh. Building it uploads the
 * mesh through MeshBuffers, so construction needs a current GL context. render sets a texture id
 * on the material and draws the mesh with it.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

/**
 * 场景树节点，承载材质 + 网格 + GPU 缓冲管理器。
 * @property name 名称
 * @property material 材质
 * @property buffers 网格缓冲区管理器
 */
public class MeshNode {
    private String name;

    private ShaderUniforms material;

    private final MeshBuffers buffers;

    /** 材质 */
    public final ShaderUniforms getMaterial() {
        return this.material;
    }

    public final void setMaterial(ShaderUniforms material) {
        Intrinsics.checkParameterIsNotNull(material, StringDecryptor.decrypt(""));
        this.material = material;
    }

    public final TriangleMesh getMesh() {
        return this.buffers.getMesh();
    }

    public MeshNode(String name, ShaderUniforms material, TriangleMesh mesh) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(material, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(mesh, StringDecryptor.decrypt(""));
        this.name = name;
        this.material = material;
        this.buffers = new MeshBuffers(mesh);
    }

    /**
     * The material must also be a DisplaySource, or the cast throws ClassCastException. The
     * texture id is set before release() and the draw.
     */
    public final void render(int texture) {
        this.material.setTextureId(texture);
        this.material.release();
        this.buffers.draw((DisplaySource) material);
    }
}
