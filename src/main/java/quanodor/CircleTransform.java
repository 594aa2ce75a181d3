package quanodor;

import android.content.Context;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Glide transformation that crops an image to a circle (the avatar's shape). */
public class CircleTransform extends CircleCrop {
    public CircleTransform(Context context) {
        super();
    }
}
