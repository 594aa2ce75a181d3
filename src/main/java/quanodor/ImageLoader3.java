package quanodor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

public final class ImageLoader3 {
    private static final String emptyText = StringDecryptor.decrypt("");

    public static /* synthetic */ void loadImage$default(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes, int mask, Object marker) {
        if ((mask & 8) != 0) {
            scale = 1.5f;
        }
        if ((mask & 16) != 0) {
            placeholderRes = R.drawable.si;
        }
        if ((mask & 32) != 0) {
            errorRes = R.drawable.si;
        }
        loadImage(imageView, width, height, url, scale, placeholderRes, errorRes);
    }

    public static final void loadImage(ImageView imageView, int width, int height, String url, float scale, int placeholderRes, int errorRes) {
        Intrinsics.checkParameterIsNotNull(imageView, StringDecryptor.decrypt(""));
        if (url != null) {
            String baseUrl;
            if (StringsKt.contains$default((CharSequence) url, (CharSequence) StringDecryptor.decrypt(""), false, 2, null)) {
                baseUrl = StringsKt.a(url, StringDecryptor.decrypt(""), null, 2, null);
            } else {
                baseUrl = url;
            }
            // size parameters are appended only for matching URLs
            String sizedUrl = StringsKt.a(url, StringDecryptor.decrypt(""), false, 2, null) || StringsKt.a(url, StringDecryptor.decrypt(""), false, 2, null)
                    ? baseUrl + StringDecryptor.decrypt("") + (int) (width * scale) + StringDecryptor.decrypt("") + (int) (height * scale)
                    + StringDecryptor.decrypt("") : baseUrl;
            Glide.with(imageView.getContext()).load(sizedUrl).placeholder(placeholderRes).error(errorRes).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
        }
    }
}
