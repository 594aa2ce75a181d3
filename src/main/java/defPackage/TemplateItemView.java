/*
 * A card view that inflates its own layout and fills it from a PromoItem: a title, an optional
 * icon, a tinted gradient overlay and a cover image that Glide loads asynchronously. bindViews
 * runs from the constructor, so the view fields are set before bind is called, and each field is
 * null-checked in case the layout lacks that id. The cover shows a placeholder on a colored
 * background until the image arrives and falls back to the placeholder if loading fails.
 */
package defPackage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ImageLoader2;
import kotlin.jvm.internal.Intrinsics;
import quanodor.PromoItem;
import quanodor.StringDecryptor;
import kotlin.text.StringsKt;

public final class TemplateItemView extends FrameLayout {
    private View backgroundView;
    private ImageView coverImage;
    private ImageView iconView;
    /**
     * Kept for inflation and for the Glide requests made in bind.
     */
    private final Context context;
    private TextView titleView;

    public TemplateItemView(Context context2) {
        super(context2);
        Intrinsics.checkNotNullParameter(context2, StringDecryptor.decrypt(""));
        this.context = context2;
        bindViews();
        // The card itself is transparent; visible colors come from its child views.
        setBackgroundColor(0);
    }

    public final void bindViews() {
        // Inflating with this view as the root attaches the layout's children directly to the
        // FrameLayout.
        LayoutInflater.from(this.context).inflate(R.layout.fu, (ViewGroup) this);
        this.backgroundView = findViewById(R.id.q3);
        this.coverImage = (ImageView) findViewById(R.id.fh);
        this.titleView = (TextView) findViewById(R.id.ff);
        this.iconView = (ImageView) findViewById(R.id.uj);
    }

    public final void bind(PromoItem promoItem) {
        // A null item leaves the view unchanged.
        if (promoItem != null) {
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(promoItem.getPackageName());
            }
            ImageView imageView = this.coverImage;
            if (imageView != null) {
                // The placeholder color and drawable stay until the Glide request below succeeds
                // or fails.
                imageView.setBackgroundColor(getResources().getColor(R.color.jy));
            }
            ImageView imageView2 = this.coverImage;
            if (imageView2 != null) {
                imageView2.setImageDrawable(getResources().getDrawable(R.drawable.ox));
            }
            ImageView imageView3 = this.iconView;
            if (imageView3 != null) {
                String description = promoItem.getDescription();
                boolean z = true;
                // A null or blank description hides the icon (8 is GONE). Otherwise the resolved
                // URL is loaded into it and it is made visible (0).
                if (!(description == null || StringsKt.isBlank(description))) {
                    z = false;
                }
                if (z) {
                    imageView3.setVisibility(8);
                } else {
                    Glide.with(this.context).load(ImageLoader2.resolveUrl(promoItem.getDescription())).into(imageView3);
                    imageView3.setVisibility(0);
                }
            }
            View view = this.backgroundView;
            if (view != null) {
                // The overlay defaults to opaque black (0xFF000000).
                int i = -16777216;
                try {
                    // getLang is parsed as a color string, for example "#FF0000" gives red. A null
                    // value keeps black, and an unparsable value throws inside the try, where it
                    // is swallowed, so black is kept as well.
                    String lang = promoItem.getLang();
                    if (lang != null) {
                        i = Color.parseColor(lang);
                    }
                } catch (Exception unused) {
                }
                int red = Color.red(i);
                int green = Color.green(i);
                int blue = Color.blue(i);
                // The overlay is a linear gradient (shape 0 is a rectangle, type 0 is linear) from
                // fully transparent to alpha 160 of the same RGB. For red it runs from (0, 255, 0,
                // 0) to (160, 255, 0, 0).
                int argb = Color.argb(0, red, green, blue);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setGradientType(0);
                gradientDrawable.setColors(new int[]{argb, Color.argb(160, red, green, blue)});
                view.setBackground(gradientDrawable);
            }
            // The cover URL comes from getSubtitle. The result goes to a custom target so the
            // scale type and background can change with it.
            Glide.with(this.context).load(ImageLoader2.resolveUrl(promoItem.getSubtitle())).into((Target) new CustomTarget() {
                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // Glide's untyped callback is forwarded to the typed handler below.
                    onDrawableReady((Drawable) resource, transition);
                }

                public void onDrawableReady(Drawable drawable, Transition<? super Drawable> transition) {
                    Intrinsics.checkNotNullParameter(drawable, StringDecryptor.decrypt(""));
                    ImageView cover = TemplateItemView.this.coverImage;
                    if (cover != null) {
                        // On success the image is center-cropped and the placeholder background is
                        // cleared, so no color shows through.
                        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    ImageView cover2 = TemplateItemView.this.coverImage;
                    if (cover2 != null) {
                        cover2.setImageDrawable(drawable);
                    }
                    ImageView cover3 = TemplateItemView.this.coverImage;
                    if (cover3 != null) {
                        cover3.setBackgroundColor(0);
                    }
                }

                @Override
                public void onLoadFailed(Drawable drawable) {
                    ImageView cover = TemplateItemView.this.coverImage;
                    if (cover != null) {
                        // On failure the placeholder is shown with center-inside scaling, and the
                        // background color set in bind stays.
                        cover.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                    ImageView cover2 = TemplateItemView.this.coverImage;
                    if (cover2 != null) {
                        cover2.setImageDrawable(TemplateItemView.this.getResources().getDrawable(R.drawable.ox));
                    }
                }

                @Override
                public void onLoadCleared(Drawable drawable) {
                }
            });
        }
    }
}
