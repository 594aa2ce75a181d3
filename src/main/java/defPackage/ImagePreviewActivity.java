/*
 * Shows a saved image whose file path arrives in one intent extra. The image is sized to 40% of
 * its pixel dimensions and surrounded by buttons that close the screen, open the image in the
 * editor, or hand it to NavigationHelper with a type code. launchFromNotification starts it in a
 * new task through a PendingIntent. The editor is opened with request code 1001, and a successful
 * result for that request dispatches a bundle through EventDispatcher. The prompt callback's
 * onDone turns the preview off in AppSettings and closes the screen.
 */
package defPackage;

import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;

import quanodor.AppConfig3;
import quanodor.AppSettings;
import quanodor.EditorNavigator;
import quanodor.EventDispatcher;
import quanodor.EventLogger3;
import quanodor.EventReporter3;
import quanodor.InputMethodUtils;
import quanodor.NavigationHelper;
import quanodor.StringDecryptor;

public class ImagePreviewActivity extends FragmentActivity implements DialogInterface.OnDismissListener {

    /**
     * Extra key shared by launchFromNotification and onCreate.
     */
    private static final String EXTRA_PATH = StringDecryptor.decrypt("");

    private String imagePath;
    private ImageView imageView;

    private final boolean autoFinish = false;
    private final String emptyTag = "";
    private final int requestCode = 1001;

    /**
     * onReset does nothing. onDone disables future previews in AppSettings before finishing.
     */
    private PromptDialog.Callback callback = new PromptDialog.Callback() {
        @Override
        public void onReset(int code) {
        }

        @Override
        public void onDone(int code) {
            AppSettings.getInstance().setPreviewEnabled(false);
            finish();
        }
    };

    void closePreview() {
        finish();
    }

    /**
     * Wraps the intent in a PendingIntent and sends it at once. NEW_TASK is set so that a context
     * which is not an activity can start it. A cancelled PendingIntent is only logged.
     */
    public static void launchFromNotification(Context owner, String imagePath) {
        Intent intent = new Intent(owner, ImagePreviewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_PATH, imagePath);
        PendingIntent pendingIntent = PendingIntent.getActivity(owner, 0, intent, 0);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException fail) {
            fail.printStackTrace();
        }
    }

    /**
     * Passes a one-element list holding the current path, false and a configured string to
     * EditorNavigator. It uses requestCode 1001 so that onActivityResult can match the result.
     */
    void shareImage() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(imagePath);
        EditorNavigator.openEditor(this, paths, false, AppConfig3.getInstance().getString(StringDecryptor.decrypt("")), requestCode);
        EventLogger3.logEvent(StringDecryptor.decrypt(""),StringDecryptor.decrypt(""));
    }

    /**
     * Hands the path to NavigationHelper with the given type code, then closes the preview
     * regardless of what that call does.
     */
    void exportImage(int type) {
        NavigationHelper.openUrlDirect(this, imagePath, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), type);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aw);

        // 读取数据信息
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is absent.
        imagePath = intent.getStringExtra(EXTRA_PATH);
        loadPreview();
        bindClickListeners();
        EventLogger3.logEvent(StringDecryptor.decrypt(""), null);
    }

    private void loadPreview() {
        imageView = findViewById(R.id.uk);
        // Decodes only the bounds, so no pixels are loaded here. The view then gets 40% of each
        // dimension by integer math: for example, 1080x1920 gives 432x768. Glide loads the actual
        // pixels into the resized view.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = options.outWidth * 4 / 10;
        layoutParams.height = options.outHeight * 4 / 10;
        imageView.setLayoutParams(layoutParams);
        Glide.with(this).load(imagePath).into(imageView);
    }

    /**
     * Each click target maps to one action: the image exports with type 0, u1 closes, vf opens the
     * editor, and u2, uz, tr and vy export with 10010, 10008, 10009 and 10003.
     */
    private void bindClickListeners() {
        imageView.setOnClickListener(v -> onImageClick(v));
        findViewById(R.id.u1).setOnClickListener(v -> onCloseClick(v));
        findViewById(R.id.vf).setOnClickListener(v -> onShareClick(v));
        findViewById(R.id.u2).setOnClickListener(v -> onOption10010Click(v));
        findViewById(R.id.uz).setOnClickListener(v -> onOption10008Click(v));
        findViewById(R.id.tr).setOnClickListener(v -> onOption10009Click(v));
        findViewById(R.id.vy).setOnClickListener(v -> onOption10003Click(v));
    }

    private void onImageClick(View v) { exportImage(0); }

    private void onCloseClick(View v) { closePreview(); }

    private void onShareClick(View v) { shareImage(); }

    private void onOption10010Click(View v) { exportImage(10010); }

    private void onOption10008Click(View v) { exportImage(10008); }

    private void onOption10009Click(View v) { exportImage(10009); }

    private void onOption10003Click(View v) { exportImage(10003); }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle bundle;
        if (data == null) {
            return;
        }
        // Only a successful result for the editor request, with non-null data, sends the bundle
        // under id 67241845.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                data.getStringExtra(StringDecryptor.decrypt(""));
                bundle = new Bundle();
                bundle.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                EventDispatcher.sendBundle(67241845, bundle);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears a possible InputMethodManager leak once the activity is destroyed.
        InputMethodUtils.clearInputMethodManagerLeak(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reports an event with null page and source on every start, including each return from
        // the editor.
        EventReporter3.reportEvent(StringDecryptor.decrypt(""), null,null);

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }
}
