package quanodor;

/** Renderer values handed to the story editor's brightness (horizontal) and contrast (vertical) panels. */
public class RendererParams extends EditRendererBean {
    public float horizontal;
    public float vertical;
}
