package quanodor;

/** The attribute helpers of {@link TypedArrayUtils} under the name GradientInflater calls them by. */
public class TypedArrayHelper extends TypedArrayUtils {
}
