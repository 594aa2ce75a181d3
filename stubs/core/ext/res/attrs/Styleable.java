// Stand-in for the maker's resource library's styleable ids: the app's R values of the same names.
package core.ext.res.attrs;

import com.belsaren.quanodor.free.lenovo.R;

public final class Styleable {
    public static final int[] RoundAngleAttrs = R.styleable.RoundAngleAttrs;
    public static final int RoundAngleAttrs_clip_background = R.styleable.RoundAngleAttrs_clip_background;
    public static final int RoundAngleAttrs_round_as_circle = R.styleable.RoundAngleAttrs_round_as_circle;
    public static final int RoundAngleAttrs_round_corner = R.styleable.RoundAngleAttrs_round_corner;
    public static final int RoundAngleAttrs_round_corner_bottom_left = R.styleable.RoundAngleAttrs_round_corner_bottom_left;
    public static final int RoundAngleAttrs_round_corner_bottom_right = R.styleable.RoundAngleAttrs_round_corner_bottom_right;
    public static final int RoundAngleAttrs_round_corner_top_left = R.styleable.RoundAngleAttrs_round_corner_top_left;
    public static final int RoundAngleAttrs_round_corner_top_right = R.styleable.RoundAngleAttrs_round_corner_top_right;
    public static final int RoundAngleAttrs_stroke_color = R.styleable.RoundAngleAttrs_stroke_color;
    public static final int RoundAngleAttrs_stroke_width = R.styleable.RoundAngleAttrs_stroke_width;

    private Styleable() {
    }
}
