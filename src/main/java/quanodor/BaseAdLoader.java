package quanodor;

import android.content.Context;
import android.graphics.Bitmap;

public abstract class BaseAdLoader {
    public abstract void prepare(Context context);
    public abstract void fetch(Context context, String path, LoadListener listener);
    public interface LoadListener {
        void onStringLoaded(String path);
        void onBitmapLoaded(Bitmap bitmap);
    }
}
