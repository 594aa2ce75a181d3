/*
 * Shows a list of permission groups, one row per PermissionItem, and runs their requests through
 * PermissionRequester. onCreate builds and binds the rows, then hides the title, subtitle, list
 * and button; show() at once requests every item's permissions together. A full grant of the
 * required items dismisses the dialog, while a denial rebinds the rows and fades the hidden views
 * in, so the content first appears after a denial. Rows and the done button share one onClick
 * handler: a row requests only its own item, and the button either dismisses or repeats the full
 * request, depending on allGranted, which updateDoneButton recomputes.
 */
package quanodor;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请通用页面
 */
public class PermissionListDialog extends BaseDialog implements View.OnClickListener, EventBusHelper.EventTag {
    protected final static String KEY_TAG = StringDecryptor.decrypt("");

    private TextView titleView;
    private TextView subTitleView;
    private LinearLayout permissionListLayout;
    private TextView doneButton;
    private DialogInterface.OnClickListener dismissListener;
    private List<PermissionItem> permissionItems;
    /**
     * Maps each item to its inflated row so that refreshes can rebind every row. It is filled in
     * initViews, so it is null until onCreate has run. The same item instance listed twice keeps
     * only its last row here.
     */
    private Map<PermissionItem, View> itemViews;
    /**
     * True when every required item is granted. Only updateDoneButton sets it, and onClick reads
     * it to choose between dismissing and requesting again.
     */
    private boolean allGranted = false;
    /**
     * Used for the permission requests and for the lifecycle check in show().
     */
    Activity activity;
    private String sourceFrom;

    /**
     * Called at the end of onCreate so the content stays invisible until startFadeInAnimations
     * reveals it after a denial. INVISIBLE keeps the layout space, so the dialog does not change
     * size when the views appear.
     */
    private void hideViews() {
        titleView.setVisibility(View.INVISIBLE);
        subTitleView.setVisibility(View.INVISIBLE);
        permissionListLayout.setVisibility(View.INVISIBLE);
        doneButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Fades in the four hidden views one after another. Each fade lasts 300 ms and starts 150 ms
     * after the previous one: the title runs 0–300 ms, the subtitle 150–450, the list 300–600 and
     * the button 450–750. Each view is made VISIBLE from its own animation's start callback, with
     * alpha starting at 0.
     */
    private void startFadeInAnimations() {
        // 权限弹窗标题
        AlphaAnimation animationTitle = new AlphaAnimation(0.0f, 1.0f);
        animationTitle.setDuration(300);
        animationTitle.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                titleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // clearAnimation cancels any fade still running from an earlier call, since
        // onRequestSucceeded runs this method again on each denial.
        titleView.clearAnimation();
        titleView.startAnimation(animationTitle);

        // 权限弹窗副标题
        AlphaAnimation animationTitleSub = new AlphaAnimation(0.0f, 1.0f);
        animationTitleSub.setStartOffset(150);
        animationTitleSub.setDuration(300);
        animationTitleSub.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                subTitleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        subTitleView.clearAnimation();
        subTitleView.startAnimation(animationTitleSub);

        // 权限弹窗列表
        AlphaAnimation animationList = new AlphaAnimation(0.0f, 1.0f);
        animationList.setStartOffset(300);
        animationList.setDuration(300);
        animationList.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                permissionListLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        permissionListLayout.clearAnimation();
        permissionListLayout.startAnimation(animationList);

        // 权限弹窗进入时的操作按钮
        AlphaAnimation animationDoneBtn = new AlphaAnimation(0.0f, 1.0f);
        animationDoneBtn.setStartOffset(450);
        animationDoneBtn.setDuration(300);
        animationDoneBtn.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                doneButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        doneButton.clearAnimation();
        doneButton.startAnimation(animationDoneBtn);
    }

    /**
     * Stores the request source, which every logged event and every PermissionRequester call
     * passes along. items must be non-null because initViews iterates over it.
     */
    public PermissionListDialog(Activity context, List<PermissionItem> items, BaseDialog.Listener listener, String sourceFrom) {
        super(context, listener);
        this.activity = context;
        this.permissionItems = items;
        this.sourceFrom = sourceFrom;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.permission_list_dialog);
        initViews();
        // initViews must run before hideViews because it assigns the view fields that hideViews
        // uses.
        hideViews();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 初始化部分View和控件设置
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_title);
        subTitleView = findViewById(R.id.tv_title_sub);
        permissionListLayout = findViewById(R.id.layout_permission_list);
        doneButton = findViewById(R.id.tv_done_btn);
        LinearLayout view = findViewById(R.id.rootView);
        // Clears any children the layout declares, so the list holds only the rows inflated below.
        permissionListLayout.removeAllViews();

        Resources res = getContext().getResources();
        // The root, row and button layouts must use GradientDrawable shape backgrounds, or these
        // casts throw ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) view.getBackground();
        bgShape.setColor(res.getColor(R.color.white));

        GradientDrawable bgDoneShape = (GradientDrawable) doneButton.getBackground();
        bgDoneShape.setColor(res.getColor(R.color.permission_color_common));
        itemViews = new HashMap<>();
        // 按照权限拼装视图
        for (PermissionItem item : permissionItems) {
            // With a null parent, the layout attributes on the row's root are ignored, and addView
            // supplies the list's default layout params.
            View v = this.getLayoutInflater().inflate(R.layout.permission_list_item, null);
            itemViews.put(item, v);
            bindItem(item, v);
            permissionListLayout.addView(v);
        }

        // Sets the first allGranted value and attaches the done button's click listener.
        updateDoneButton();
    }

    /**
     * 根据指定权限检查结果和显示出來的结果
     */
    private void bindItem(PermissionItem item, View v) {
        // Queries the live permission state on each call, so calling it again after a request
        // updates the row in place. v may be the inflated row or the clicked permission_item_view,
        // because findViewById also matches the view itself.
        ImageView iconView = v.findViewById(R.id.iv_icon);
        ImageView stateView = v.findViewById(R.id.iv_icon_status);
        TextView titleView = v.findViewById(R.id.tv_title);
        TextView subTitleView = v.findViewById(R.id.tv_title_sub);
        View itemView = v.findViewById(R.id.permission_item_view);

        defPackage.PermissionState state = defPackage.PermissionRequester.from(getContext()).checkPermissions(item.permissions);
        titleView.setText(item.title);
        subTitleView.setText(item.subTitle);

        // Granted rows show the original icon, the granted status drawable and the granted
        // colours. Every other state, not only denial, takes the else branch with a tinted icon
        // and the denied colours.
        if (defPackage.PermissionState.GRANTED == state) { // 修改为已同意权限的样子
            iconView.setImageResource(item.iconRes);
            stateView.setImageResource(R.drawable.gallery_choose_part);
            titleView.setTextColor(item.grantedTitleColor);
            subTitleView.setTextColor(item.grantedSubTitleColor);

            GradientDrawable bgShape = (GradientDrawable) itemView.getBackground();
            bgShape.setColor(item.grantedBackground);
        } else { // 修改为等待同意时的样子
            iconView.setImageBitmap(ImageTintUtils.decodeTinted(getContext(), item.iconRes, item.deniedColor));
            stateView.setImageResource(R.drawable.gallery_arrow_black);
            titleView.setTextColor(item.deniedColor);
            subTitleView.setTextColor(item.deniedSubTitleColor);

            GradientDrawable bgDone = (GradientDrawable) itemView.getBackground();
            bgDone.setColor(item.deniedBackground);
        }

        // The tag carries the item to onClick, and the listener routes row clicks to this dialog's
        // shared handler.
        itemView.setTag(item);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart from the done button by id; any other clicked view is treated as the
        // done button.
        if (v.getId() == R.id.permission_item_view) { // 每项权限的单独申请
            PermissionItem item = (PermissionItem) v.getTag();
            // A row requests only its own item. On a grant the clicked view is rebound and
            // allGranted is recomputed; a denial changes nothing here.
            PermissionRequester.requestPermissionItem(sourceFrom, activity, item, new PermissionCallback() {

                @Override
                public void onPermissionsGranted(String[] permissions) {
                    bindItem(item, v);
                    updateDoneButton();
                }

                @Override
                public void onPermissionsDenied(String[] permissions) {
                }
            });
            // Logged by the item's first permission, so an item with an empty permissions array
            // throws ArrayIndexOutOfBoundsException here.
            reportClick(item.permissions[0]);
        } else { // 全部权限的申请
            // allGranted reflects the last updateDoneButton run, not a fresh check.
            if (allGranted) {
                ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), sourceFrom);
                dismiss();
            } else {
                ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), sourceFrom);
                requestPermissions();
            }
        }
    }

    /**
     * Decides whether to close by checking required items only, and rebinds every row from
     * itemViews either way. The denied argument is not read, so the event handler can pass null.
     * Example: with A required and granted and B optional and denied, allGranted1 stays true and
     * the dialog dismisses even though B is denied.
     */
    private void refreshAfterRequest(String[] denied) {
        boolean allGranted1 = true;
        for (Map.Entry<PermissionItem, View> entry : itemViews.entrySet()) {
            PermissionItem item1 = entry.getKey();
            if (item1.required) {
                defPackage.PermissionState state = defPackage.PermissionRequester.from(getContext()).checkPermissions(item1.permissions);
                if (defPackage.PermissionState.GRANTED != state) allGranted1 = false;
            }
            bindItem(item1, entry.getValue());
        }

        if (allGranted1) {
            this.dismiss();
        } else {
            updateDoneButton();
        }
    }

    /**
     * Runs on the denial path of the full request. It returns early once the dialog is no longer
     * showing; otherwise it rebinds the rows, recomputes the button, reveals the hidden content
     * with the fade-in and shows a hint toast. Each repeated denial replays the animations and the
     * toast.
     */
    private void onRequestSucceeded(String[] denied) {
        if (!this.isShowing()) {
            return;
        }

        for (Map.Entry<PermissionItem, View> entry : itemViews.entrySet()) {
            PermissionItem item1 = entry.getKey();
            bindItem(item1, entry.getValue());
        }
        updateDoneButton();
        startFadeInAnimations();
        ToastUtils.showToastResource(
                getContext(),
                R.string.permission_dialog_tip
        );
    }

    /**
     * Requests all items' permissions together. A grant goes to refreshAfterRequest, which may
     * close the dialog, and a denial goes to onRequestSucceeded, which reveals the list.
     */
    private void requestPermissions() {
        PermissionRequester.requestPermissions(sourceFrom, activity, permissionItems, new PermissionCallback() {
            @Override
            public void onPermissionsGranted(String[] permissions) {
                refreshAfterRequest(permissions);
            }

            @Override
            public void onPermissionsDenied(String[] permissions) {
                onRequestSucceeded(permissions);
            }
        });
    }

    // 按权限类型打点
    private void reportClick(String permission) {
        // Logs at most one event, chosen by matching the permission against fixed names; a
        // permission that matches none logs nothing.
        if (permission.equals(StringDecryptor.decrypt("")) || permission.equals(StringDecryptor.decrypt(""))) {
            ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), sourceFrom);
        } else if (permission.equals(StringDecryptor.decrypt(""))) {
            ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), sourceFrom);
        } else if (permission.equals(StringDecryptor.decrypt("")) || permission.equals(StringDecryptor.decrypt(""))) {
            ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), sourceFrom);
        } else if (permission.equals(StringDecryptor.decrypt(""))) {
            ConfigManager.getSettings().logEvent(StringDecryptor.decrypt(""), sourceFrom);
        }
    }

    private void updateDoneButton() {
        // Starts true and is cleared by any required item that is not GRANTED. Optional items
        // never affect it, so with no required items the button shows the done text.
        allGranted = true;
        for (PermissionItem item : this.permissionItems) {
            defPackage.PermissionState state = defPackage.PermissionRequester.from(getContext()).checkPermissions(item.permissions);
            if (item.required && defPackage.PermissionState.GRANTED != state) {
                allGranted = false;
            }
        }

        // Attaching the listener here, which initViews also reaches, is what makes the button
        // clickable. Each refresh sets the same handler again.
        doneButton.setOnClickListener(this);
        Resources res = getContext().getResources();
        if (allGranted) {
            GradientDrawable bgDonShape = (GradientDrawable) doneButton.getBackground();
            bgDonShape.setColor(res.getColor(R.color.permission_color_done_btn));
            doneButton.setText(R.string.done);
        } else {
            GradientDrawable bgDonShape = (GradientDrawable) doneButton.getBackground();
            bgDonShape.setColor(res.getColor(R.color.colorPrimary));
            doneButton.setText(R.string.start);
        }
    }

    @Override
    public void show() {
        // super.show() runs first so that onCreate has built and hidden the views. If the activity
        // is gone, the method returns after showing, without logging, registering or requesting.
        super.show();
        if (activity == null || activity.isFinishing()) return;
        // isDestroyed exists only from API 17, so older versions rely on the isFinishing check
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (activity.isDestroyed()) return;
        }

        // 显示弹框时记录展示事件
        ConfigManager.getSettings().logShow(StringDecryptor.decrypt(""), sourceFrom);
        // Pairs with the unregister in dismiss(); while registered, onEventMainThread receives
        // events.
        EventBusHelper.register(this);

        // Starts the full request at once, while the content is still hidden.
        this.requestPermissions();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Unregisters after closing, so events stop once the dialog is gone; this also runs when
        // refreshAfterRequest dismisses.
        EventBusHelper.unregister(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dismissListener != null) {
            dismissListener = null;
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEventMainThread(EventBusHelper.CodedEvent event) {
        // An event with code 4 triggers a fresh state check and rebind, which dismisses the dialog
        // if the required items are now granted. Null events and other codes are ignored.
        if (event != null && event.getCode() == 4) {
            refreshAfterRequest(null);
        }
    }
}
