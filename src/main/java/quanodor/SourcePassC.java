package quanodor;

/** Two-input pass that mixes the sharpened blur (location 0) with the unblurred input (location 1). */
public class SourcePassC extends RenderNode {
    public SourcePassC() {
        super(2);
    }
}
