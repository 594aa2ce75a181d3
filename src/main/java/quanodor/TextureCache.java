package quanodor;

/** Keeps the id of the texture that holds a scene's last rendered frame. */
public final class TextureCache {
    private int textureId = -1;

    public void update(int textureId) {
        this.textureId = textureId;
    }
}
