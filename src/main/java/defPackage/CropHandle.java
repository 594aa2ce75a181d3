package defPackage;

/**
 * A handle of a crop box (CropBox.getHandles): something of the box the user can drag, e.g. a border line between
 * two collage pieces (quanodor.SlantLine gives it its end points). The first commit's callers use it only as a type.
 */
public class CropHandle {
}
