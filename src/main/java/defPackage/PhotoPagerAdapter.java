/*
 * A ViewPager adapter over a list of image file paths, where a PLACEHOLDER entry marks the slot of
 * a single native ad. Normal entries inflate a page whose SessionDriver has zoom enabled and is
 * loaded through Glide; the placeholder becomes an AdCardView bound to adItem. The list is kept by
 * reference, not copied, so setPaths, addAdAt, updatePlaceholder and clear change the caller's
 * list. getItemPosition returns POSITION_NONE, so each notifyDataSetChanged rebuilds every page.
 */
package defPackage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.signature.ObjectKey;
import com.belsaren.quanodor.free.lenovo.R;

import java.io.File;
import java.util.List;

import quanodor.AdCardView;
import quanodor.NativeAd2;
import quanodor.StringDecryptor;

public class PhotoPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    private static final String TAG = StringDecryptor.decrypt("");
    private Context context = null;
    private SessionDriver.ViewerListener viewerListener = null;
    private List<String> paths;

    private NativeAd2 adItem;
    public static final String PLACEHOLDER = StringDecryptor.decrypt("");

    public PhotoPagerAdapter(Context context) {
        this.context = context;
        if (context instanceof SessionDriver.ViewerListener) {
            viewerListener = (SessionDriver.ViewerListener) context;
        }
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // paths is non-null here, because a ViewPager asks only for positions below getCount,
        // which is 0 while paths is null.
        if (PLACEHOLDER.equals(paths.get(position))) {
            AdCardView adCardView = new AdCardView(context);
            adCardView.bindAd(adItem);
            container.addView(adCardView);
            return adCardView;
        }
        View page = LayoutInflater.from(context).inflate(R.layout.iy, container, false);
        container.addView(page);
        SessionDriver imageView = (SessionDriver) page.findViewById(R.id.a5f);
        View rootView = page.findViewById(R.id.zr);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setZoomEnabled(true);
        imageView.setListener(viewerListener);
        loadImage(imageView, position, rootView);
        imageView.setVisibility(View.VISIBLE);
        return page;
    }

    public int getPlaceholderIndex() {
        if (paths == null) {
            return -1;
        }
        for (int i = 0; i < paths.size(); i++) {
            if (PLACEHOLDER.equals(paths.get(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Inserts the ad after index: paths [a, b, c] with index 1 gives [a, b, PLACEHOLDER, c]. index
     * + 1 must not exceed the size, or List.add throws. With no paths, only adItem is stored and
     * setPaths places it later.
     */
    public void addAdAt(NativeAd2 nativeAd, int index) {
        if (nativeAd == null) {
            return;
        }
        adItem = nativeAd;
        if (paths != null && paths.size() > 0) {
            paths.add(index + 1, PLACEHOLDER);
        }
        notifyDataSetChanged();
    }

    public void setPaths(List<String> paths, int currentPosition) {
        this.paths = paths;
        if (adItem != null && this.paths != null) {
            // List.remove(Object) removes only the first PLACEHOLDER. One is then reinserted after
            // currentPosition unless that is the last page: [a, b, c] at 0 becomes [a,
            // PLACEHOLDER, b, c], while at 2 none is added.
            if (paths.contains(PLACEHOLDER)) {
                paths.remove(PLACEHOLDER);
            }
            if (this.paths.size() != 0 && currentPosition < this.paths.size() - 1) {
                paths.add(currentPosition + 1, PLACEHOLDER);
            }
        }
        notifyDataSetChanged();
    }

    public void updatePlaceholder(List<String> paths, int currentPosition) {
        this.paths = paths;
        // Moves the placeholder off the current position. If the current page is the last and is
        // the ad, it moves one back: [a, b, P] at 2 becomes [a, P, b]. If a page follows, it moves
        // one forward: [a, P, b] at 1 becomes [a, b, P]. If currentPosition equals the size, the
        // last entry is checked and moved one back.
        if (this.paths.size() == currentPosition + 1) {
            String item = this.paths.get(currentPosition);
            if (PLACEHOLDER.equals(item)) {
                if (this.paths.size() > 1) {
                    this.paths.remove(currentPosition);
                    this.paths.add(currentPosition - 1, PLACEHOLDER);
                }
            }
        } else if (this.paths.size() > currentPosition + 1) {
            String item = this.paths.get(currentPosition);
            if (PLACEHOLDER.equals(item)) {
                this.paths.remove(currentPosition);
                this.paths.add(currentPosition + 1, PLACEHOLDER);
            }
        } else if (this.paths.size() == currentPosition && this.paths.size() >= 2) {
            String item = this.paths.get(currentPosition - 1);
            if (PLACEHOLDER.equals(item)) {
                this.paths.remove(currentPosition - 1);
                this.paths.add(currentPosition - 2, PLACEHOLDER);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        if (paths != null) {
            paths.clear();
            paths = null;

            notifyDataSetChanged();
        }
    }

    private void loadImage(final SessionDriver imageView, final int position, final View rootView) {
        String path = paths.get(position);

        final File file = new File(path);
        // The modification time serves as the Glide signature, so an edited file gets a new cache
        // key; File.lastModified gives 0 for a missing file.
        String signature = String.valueOf(file.lastModified());

        rootView.setVisibility(View.VISIBLE);
        RequestOptions options = new RequestOptions().
                signature(new ObjectKey(signature)).
                diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(context.getApplicationContext()).asBitmap().load(file).priority(Priority.IMMEDIATE)
                .apply(options)
                .fitCenter()
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setBitmap(resource);
                        // The position is stored both as the plain tag and under the a5f key.
                        // rootView, made visible when the load starts, is hidden once the bitmap
                        // is set.
                        imageView.setTag(Integer.valueOf(position));
                        imageView.setTag(R.id.a5f, Integer.valueOf(position));
                        rootView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public int getItemPosition(Object item) {
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A SessionDriver object is reset and loses its listener before removal; any other object
        // is only removed.
        if (object instanceof SessionDriver) {
            SessionDriver imageView = (SessionDriver) object;
            imageView.reset();
            imageView.setListener(null);
            container.removeView(imageView);
        } else {
            container.removeView((View) object);
        }

    }
}
