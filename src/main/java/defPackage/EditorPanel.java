/*
 * Builds a row of option-group buttons from the controllers supplied by the CameraControlManager
 * and keeps their icons and visibility in sync with each group. A tap on a group with at most two
 * options, other than a LayoutOptionGroup, just advances it. Any other group expands: the row and
 * settings icon fade out, and a detail panel with a horizontal RecyclerView of that group's
 * options slides in. onSelected reverses the animation and refreshes the row. setNoSetting must be
 * called before setListener, and setListener must be called before any other use, because it
 * creates the item views and the adapter.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import java.util.ArrayList;
import java.util.List;

import quanodor.AppSettings;
import quanodor.ClickThrottle;
import quanodor.EventLogger3;
import quanodor.ImageUtils;
import quanodor.LayoutOptionGroup;
import quanodor.OptionGroupContract;
import quanodor.StringDecryptor;

public class EditorPanel extends FrameLayout implements CameraCallback {
    private Context context;
    /**
     * Supplies the option groups and the global enable switch. It must be set before buildItems
     * runs, because buildItems calls it.
     */
    private CameraControlManager listener;
    private LinearLayout itemContainer;
    private View hintView;
    private ImageView settingsIcon;

    private List<OptionGroupContract> items;
    /**
     * Index-aligned with items. refreshAll pairs them by position, so the two lists must be built
     * together and never reordered.
     */
    private List<View> itemViews;
    private RecyclerView recyclerView;
    private ImageView selectedIcon;
    private RatioAdapter adapter;
    private View expandedItemView;
    private View detailPanel;
    OptionGroupContract selectedItem;
    private boolean expanded;

    private AnimatorSet fadeOutAnimator, expandAnimator, collapseAnimator, restoreAnimator;
    private boolean noSetting;
    /**
     * Static, so it is shared by every instance. A color equal to the last one applied anywhere is
     * skipped, and since it starts at 0, a first call with 0 does nothing.
     */
    private static int currentColor;

    public EditorPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        inflate(context, R.layout.ck, this);
        itemContainer = findViewById(R.id.od);
        hintView = findViewById(R.id.or);
        detailPanel = findViewById(R.id.oa);
        selectedIcon = findViewById(R.id.pa);
        recyclerView = findViewById(R.id.pb);
        settingsIcon = findViewById(R.id.ab1);

        // The dot view starts visible only while the settings-dot flag is set. onSettingsClick
        // clears that flag.
        if (!AppSettings.getInstance().shouldShowSettingsDot()){
            findViewById(R.id.a83).setVisibility(View.INVISIBLE);
        }
    }

    public void setNoSetting(boolean noSetting) {
        this.noSetting = noSetting;
    }

    public void setListener(CameraControlManager listener) {
        this.listener = listener;
        // 隐藏提示
        if (noSetting) {
            // Only takes effect if setNoSetting(true) came earlier, because the flag is read only
            // here.
            hintView.setVisibility(GONE);
        }
        buildItems();
    }

    private void buildItems() {
        settingsIcon.setOnClickListener(this::onSettingsClick);
        selectedIcon.setOnClickListener(this::onSelectedIconClick);
        items = listener.getControllers();

        itemViews = new ArrayList<>();
        for (OptionGroupContract item : items) {
            View v = LayoutInflater.from(context).inflate(R.layout.cj, itemContainer, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
            // Zero width with weight 1 splits the row equally among the visible items. Items
            // hidden as GONE give up their share.
            params.width = 0;
            params.weight = 1.0F;
            params.height = LayoutParams.MATCH_PARENT;
            v.setLayoutParams(params);

            bindItem(v, item);

            itemContainer.addView(v);
            itemViews.add(v);
        }

        adapter = new RatioAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // 初始状态
        recyclerView.setAlpha(0);
        // The options list starts fully transparent and shifted 25 dp to the right, matching the
        // end values that onSelected animates back to.
        recyclerView.setTranslationX(dpToPx(25));
    }
    // 设置
    private void onSettingsClick(View v) {
        // Rapid repeat taps are dropped by ClickThrottle before anything is logged or an activity
        // is started.
        if (!ClickThrottle.allowClick()){
            return;
        }
        EventLogger3.logPair(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        EventLogger3.logEvent(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        Intent intent = new Intent(getContext(), SettingsActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        getContext().startActivity(intent);
        // Hides the dot and clears the persisted flag, so the dot stays hidden after the panel
        // collapses or is rebuilt.
        findViewById(R.id.a83).setVisibility(View.INVISIBLE);
        if (AppSettings.getInstance().shouldShowSettingsDot()){
            AppSettings.getInstance().setShowSettingsDot(false);
        }
    }
    // 点击图标
    private void onSelectedIconClick(View v) {
        onSelected(null);
    }
    // 展开选项
    public void expandItem(View item, OptionGroupContract option) {
        // A second expansion is ignored until onSelected collapses the first, so expandedItemView
        // always refers to a single item.
        if (expanded) {
            return;
        }
        expanded = true;
        selectedItem = option;

        // 动画
        if (restoreAnimator != null) {
            // Cancelling any running collapse first stops its end listener from hiding
            // detailPanel, or clearing expandedItemView, after this expansion has set them.
            restoreAnimator.cancel();
        }
        if (collapseAnimator != null) {
            collapseAnimator.cancel();
        }

        // item是隐藏的,detail是显示的
        expandedItemView = item;
        expandedItemView.setVisibility(INVISIBLE);
        detailPanel.setVisibility(VISIBLE);

        // 渐隐
        fadeOutAnimator = new AnimatorSet();
        fadeOutAnimator.playTogether(
                ObjectAnimator.ofFloat(itemContainer, StringDecryptor.decrypt(""), itemContainer.getAlpha(), 0),
                ObjectAnimator.ofFloat(settingsIcon, StringDecryptor.decrypt(""), settingsIcon.getAlpha(), 0)
        );
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                itemContainer.setVisibility(GONE);
                settingsIcon.setVisibility(GONE);
                findViewById(R.id.a83).setVisibility(INVISIBLE);
            }
        });
        // Alpha is at most 1, so the product is never positive and the duration works out to 1 ms.
        // For example, alpha 1 gives max(0, 0) + 1. The row therefore vanishes almost at once.
        fadeOutAnimator.setDuration((long) Math.max(0f, (itemContainer.getAlpha() - 1f) * 100) + 1).start();

        // next
        expandAnimator = new AnimatorSet();
        expandAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, StringDecryptor.decrypt(""), recyclerView.getAlpha(), 1),
                ObjectAnimator.ofFloat(recyclerView, StringDecryptor.decrypt(""), recyclerView.getTranslationX(), 0),
                ObjectAnimator.ofFloat(detailPanel, StringDecryptor.decrypt(""), item.getX(), 0)
        );
        expandAnimator.setDuration(200).start();
        showItem(option);
    }

    @Override
    public void onSelected(OptionGroupContract option) {
        // Ignored unless a group is expanded. Tapping the selected icon and calling clearSelection
        // both reach this method with null, which collapses without re-showing a group.
        if (!expanded) {
            return;
        }
        expanded = false;
        // check 动画是否初始化
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }
        if (expandAnimator != null) {
            expandAnimator.cancel();
        }
        if (option != null) showItem(option);
        itemContainer.setVisibility(VISIBLE);
        settingsIcon.setVisibility(VISIBLE);
        if (AppSettings.getInstance().shouldShowSettingsDot()){
            findViewById(R.id.a83).setVisibility(VISIBLE);
        }
        // 渐显
        restoreAnimator = new AnimatorSet();
        restoreAnimator.playTogether(
                ObjectAnimator.ofFloat(itemContainer, StringDecryptor.decrypt(""), itemContainer.getAlpha(), 1),
                ObjectAnimator.ofFloat(settingsIcon, StringDecryptor.decrypt(""), settingsIcon.getAlpha(), 1)
        );
        long time = 200;
        // The restore time scales with how far the settings icon has faded. Alpha 0 gives 201 ms:
        // the fade-in waits 100 ms and runs for 100 ms, while the collapse takes 201 ms. Alpha 1
        // gives 1 ms, and integer division makes the delay 0.
        time = (long) ((1 - settingsIcon.getAlpha()) * time) + 1;
        restoreAnimator.setStartDelay(time / 2);
        restoreAnimator.setDuration(time / 2).start();

        // next item
        collapseAnimator = new AnimatorSet();
        detailPanel.setVisibility(VISIBLE);
        collapseAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, StringDecryptor.decrypt(""), recyclerView.getAlpha(), 0),
                ObjectAnimator.ofFloat(recyclerView, StringDecryptor.decrypt(""), recyclerView.getTranslationX(), dpToPx(25)),
                ObjectAnimator.ofFloat(detailPanel, StringDecryptor.decrypt(""), detailPanel.getTranslationX(), expandedItemView.getX())
        );
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                detailPanel.setVisibility(GONE);
                expandedItemView.setVisibility(VISIBLE);
                expandedItemView = null;
                // Runs after the collapse, so the row shows any selection change made while the
                // group was expanded.
                refreshAll();
            }
        });
        // Cleared before the collapse finishes, so setPreviewMode during the animation no longer
        // re-shows this group.
        selectedItem = null;
        collapseAnimator.setDuration(time).start();
    }

    @Override
    public void onReset() {
        refreshAll();
    }

    @Override public void onDeselected(OptionGroupContract option) { }

    /**
     * 取消选定
     */
    public void clearSelection() {
        onSelected(null);
    }

    /**
     *  切换模式
     */
    public void setPreviewMode(boolean preview) {
        // The adapter's expanded flag follows preview mode, and the settings icon and global
        // enable state switch with it.
        adapter.setExpanded(preview);
        updateIcon(preview);
        if (selectedItem != null) {
            // Re-showing the open group pushes it to the adapter again and updates the selected
            // icon for the new mode.
            showItem(selectedItem);
        }
    }
    private void updateIcon(boolean preview) {
        if (preview) {
            settingsIcon.setImageResource(R.drawable.q7);
        } else {
            settingsIcon.setImageResource(R.drawable.q6);
        }
        // After the controllers are enabled or disabled, refreshAll re-reads each group's
        // isEnabled to show or hide its button.
        listener.setAllEnabled(preview);
        refreshAll();
    }

    private void showItem(OptionGroupContract item) {
        if (item.isFlagged()) { // 根据选中项切换图标显示
            // A flagged group shows the selected-state icon of its current option, and any other
            // group shows the plain icon.
            selectedIcon.setImageResource(item.getOptions().get(item.getSelectedIndex()).getSelectedIconRes());
        } else {
            selectedIcon.setImageResource(item.getOptions().get(item.getSelectedIndex()).getIconRes());
        }
        adapter.setDataSource(item);
    }
    /**
     * 刷新item图标
     */
    private void refreshAll() {
        for (int i = 0; i < items.size(); i++) {
            bindItem(itemViews.get(i), items.get(i));
        }
    }

    private void bindItem(View item, OptionGroupContract option) {
        // The listener is replaced on every refresh. It captures this group and its row view, so a
        // tap always acts on the button's own group.
        item.findViewById(R.id.ob).setOnClickListener(v -> {
            onItemClick(option, item, v);
        });

        if ( option.isFlagged()) {
            ((ImageView)item.findViewById(R.id.ob)).setImageResource(option.getOptions().get(option.getSelectedIndex()).getSelectedIconRes());
        } else {
            ((ImageView)item.findViewById(R.id.ob)).setImageResource(option.getOptions().get(option.getSelectedIndex()).getIconRes());
        }

        // Disabled groups are GONE rather than INVISIBLE, so the weighted row closes the gap they
        // leave.
        if (option.isEnabled()) {
            item.setVisibility(VISIBLE);
        } else {
            item.setVisibility(GONE);
        }
    }
    /**
     * 点击选项：直接切换或展开
     */
    private void onItemClick(OptionGroupContract option, View item, View v) {
        // 选项不超过2个且不是LayoutOptionGroup时直接切换
        if (option.getOptions().size() <= 2 && !(option instanceof LayoutOptionGroup)) {
            // Small groups cycle in place without opening the panel. The row icon updates only on
            // a later refresh, such as from onReset.
            option.next();
        } else {
            expandItem(item, option);
        }
    }

    public int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void setThemeColor(int color) {
        if (color != currentColor) {
            // Before setListener runs, itemViews is null, so only the selected and settings icons
            // are passed to rotateView.
            if (itemViews != null && itemViews.size() > 0) {
                for (View itemView : itemViews) {
                    ImageUtils.rotateView(itemView.findViewById(R.id.ob), color);
                }
            }
            ImageUtils.rotateView(selectedIcon, color);
            ImageUtils.rotateView(settingsIcon, color);
            currentColor = color;
        }
    }
}
