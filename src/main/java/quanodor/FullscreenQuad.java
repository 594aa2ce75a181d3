/*
 * A scene node pairing a material built from ShaderProgram2 with a one-cell GridMesh that spans
 * clip space from -1 to 1 on both axes.
 */
package quanodor;

/**
 * 全屏四边形
 */
public final class FullscreenQuad extends MeshNode {
    /** 全屏四边形 */
    public FullscreenQuad() {
        super(StringDecryptor.decrypt("IAUCBRA="),
                new ShaderProgram2(null,
                null,
                null, 7, null),
                new GridMesh(1, 1));
    }
}
