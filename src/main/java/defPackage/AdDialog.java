/*
 * Shows a promotional dialog for one PromoItem picked by an ItemRotator, and reports show, action
 * and close events through EventReporter3. open() picks an item, builds the dialog, binds the
 * item's icon and texts into the views, shows it, then records the item as shown. canOpen() is the
 * gate to check first. Clicking the button or icon runs the item's action, and clicking the close
 * view only dismisses. The item field is held from bind() until dismiss() clears it, and each
 * report sends its title, or an empty string when no item is held.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belsaren.quanodor.free.lenovo.R;

import quanodor.ActivityTracker;
import quanodor.AndroidUtils;
import quanodor.BaseDialog;
import quanodor.DialogUtils2;
import quanodor.EventReporter3;
import quanodor.ImageLoader2;
import quanodor.ItemLoader;
import quanodor.ItemRotator;
import quanodor.PromoItem;
import quanodor.StringDecryptor;

public class AdDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "";
    private TextView actionButton;
    private ImageView iconView;
    private TextView labelView;
    private TextView linkBadge;

    private PromoItem item;

    /**
     * A null rotator is replaced by a new ItemRotator. bind() calls methods on the picked item
     * with no null check, so a non-null pick, which canOpen() tests, is the precondition.
     * recordShown() runs after the show request, so the rotator counts this item as used even
     * though showing goes through DialogUtils2.
     */
    public static void open(Activity activity, ItemRotator rotator) {
        if (rotator == null) {
            rotator = new ItemRotator();
        }
        PromoItem pickItem = rotator.pickItem();
        AdDialog dialog = new AdDialog(activity);
        dialog.bind(pickItem);
        DialogUtils2.showDialogSafely(dialog);
        rotator.recordShown(pickItem);
    }

    /**
     * Returns false when the rotator has no item to pick. Otherwise it returns true if ItemLoader
     * reports enabled, or if the given activity's class name equals the tracked current activity
     * name. An empty tracked name never matches.
     */
    public static boolean canOpen(Activity activity, ItemRotator rotator) {
        System.currentTimeMillis();
        if (rotator.pickItem() == null) {
            return false;
        }
        String currentName = ActivityTracker.getCurrentActivityName();
        String name = activity.getClass().getName();
        if (ItemLoader.INSTANCE.isEnabled() || (!TextUtils.isEmpty(currentName) && TextUtils.equals(name, currentName))) {
            return true;
        }
        return false;
    }

    /**
     * Private, so instances come only from open(). The layout must be set before initViews() can
     * find the views.
     */
    private AdDialog(Context context) {
        super(context, BaseDialog.Style.DEFAULT);
        setContentView(R.layout.dz);
        initViews();
    }

    /**
     * The button and the icon share the action path, and the view with id ip is the close control;
     * onClick() matches the same three ids.
     */
    private void initViews() {
        this.actionButton = (TextView) findViewById(R.id.cg);
        this.iconView = (ImageView) findViewById(R.id.tc);
        this.labelView = (TextView) findViewById(R.id.ajf);
        this.linkBadge = (TextView) findViewById(R.id.aiz);
        this.actionButton.setOnClickListener(this);
        this.iconView.setOnClickListener(this);
        findViewById(R.id.ip).setOnClickListener(this);
    }

    /**
     * The icon comes from the URL resolved from the item's subtitle, with the same
     * PlaceholderDrawable shown while loading and on failure. The label takes getPackageName() and
     * the button takes getThumbUrl(). Each is hidden (8 is GONE) when its text is empty, so no
     * blank view takes space. The link badge is visible (0) only for link-type items.
     */
    private void bind(PromoItem item) {
        this.item = item;
        PlaceholderDrawable placeholder = new PlaceholderDrawable(getContext());
        Glide.with(getContext()).load(ImageLoader2.resolveUrl(item.getSubtitle())).placeholder(placeholder).error(placeholder).into(this.iconView);
        String packageName = item.getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            this.labelView.setText(packageName);
        } else {
            this.labelView.setVisibility(8);
        }
        String thumbUrl = item.getThumbUrl();
        if (!TextUtils.isEmpty(thumbUrl)) {
            this.actionButton.setText(thumbUrl);
        } else {
            this.actionButton.setVisibility(8);
        }
        if (item.isLinkType()) {
            this.linkBadge.setVisibility(0);
        } else {
            this.linkBadge.setVisibility(8);
        }
    }

    /**
     * The item acts only if it is still bound. The event is reported before dismissing, while the
     * title is still readable, because dismiss() clears item.
     */
    private void handleAction() {
        if (this.item != null) {
            this.item.performAction(getContext(), StringDecryptor.decrypt(""));
        }
        String decrypt = StringDecryptor.decrypt("");
        String decrypt2 = StringDecryptor.decrypt("");
        String decrypt3 = StringDecryptor.decrypt("");
        PromoItem current = this.item;
        EventReporter3.reportEventShort(decrypt, decrypt2, decrypt3, current == null ? "" : current.getTitle());
        DialogUtils2.dismissDialogSafely(this);
    }

    private void handleClose() {
        DialogUtils2.dismissDialogSafely(this);
        String decrypt = StringDecryptor.decrypt("");
        String decrypt2 = StringDecryptor.decrypt("");
        String decrypt3 = StringDecryptor.decrypt("");
        PromoItem current = this.item;
        EventReporter3.reportEventShort(decrypt, decrypt2, decrypt3, current == null ? "" : current.getTitle());
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // The dialog width is the screen width minus a 16dp margin on each side. For example,
            // a 1080px screen at 3x density gives 1080 - 48 * 2 = 984px.
            int x = AndroidUtils.getScreenSize(getContext()).x;
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = x - AndroidUtils.dpToPx(getContext(), 16.0f) * 2;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void show() {
        // Reporting after super.show() sends the show event with the item that bind() set.
        super.show();
        reportShow();
    }

    @Override
    public void dismiss() {
        // Clearing item makes later actions skip performAction() and makes later reports send an
        // empty title.
        super.dismiss();
        this.item = null;
    }

    private void reportShow() {
        String decrypt = StringDecryptor.decrypt("");
        String decrypt2 = StringDecryptor.decrypt("");
        String decrypt3 = StringDecryptor.decrypt("");
        PromoItem current = this.item;
        EventReporter3.reportEventDetailed(decrypt, decrypt2, decrypt3, current == null ? "" : current.getTitle());
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cg || id == R.id.tc) {
            handleAction();
        } else if (id == R.id.ip) {
            handleClose();
        }
    }
}
