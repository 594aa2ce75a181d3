package quanodor;

import com.belsaren.quanodor.free.model.AspectRatio;

/**
 * Frame shapes of the camera and of the editor's crop: free, fixed ratios and the picture's own ratio.
 */
public enum ColorItem {
    FREE, RATIO_1_1, RATIO_3_4, RATIO_4_3, RATIO_9_16, RATIO_16_9, RATIO;

    /** First crop tab. */
    public static final ColorItem DEFAULT = FREE;
    /** Camera frame options: square (shot on a 4:3 preview), 4:3 and full screen 16:9. */
    public static final ColorItem SQUARE = FREE;
    public static final ColorItem STANDARD = RATIO_4_3;
    public static final ColorItem FULL = RATIO_16_9;
    /** The same three frames as the camera screen's regions name them. */
    public static final ColorItem PRIMARY = SQUARE;
    public static final ColorItem SECONDARY = STANDARD;
    public static final ColorItem TERTIARY = FULL;

    /** Size of the last picture the camera took, for RATIO. */
    public static int pictureWidth;
    public static int pictureHeight;

    public static ColorItem fromName(String name) {
        for (ColorItem item : values()) {
            if (item.name().equals(name)) {
                return item;
            }
        }
        return DEFAULT;
    }

    public static String toLabel(ColorItem item) {
        return item == null ? "" : item.name();
    }

    public static AspectRatio toAspectRatio(ColorItem item) {
        if (item == null) {
            return AspectRatio.of(4, 3);
        }
        switch (item) {
            case FREE:
            case RATIO_1_1:
                return AspectRatio.of(1, 1);
            case RATIO_3_4:
                return AspectRatio.of(3, 4);
            case RATIO_9_16:
                return AspectRatio.of(9, 16);
            case RATIO_16_9:
                return AspectRatio.of(16, 9);
            case RATIO:
                if (pictureWidth > 0 && pictureHeight > 0) {
                    return AspectRatio.of(pictureWidth, pictureHeight);
                }
                return AspectRatio.of(4, 3);
            default:
                return AspectRatio.of(4, 3);
        }
    }
}
