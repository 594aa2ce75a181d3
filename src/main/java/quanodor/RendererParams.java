package quanodor;

/** Renderer values handed to the story editor's scale (horizontal) and rotation (vertical) tools. */
public class RendererParams extends EditRendererBean {
    public float horizontal;
    public float vertical;
}
