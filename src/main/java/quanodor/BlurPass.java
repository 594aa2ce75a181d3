package quanodor;

/** A blur pass of the render graph; subclasses give its shader. */
public class BlurPass extends GlProgram {
}
