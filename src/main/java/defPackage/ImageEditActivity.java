/*
 * Hosts an image cutout editor. It gets an image path from the intent or from a picker, makes the
 * editor fragment's view the content, and receives close, save and result events through a
 * callback. onCreate reads the path, material, crop-only flag and size pair, then calls the
 * permission helper. It goes straight into onFinished only when that call returns false; otherwise
 * a result with request code 9000 resumes it once no permission is missing. With no path,
 * onFinished launches the picker with request code 13002, and handlePickedImage feeds the chosen
 * path back in. A type-0 editor result writes the cached bitmap as a PNG in the cache directory,
 * and save returns that path.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import com.belsaren.quanodor.free.lenovo.R;
import com.belsaren.quanodor.free.model.TextBundle;

import java.io.File;

import quanodor.ActivityNavigator;
import quanodor.BaseActivity;
import quanodor.BitmapCacheManager;
import quanodor.BitmapUtils;
import defPackage.EditCallback;
import quanodor.EventReporter3;
import quanodor.FileUtils3;
import quanodor.ImmersiveUtils;
import quanodor.InputMethodUtils;
import quanodor.PermissionHelper;
import quanodor.RomChecker;
import quanodor.StringDecryptor;
import quanodor.UriPathUtils;
import kotlin.text.StringsKt;

public final class ImageEditActivity extends BaseActivity {

    /**
     * Receives the editor's close, save and result events; it is built in the constructor so it
     * can read this activity's fields.
     */
    private final EditCallback callback;

    /**
     * Passed as the third value to setSizes and fixed at 20.
     */
    private final int maxSize;
    /**
     * Set together only when the intent carries an int array of exactly two entries; otherwise
     * both stay 0.
     */
    private int imageWidth;
    private int imageHeight;
    private TextBundle material;
    private String path;
    private PermissionHelper permissionChecker;
    private CutoutEditFragment editor;
    private boolean cropOnly;
    /**
     * Set by onResult after the PNG is written; save finishes only when this is non-null.
     */
    private String outputPath;


    @Override
    public int getLayoutId() {
        // Layout id 0, because onFinished later sets the content from the fragment's view.
        return 0;
    }


    public ImageEditActivity() {
        maxSize = 20;
        callback = new EditCallback() {
            @Override
            public void close() {
                // The event carries the material's four strings, each null when no material was
                // passed.
                String eventId = StringDecryptor.decrypt("");
                TextBundle textBundle = material;
                String primaryType = textBundle != null ? textBundle.primary : null;
                TextBundle textBundle2 = material;
                String secondaryType = textBundle2 != null ? textBundle2.secondary : null;
                String eventTag = StringDecryptor.decrypt("");
                TextBundle textBundle3 = material;
                String quaternary = textBundle3 != null ? textBundle3.quaternary : null;
                TextBundle textBundle4 = material;
                String tertiary = textBundle4 != null ? textBundle4.tertiary : null;
                EventReporter3.reportEventEight(eventId, primaryType, secondaryType, eventTag, null, null, quaternary, tertiary);
                CutoutEditFragment editFragment = editor;
                if (editFragment != null) {
                    // bind is called on the editor before the activity finishes.
                    editFragment.bind();
                }
                ImageEditActivity.this.finish();
            }

            @Override
            public void save() {
                String eventId = StringDecryptor.decrypt("");
                TextBundle bundle = material;
                String primaryType = bundle != null ? bundle.primary : null;
                TextBundle textBundle2 = material;
                String secondaryType = textBundle2 != null ? textBundle2.secondary : null;
                String eventTag = StringDecryptor.decrypt("");
                TextBundle textBundle3 = material;
                String quaternary = textBundle3 != null ? textBundle3.quaternary : null;
                TextBundle textBundle4 = material;
                String tertiary = textBundle4 != null ? textBundle4.tertiary : null;
                EventReporter3.reportEventEight(eventId, primaryType, secondaryType, eventTag, null, null, quaternary, tertiary);

                CutoutEditFragment editFragment = editor;
                if (editFragment != null) {
                    editFragment.bind();
                }
                // With no output written yet, save reports the event but leaves the activity open.
                String output = outputPath;
                if (output != null) {
                    Intent intent = new Intent();
                    intent.putExtra(StringDecryptor.decrypt(""), output);
                    ImageEditActivity.this.setResult(Activity.RESULT_OK, intent);
                    ImageEditActivity.this.finish();
                }
            }

            @Override
            public void onResult(int type, ImageSet image, int plugin) {
                BitmapCacheManager cacheManager = BitmapCacheManager.getInstance();
                // Only type 0 is handled. The bitmap comes from the shared cache keyed by the
                // image's resultPath, and a cache miss leaves outputPath as it was.
                if (type == 0) {
                    Bitmap bitmap =  cacheManager.get(image != null ? image.resultPath : null);
                    if (bitmap != null) {
                        Context self = ImageEditActivity.this;

                        File file = self.getCacheDir();
                        // The target file lies in the app cache directory.
                        String filePath = file.getPath() + StringDecryptor.decrypt("");
                        BitmapUtils.saveAsPng(bitmap, filePath);
                        outputPath = filePath;
                    }
                }
            }
        };
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Overwrites one saved-state entry with null before super.onCreate reads the bundle.
        if (bundle != null) {
            bundle.putParcelable(StringDecryptor.decrypt(""), null);
        }
        super.onCreate(bundle);
        Intent intent = getIntent();
        if (intent != null) {
            path = intent.getStringExtra(StringDecryptor.decrypt(""));
            material = (TextBundle) intent.getSerializableExtra(StringDecryptor.decrypt(""));
            cropOnly = intent.getBooleanExtra(StringDecryptor.decrypt(""), false);
            int[] iArr = intent.getIntArrayExtra(StringDecryptor.decrypt(""));
            if (iArr != null && iArr.length == 2) {
                imageWidth = iArr[0];
                imageHeight = iArr[1];
            }
        }

        // The helper is created lazily and kept for the check on the 9000 result.
        PermissionHelper permissionChecker = this.permissionChecker;
        if (permissionChecker == null) {
            permissionChecker = new PermissionHelper();
            this.permissionChecker = permissionChecker;
        }
        TextBundle material = this.material;
        if (!permissionChecker.requestPermission(this, material != null ? material.primary : null, true)) {
            onFinished();
        }

        // Paired with release in onDestroy.
        ForegroundSegmenter.INSTANCE.init(this);
    }

    /**
     * Either starts the picker or sets up the editor for path; an existing fragment is reused
     * across repeated calls.
     */
    private final void onFinished() {
        String path = this.path;

        // Without an image to edit, let the user pick one first
        if (path == null || StringsKt.isBlank(path)) {
            isReady();
            return;
        }
        CutoutEditFragment fragment = editor;
        if (fragment == null) {
            fragment = new CutoutEditFragment();
            this.editor = fragment;
        }

        fragment.setMaterial(material);
        fragment.setLocalOnly(cropOnly);
        fragment.setSizes(imageWidth, imageHeight, maxSize);
        // The fragment's view becomes the whole content of the activity.
        setContentView(fragment.createView(getLayoutInflater()));
        Context context = this;
        // Immersive mode and translucent bars apply only where RomChecker accepts the device.
        if (RomChecker.isSupported(context)) {
            ImmersiveUtils.applyImmersiveMode((Activity) this);
            ImmersiveUtils.setStatusBarTranslucent((Activity) this, true);
            ImmersiveUtils.setNavigationBarTranslucent((Activity) this, true);
        }
        BrushStroke.updateSizes(context);
        fragment.setCallback(callback);
        // The path goes to the editor last, after the sizes and the callback are in place.
        fragment.onResult(path, 0);
    }

    /**
     * Launches the main tab screen for picking, with options set in the bundle; its reply arrives
     * as request code 13002.
     */
    private final void isReady() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(StringDecryptor.decrypt(""), true);
        bundle.putBoolean(StringDecryptor.decrypt(""), true);
        bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        ActivityNavigator.startMainTabActivityForResult(this, bundle, 13002);
    }

    /**
     * 1005 with RESULT_OK refreshes the editor, 9000 retries setup if no permission is missing,
     * and 13002 handles the pick whatever its result code; other codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 1005) {
            if (requestCode != 9000) {
                if (requestCode == 13002) {
                    handlePickedImage(intent);
                }
            } else {
                PermissionHelper permissionChecker = this.permissionChecker;
                if (permissionChecker != null && !permissionChecker.isPermissionMissing(this)) {
                    onFinished();
                }
            }
        } else if (resultCode == Activity.RESULT_OK) {
            CutoutEditFragment fragment = editor;
            if (fragment != null) {
                fragment.refreshAdStatus();
            }
        }
    }

    /**
     * Finishes when the reply has no Uri or the Uri can't be turned into a non-blank file path.
     */
    private void handlePickedImage(Intent intent) {
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null) {
            finish();
            return;
        }
        Context context = this;
        String path = UriPathUtils.getRealPath(context, intent.getData());

        if (path == null || StringsKt.isBlank((CharSequence) path)) {
            finish();
            return;
        }

        // The directory path comes from FileUtils3; the test below is a case-sensitive prefix
        // match.
        String temp = FileUtils3.getDirPath(context, StringDecryptor.decrypt(""));
        // Images already in that directory are returned as they are, unless crop only was asked for
        if (StringsKt.startsWith(path, temp, false)) {
            if (cropOnly) {
                this.path = path;
                onFinished();
                return;
            }
            Intent returnIntent = new Intent();
            returnIntent.putExtra(StringDecryptor.decrypt(""), path);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        } else {
            this.path = path;
            onFinished();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CutoutEditFragment fragment = editor;
        if (fragment != null) {
            fragment.onAttach();
        }
    }

    @Override
    public void onBackPressed() {
        CutoutEditFragment fragment = editor;
        // While canDrag reports true, back presses are swallowed.
        if (fragment != null && fragment.canDrag()) {
            return;
        }
        CutoutEditFragment fragment2 = editor;
        if (fragment2 != null) {
            fragment2.bind();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases input-method references to this activity and the segmenter set up in onCreate.
        InputMethodUtils.clearInputMethodManagerLeak(this);
        ForegroundSegmenter.INSTANCE.release();
    }

    @Override
    public void finish() {
        super.finish();
        // The custom exit animation runs only when another activity sits below this one in the
        // task.
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.o, R.anim.p);
        }
    }
}
