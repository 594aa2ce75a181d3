package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class FlowTagResources {
    public static final class StyleableRes {
        public static final int[] FlowTagLayout = R.styleable.FlowTagLayout;
        public static final int FlowTagLayout_tag_gravity = R.styleable.FlowTagLayout_tag_gravity;
    }
}
