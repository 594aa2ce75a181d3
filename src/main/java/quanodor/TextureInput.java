package quanodor;

/** A render-graph node that takes the texture another node has drawn. */
public interface TextureInput {
    void setInputTexture(int texture, FramebufferFilter source, boolean newData);
}
