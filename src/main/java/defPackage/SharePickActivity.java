/*
 * Presents a grid of apps for sharing files or text, with at most eight cells, and slides the grid
 * in once the content has been laid out. Callers build the launching intent with createIntent or
 * createTextIntent. readIntentData turns its extras into a SharePresenter and starts file or text
 * sharing. As the view side of ShareContract, the activity fills the grid in showApps and forwards
 * cell taps to the presenter set through setPresenter. With more than eight apps, the eighth cell
 * asks the presenter to show them all.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;

import quanodor.AndroidUtils;
import quanodor.ClickThrottle;
import quanodor.NoActionBarActivity;
import quanodor.ShareAppInfo;
import quanodor.StringDecryptor;

public class SharePickActivity extends NoActionBarActivity implements View.OnClickListener, ShareContract.View2 {
    protected static final String EXTRA_SHARE_LIST = StringDecryptor.decrypt("");
    protected static final String EXTRA_SHARE_TEXT = StringDecryptor.decrypt("");
    protected static final String EXTRA_FLAG = StringDecryptor.decrypt("");
    protected static final String EXTRA_URI = StringDecryptor.decrypt("");
    protected static final String EXTRA_IS_TEXT = StringDecryptor.decrypt("");
    protected static final String EXTRA_OPTION = StringDecryptor.decrypt("");

    /**
     * True when the intent requests plain text sharing; then no file list is needed.
     */
    private boolean isTextMode;
    private final boolean isPending;

    ArrayList<ShareAppInfo> apps;
    protected boolean enableSelect;
    private final String defaultText;
    /**
     * Read from EXTRA_FLAG, which createIntent fills with its isVideo argument; defaults to true
     * when the extra is absent.
     */
    private boolean canShare;
    private Uri fileUri;
    protected ArrayList<String> filePaths;

    /**
     * Assigned only through setPresenter. onCreate calls it right after readIntentData, so the
     * SharePresenter created there must have been registered through setPresenter by then.
     */
    private ShareContract.Presenter presenter;

    private View contentView;
    private GridLayout gridLayout;
    private ObjectAnimator animator;

    private String shareText;

    public SharePickActivity() {
        this.isPending = false;
        this.defaultText = "";
        this.shareText = null;
        this.canShare = true;
        this.isTextMode = false;
    }

    /**
     * Builds an intent for sharing files. No URI or select option is set, so the activity reads
     * fileUri as null and enableSelect as false.
     */
    public static Intent createIntent(Activity activity, ArrayList<String> fileList, boolean isVideo, String share_text) {
        Intent intent = new Intent(activity, SharePickActivity.class);
        intent.putExtra(EXTRA_SHARE_TEXT, share_text);
        intent.putStringArrayListExtra(EXTRA_SHARE_LIST, fileList);
        intent.putExtra(EXTRA_FLAG, isVideo);
        return intent;
    }

    /**
     * Builds an intent for sharing text only. It carries no file list, which is fine because text
     * mode skips the file check.
     */
    public static Intent createTextIntent(Activity activity, String shareText) {
        Intent intent = new Intent(activity, SharePickActivity.class);
        intent.putExtra(EXTRA_SHARE_TEXT, shareText);
        intent.putExtra(EXTRA_IS_TEXT, true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showMessage(R.color.social_mask_color);
        setContentView(getLayoutId());
        initViews();
        readIntentData();
        // Must run after readIntentData so that the presenter exists; in text mode filePaths is
        // null and is passed on as it is.
        presenter.setFilePaths(filePaths);
    }

    protected int getLayoutId() {
        return R.layout.activity_pick_share_app;
    }

    /**
     * Copies the extras into fields, then creates the presenter and starts either text or file
     * sharing. In file mode a missing file list closes the screen and shows a toast; a null intent
     * leaves every field at its default.
     */
    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            isTextMode = intent.getBooleanExtra(EXTRA_IS_TEXT, false);
            canShare = intent.getBooleanExtra(EXTRA_FLAG, true);
            fileUri = intent.getParcelableExtra(EXTRA_URI);
            filePaths = intent.getStringArrayListExtra(EXTRA_SHARE_LIST);
            shareText = intent.getStringExtra(EXTRA_SHARE_TEXT);
            enableSelect = intent.getBooleanExtra(EXTRA_OPTION, false);

            SharePresenter presenter = new SharePresenter(this);
            presenter.setEnableSelect(enableSelect);

            if (isTextMode) {
                presenter.shareText(shareText);
            } else {
                if (filePaths != null) {
                    presenter.shareFiles(canShare, fileUri);
                } else {
                    finish();
                    Toast.makeText(getApplicationContext(), getString(R.string.error_msg_no_file_information), Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    private void initViews() {
        contentView = findViewById(R.id.shareContent);
        // The enter animation needs the measured height, so it waits for the first global layout
        // and then removes the listener so that it runs only once. The removal method was renamed
        // in API 16, hence the version branch.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= 16) {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The screen may already be closing, e.g. after a missing file list in
                // readIntentData; in that case there is no animation.
                if (!isFinishing()) {
                    startEnterAnimation();
                }
            }
        });
        ((FrameLayout) findViewById(R.id.act_pick_share_background)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridLayout = (GridLayout) findViewById(R.id.gridLayout);
    }

    private void startEnterAnimation() {
        // Animates a float property of contentView from its full height down to 0 over 300 ms.
        animator = ObjectAnimator.ofFloat(contentView, StringDecryptor.decrypt(""), contentView.getHeight(), 0);
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Removes itself so this start logic runs once. If the screen is finishing, the
                // animation jumps to its end instead of revealing the content.
                animator.removeListener(this);
                if (isFinishing()) {
                    animator.end();
                } else {
                    contentView.setVisibility(View.VISIBLE);
                }
            }
        });
        animator.start();
    }

    @Override
    public void setPresenter(ShareContract.Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void showApps(ArrayList<ShareAppInfo> apps) {
        this.apps = apps;
        gridLayout.removeAllViews();
        // A 4 by 2 grid caps the display at eight cells, e.g. twelve apps give eight cells and
        // five apps give five.
        gridLayout.setColumnCount(4);
        gridLayout.setRowCount(2);
        int size = Math.min(8, apps.size());
        for (int i = 0; i < size; i++) {
            View itemView = createAppItem(i, apps);
            // createAppItem returns null only for an index past the end of the list, which the
            // bound on size already excludes.
            if (itemView == null) {
                break;
            }
            gridLayout.addView(itemView);
        }
    }

    private View createAppItem(int i, ArrayList<ShareAppInfo> apps) {
        if (i >= apps.size()) {
            return null;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(LayoutInflater.class);
        View shareAppItem = inflater.inflate(R.layout.share_apps_grid_item, null, false);
        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
        int dp10 = (int) getResources().getDimension(R.dimen.dimen_10dp);

        // Each cell gets a quarter of the screen width after removing twice the 10dp dimension,
        // e.g. a 1080 px screen and a 30 px dimension give (1080 - 60) / 4 = 255 px.
        lp.width = (AndroidUtils.getScreenSize(this).x - dp10 * 2) / 4;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        shareAppItem.setLayoutParams(lp);


        View item_root = shareAppItem.findViewById(R.id.item_root);
        ImageView appicon = (ImageView) shareAppItem.findViewById(R.id.appIcon);
        TextView appName = (TextView) shareAppItem.findViewById(R.id.appName);
        item_root.setOnClickListener(this);

        ShareAppInfo shareApp = apps.get(i);
        // The tag carries the app to onClick, which uses it to find the cell's index.
        item_root.setTag(shareApp);

        // With more than eight apps the last cell becomes a "more" entry.
        if (i == 7 && apps.size() > 8) {
            // The more cell still holds the eighth app as its tag; onClick maps that index to
            // showAllApps.
            appicon.setImageResource(R.drawable.common_icon_more);
            appicon.setColorFilter(getResources().getColor(R.color.social_mask_color));
            appName.setText(R.string.store_more);
            return shareAppItem;
        }


        // If the icon lookup fails, the exception is ignored and the image view is left unchanged.
        if (shareApp.getPackageName() != null) {
            try {
                ComponentName name = new ComponentName(shareApp.getPackageName(), shareApp.getClassName());
                appicon.setImageDrawable(getPackageManager().getActivityIcon(name));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }

        appName.setText(shareApp.getLabel());
        return shareAppItem;
    }

    @Override
    public void onClick(View v) {
        // ClickThrottle decides whether this tap counts; taps it rejects are dropped.
        if (!ClickThrottle.allowClick()) {
            return;
        }
        Object tag = v.getTag();
        if (tag != null && tag instanceof ShareAppInfo) {
            // indexOf matches by equals, so it finds the first app equal to the tag. An index of 7
            // or more, when there are more than eight apps, means the more cell.
            int index = apps.indexOf(tag);
            if (apps.size() > 8 && index >= 7) {
                showAllApps();
            } else {
                shareToApp((ShareAppInfo) tag);
            }
        }
    }

    /**
     * Every close, including a tap on the background, goes through here and uses the system fade
     * in and fade out animations.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends a running enter animation once the screen is no longer visible.
        if (animator != null && animator.isRunning()) {
            animator.end();
        }
    }


    /**
     * Hands the tapped app and the intent's share text to the presenter; the text is null when the
     * intent carried none.
     */
    public void shareToApp(ShareAppInfo app) {
        presenter.shareApp(app, shareText, true);
    }

    public void showAllApps() {
        presenter.showAll(true);
    }

}
