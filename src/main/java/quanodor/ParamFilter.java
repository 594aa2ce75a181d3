package quanodor;

/** Filter slot of the camera filter group for a filter with one setting. */
public class ParamFilter extends GlFilter {
}
