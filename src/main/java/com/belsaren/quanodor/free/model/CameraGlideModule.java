/*
 * A Glide module that tunes Glide's memory use when Glide builds its instance. The memory cache
 * and bitmap pool are both set to half of what Glide's calculator proposes. No extra components
 * are registered.
 */
package com.belsaren.quanodor.free.model;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

 public class CameraGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Sizes the calculator's estimate for two screens' worth of images, which the two lines
        // below then halve.
        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .setMemoryCacheScreens(2)
                .build();
        int customMemoryCacheSize = calculator.getMemoryCacheSize();
        int customBitmapPoolSize = calculator.getBitmapPoolSize();
        // For example, a computed 16 MB memory cache becomes an 8 MB LruResourceCache. The same
        // halving applies to the bitmap pool.
        builder.setMemoryCache(new LruResourceCache((int) (customMemoryCacheSize * 0.5)));
        builder.setBitmapPool(new LruBitmapPool((int) (customBitmapPoolSize * 0.5)));
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
