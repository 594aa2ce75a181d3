package defPackage;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class ViewResources {
    public static final class StyleRes {
        public static final int[] TextColorView = R.styleable.TextColorView;
        public static final int TextColorView_circular_ring_inner_radius = R.styleable.TextColorView_circular_ring_inner_radius;
        public static final int TextColorView_circular_ring_outer_radius = R.styleable.TextColorView_circular_ring_outer_radius;
        public static final int TextColorView_content_background = R.styleable.TextColorView_content_background;
    }
}
