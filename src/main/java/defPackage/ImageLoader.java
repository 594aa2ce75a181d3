/*
 * Abstract image-loading contract: subclasses load one named image into an ImageView with
 * placeholder and error drawables, reporting the Bitmap by callback, or load a list of names,
 * reporting through a ListCallback.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.ArrayList;
import defPackage.ImageCallbacks.ListCallback;
import defPackage.ImageCallbacks.ResultCallback;

public abstract class ImageLoader
{
    public abstract void loadImage(Context ctx, String name, ImageView imageView, Drawable placeholder,
                                   Drawable error, ResultCallback<Bitmap> callback);

    public abstract void loadImages(Context ctx, ArrayList<String> names, ListCallback callback);
}
