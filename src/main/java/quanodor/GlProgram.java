package quanodor;

/**
 * A one-input filter of the render graph: draws the texture it receives into its framebuffer and hands
 * the result on to its targets.
 */
public class GlProgram extends FramebufferFilter implements TextureInput {

    @Override
    public void setInputTexture(int texture, FramebufferFilter source, boolean newData) {
        if (newData) {
            enableFramebuffer();
        }
        textureIn = texture;
        setOutputSize(source.getOutputWidth(), source.getOutputHeight());
        draw();
    }

    public void attachOutput(TextureInput output) {
        addTarget(output);
    }

    public void detachOutput(TextureInput output) {
        removeTarget(output);
    }

    /** Takes a named setting of the filter (FilterParams keys); filters without settings ignore it. */
    public void setParam(String name, float progress) {
    }
}
