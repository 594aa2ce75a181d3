package defPackage;

import com.belsaren.quanodor.free.model.AspectRatio;

/** A view that takes the aspect ratio of the picture and can be reset. */
public interface AspectRatioHost {
    void setAspectRatio(AspectRatio ratio);

    void reset();
}
