package quanodor;

import com.belsaren.quanodor.free.lenovo.R;

/** Resource ids under another name: each field is the value of R's field of the same name. */
public final class EditorR {
    public static final class styleable {
        public static final int[] LayersEditView = R.styleable.LayersEditView;
    }
}
