/*
 * An image view that is always square and loads a file path through Glide, recording whether any
 * load has succeeded. setImage builds the request and attaches loadListener, whose onResourceReady
 * sets imageLoaded. getImageLoadingStatus exposes that flag. Nothing resets the flag, so once a
 * load succeeds it stays true for the view's lifetime.
 */
package defPackage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;

import quanodor.StringDecryptor;

public class GlideImageView extends AppCompatImageView {
    private static final String tag = StringDecryptor.decrypt("");
    private  boolean imageLoaded = false;

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Height is set to the resolved width and heightMeasureSpec is ignored, so the side length
     * always comes from the width spec.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        setMeasuredDimension(width, width);
    }
    public void setImage(String path) {
        File file = new File(path);
        // The file's modification time becomes part of the cache key, so editing the file forces a
        // fresh load despite DiskCacheStrategy.ALL; a missing file gives 0.
        String signature = String.valueOf(file.lastModified());
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.fl)
                .signature(new ObjectKey(signature))
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Using the application context ties the request to the application lifecycle, not the
        // Activity's. override(200, 200) decodes at 200 by 200 px whatever the view size.
        Glide.with(getContext().getApplicationContext()).load(path).centerCrop()
                .priority(Priority.IMMEDIATE)
                .apply(requestOptions)
                .dontAnimate()
                .override(200, 200)
                .listener(this.loadListener)
                .into(this);
    }
    private RequestListener<Drawable> loadListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // Returning false lets Glide continue its default failure handling on the target.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

            imageLoaded = true;
            // Returning false lets Glide still set the drawable on the view after the flag is
            // recorded.
            return false;
        }
    };

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public boolean getImageLoadingStatus() {
        return imageLoaded;
    }
}
