package quanodor;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public final class StoryImageLoader {
    private static final String TAG = StringDecryptor.decrypt("");

    public static final void loadStoryImage(ImageView iv, int w, int h, String imageUrl) {
        cdz.b(iv, StringDecryptor.decrypt(""));
        if (imageUrl != null) {
            String image = imageUrl;
            if (cgh.a((CharSequence) imageUrl, (CharSequence) StringDecryptor.decrypt(""), false, 2, (Object) null)) {
                image = cgh.a(imageUrl, StringDecryptor.decrypt(""), (String) null, 2, (Object) null);
            }
            if (cgh.a(imageUrl, StringDecryptor.decrypt(""), false, 2, (Object) null) || cgh.a(imageUrl, StringDecryptor.decrypt(""), false, 2, (Object) null)) {
                image = image + StringDecryptor.decrypt("") + ((int) (w * 0.7))
                        + StringDecryptor.decrypt("") + ((int) (h * 0.7))
                        + StringDecryptor.decrypt("");
            }

            Glide.with(iv.getContext())
                    .load(image)
                    .placeholder(AppResources2.drawable.default_story_place_holder)
                    .error(AppResources2.drawable.default_story_place_holder)
                    .centerCrop()
                    .into(iv);
        }
    }

}
