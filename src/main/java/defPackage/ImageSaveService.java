/*
 * Loads an image from a URI given in the intent, optionally blurs it on the GPU and adds a
 * watermark, then writes it as a full-quality JPEG to a new timestamped path. It then copies that
 * file to the key path and notifies the FlashHelper. Work arrives either as ordinary IntentService
 * starts or through LocalBinder.enqueue, which posts to a Handler that runs onHandleIntent inside
 * a background Task. Because onHandleIntent is synchronized, both paths run one at a time per
 * service instance. Exceptions during loading and saving are swallowed, so a failed save produces
 * no copy and no notification.
 */
package defPackage;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import bolts.Continuation;
import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.CameraApp;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import quanodor.BitmapUtils;
import quanodor.CameraConfig;
import quanodor.FileUtils3;
import quanodor.FlashHelper;
import quanodor.GpuFilter;
import quanodor.SdkFlags;
import quanodor.StringDecryptor;

public class ImageSaveService extends IntentService implements FlashHelper.Listener {
    LocalBinder binder;
    private static final String ACTION_NAME = StringDecryptor.decrypt("");
    public static final String EXTRA_BLUR = StringDecryptor.decrypt("");
    public static final String EXTRA_ROTATE = StringDecryptor.decrypt("");
    private static final String LOG_TAG = StringDecryptor.decrypt("");
    private FlashHelper notifier = null;
    private final GpuFilter blurProcessor = new GpuFilter(CameraApp.getAppContext());

    /**
     * The Handler is created when the service is constructed, so messages run on that thread's
     * looper. Each Intent message is moved to a background Task because onHandleIntent blocks on
     * Glide. The success continuation does nothing, and messages without an Intent are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof Intent) {
                final Intent intent = (Intent) msg.obj;
                Task.callInBackground(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        onHandleIntent(intent);
                        return null;
                    }
                }).onSuccess(new Continuation<Void, Object>() {
                    @Override
                    public Object then(Task<Void> task) throws Exception {
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
            }
        }
    };

    public ImageSaveService() {
        super(ImageSaveService.class.getName());
        // Redelivery asks the system to resend a started intent if the process dies before
        // onHandleIntent finishes.
        setIntentRedelivery(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A new binder is created on each bind, but every binder posts to the same handler.
        binder = new LocalBinder();
        return binder;
    }


    @Override
    protected synchronized void onHandleIntent(Intent intent) {
        // App data is cleared with FileUtils3.clearAppData both before the load and after the
        // copy.
        FileUtils3.clearAppData(getApplicationContext());

        final String key = intent.getStringExtra(StringDecryptor.decrypt(""));
        final Uri uri = Uri.parse(intent.getStringExtra(StringDecryptor.decrypt("")));
        int orientation = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        final int height = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        final int width = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        final boolean rotate = intent.getBooleanExtra(EXTRA_ROTATE, false);
        final boolean blur = intent.getBooleanExtra(EXTRA_BLUR, false);

        // The orientation extra, which defaults to 0, is mapped through
        // CameraConfig.orientationMap and is used only as the watermark argument.
        int real = CameraConfig.orientationMap.get(orientation);
        Bitmap bitmap;
        if (uri == null) {
            return;
        }

        try {
            // Blocks until Glide decodes the URI at width by height. It skips the memory and disk
            // caches, so the source is read fresh on every save.
            bitmap = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(uri)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(width, height)
                    .get();


            try {
                // Blur runs only when it is requested and the device is on API 21 or later. The
                // result is read back from index 0 of the list passed to applyFilter. Any failure
                // in this block leaves the unblurred bitmap in place.
                if (blur && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    List<Bitmap> bmps = new ArrayList<>();
                    bmps.add(bitmap);
                    blurProcessor.applyFilter(bmps, true, null, true, null, 0.3f, 4, GpuFilter.Mode.BLUR);
                    bitmap = bmps.get(0);
                    try {
                        Log.d(LOG_TAG, StringDecryptor.decrypt(""));
                    } catch (Exception e1) {
                    }
                }
            } catch (Exception e1) {
                // Not much to do here, just store the original bitmap.
            }

            // addWatermark may replace the bitmap. The null check after it stops the save before
            // any file is created.
            if (rotate){
                bitmap = BitmapUtils.addWatermark(bitmap, width, height, real, this);
            }

            if (bitmap == null){
                return;
            }

            String path = FileUtils3.newTimestampedPath(getApplicationContext(), StringDecryptor.decrypt(""));

            // Writes a quality-100 JPEG and flushes the buffer before the streams close. The
            // bitmap is recycled once written, so it must not be used afterward.
            FileOutputStream stream = new FileOutputStream(path);
            BufferedOutputStream bos = new BufferedOutputStream(stream);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            stream.flush();
            bos.close();
            stream.close();
            bitmap.recycle();

            // Copies the written file to the path given as key, then notifies the listener with
            // that same key.
            FileUtils3.copyPath(getBaseContext(), path, key);
            FileUtils3.clearAppData(this);
            if (notifier != null) {
                notifier.send(key);
            }
        } catch (Exception e) {
            //ignore
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below the SDK flag, notifier stays null, so the send and the release are both skipped.
        if (SdkFlags.sdkAtLeast16) {
            notifier = new FlashHelper(this, this);
        }
    }

    @Override
    public void onDestroy() {
        if (notifier != null) {
            notifier.release();
            notifier = null;
        }
        if (blurProcessor != null) {
            blurProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPathSaved(String path) {
    }

    public class LocalBinder extends Binder {

        public void enqueue(Intent intent) {
            Message msg = Message.obtain();
            msg.obj = intent;
            handler.sendMessage(msg);
        }
    }
}
