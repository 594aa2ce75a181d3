/*
 * Drives a bottom panel whose toggle button switches between a horizontal tab strip and a sub-menu
 * strip, animating the sub-menu in and out. Tabs come from a StickerItemList through TabAdapter.
 * Tab taps go to operation.onStickerSelected, sub-menu taps go to operation.onStickerRemoved, and
 * a selected tab index scrolls the strip. recycle finds the views used by scrolling, toggling and
 * refreshTabs, so it must run before them; refreshTabs also needs setDataProvider first.
 * maybeShowGuide shows a BottomSheetFragment guide, limited by a count and a time stored in
 * StoryPrefs, and the guide's callback opens the sub-menu.
 */
package quanodor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;

import defPackage.BottomSheetFragment;

public class ToggleMenuPanel extends BaseHolder<StickerActionListener> {

    public final String label = "";
    private FrameLayout containerLayout;
    private ImageView toggleButton;
    private RecyclerView tabRecycler;
    private RecyclerView subMenuRecycler;

    private TabAdapter tabAdapter;
    private SubMenuAdapter subMenuAdapter;
    private FilterPresenter headerProvider;
    private StickerItemList dataProvider;
    private Animation showFadeAnim;
    private Animation hideFadeAnim;
    private Animation showSlideAnim;
    private Animation hideSlideAnim;
    private AnimationSet hideAnimSet;
    private AnimationSet showAnimSet;
    /**
     * True while the sub-menu strip is shown; it starts false, so the first toggle opens it.
     */
    private boolean expanded = false;

    /**
     * Field initialisers run before the constructor body, so these listeners already exist when
     * the constructor hands them to the TabAdapter.
     */
    private TabMenuSelectListener tabMenuListener = tabMenu -> onTabMenuSelected(tabMenu);
    private SubMenuSelectListener subMenuListener = subMenu -> onSubMenuSelected(subMenu);
    private TabSelectListener tabSelectListener = index -> scrollToTab(index);

    public ToggleMenuPanel() {
        // The TabAdapter is created once and kept across recycle calls, whereas recycle builds a
        // new SubMenuAdapter every time.
        tabAdapter = new TabAdapter();
        tabAdapter.setMenuListener(tabMenuListener);
        tabAdapter.setTabSelectListener(tabSelectListener);
    }

    public void setDataProvider(StickerItemList provider) {
        this.dataProvider = provider;
    }

    private void onTabMenuSelected(Holder menuTab) {
        if (operation != null) {
            operation.onStickerSelected(menuTab.getItem());
        }
    }

    private void scrollToTab(int position) {
        tabRecycler.smoothScrollToPosition(position);
    }

    private void onSubMenuSelected(Holder subMenu) {
        if (operation != null) {
            operation.onStickerRemoved(subMenu.getItem());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.d3;
    }

    @Override
    public void bind() {

    }

    public View getToggleButton() {
        return toggleButton;
    }

    @Override
    public void recycle() {
        tabRecycler = (RecyclerView) this.itemView.findViewById(R.id.g8);
        subMenuRecycler = (RecyclerView) this.itemView.findViewById(R.id.aex);
        containerLayout = (FrameLayout) this.itemView.findViewById(R.id.p6);
        toggleButton = (ImageView) this.itemView.findViewById(R.id.ti);
        toggleButton.setOnClickListener(v -> onToggleClick(v));

        // Clearing first means repeated recycle calls leave only one header view.
        containerLayout.removeAllViews();
        if (this.headerProvider != null) {
            containerLayout.addView(this.headerProvider.createView(LayoutInflater.from(itemView.getContext())));
        }

        tabRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabRecycler.setAdapter(tabAdapter);

        float width1 = itemView.getResources().getDimension(R.dimen.el);
        float width2 = itemView.getResources().getDimension(R.dimen.ea);
        // Five cells share the screen width left after the two dimensions. For example, a 1080 px
        // screen with dimensions of 40 and 140 px gives (1080 - 40 - 140) / 5 = 180 px; the int
        // cast truncates any fraction.
        int itemWidth = (int) ((AndroidUtils.getScreenWidth(itemView.getContext()) - width1 - width2) / 5);

        subMenuAdapter = new SubMenuAdapter(itemWidth);
        // A sub-menu tap closes the strip again, because the strip is only visible while expanded
        // is true and toggleSubMenu flips it.
        subMenuAdapter.setClickListener(() -> toggleSubMenu());

        subMenuRecycler.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        subMenuRecycler.setAdapter(subMenuAdapter);
        // SubMenuAdapter calls this listener without a null check, so it is set here alongside the
        // adapter.
        subMenuAdapter.setSubMenuSelectListener(subMenuListener);
    }

    private void onToggleClick(View view) {
        toggleSubMenu();
    }

    public void maybeShowGuide() {
        // SubMenuAdapter sets this count to 3 after any sub-menu tap, which stops the guide for
        // good.
        int showCount = StoryPrefs.ACCESSOR.getCount(itemView.getContext());
        long lastTime = StoryPrefs.ACCESSOR.getSavedTime(itemView.getContext());

        // Shown at most 3 times and at most once a day
        if (toggleButton != null && toggleButton.isShown()
                && showCount < 3 && Math.abs(System.currentTimeMillis() - lastTime) > 24 * 3600 * 1000) {
            // 24 * 3600 * 1000 is 86,400,000 ms and fits in an int. Math.abs also lets a saved
            // time more than a day in the future pass.
            BottomSheetFragment guideSheet = BottomSheetFragment.factory.newInstance();
            // The count and time below are saved even when the context is not a FragmentActivity,
            // so such a context still uses up one of the three showings.
            if (itemView.getContext() instanceof FragmentActivity) {
                guideSheet.setListener(() -> toggleSubMenu());
                guideSheet.show(((FragmentActivity) itemView.getContext()).getSupportFragmentManager(), StringDecryptor.decrypt(""));
            }
            // Pre-increment stores the new count, so a stored 0 becomes 1.
            StoryPrefs.ACCESSOR.saveCount(itemView.getContext(), ++showCount);
            StoryPrefs.ACCESSOR.saveCurrentTime(itemView.getContext());
        }
    }

    private void toggleSubMenu() {
        // The flip comes first; everything below reads the new value.
        expanded = !expanded;
        toggleButton.setSelected(expanded);
        if (expanded) {
            toggleButton.setImageResource(R.drawable.wo);
            tabRecycler.setVisibility(View.GONE);
            subMenuRecycler.setVisibility(View.VISIBLE);

            if (showAnimSet == null) {
                showAnimSet = new AnimationSet(true);
            }

            if (showSlideAnim == null) {
                // The sub-menu slides in from 80% of its own width to the right while fading from
                // 0.2 to full alpha over 500 ms.
                showSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            }
            showAnimSet.addAnimation(showSlideAnim);

            if (showFadeAnim == null) {
                showFadeAnim = new AlphaAnimation(0.2f, 1f);
            }
            showAnimSet.addAnimation(showFadeAnim);
            showAnimSet.setDuration(500);
            showAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
            subMenuRecycler.startAnimation(showAnimSet);
        } else {
            toggleButton.setImageResource(R.drawable.wa);

            if (hideAnimSet == null) {
                hideAnimSet = new AnimationSet(true);
            }
            if (hideSlideAnim == null) {
                // The reverse movement: the strip slides 80% of its width to the right while
                // fading from full alpha to 0.2.
                hideSlideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0.8f,
                        Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
            }
            hideAnimSet.addAnimation(hideSlideAnim);

            if (hideFadeAnim == null) {
                hideFadeAnim = new AlphaAnimation(1f, 0.2f);
            }
            hideAnimSet.addAnimation(hideFadeAnim);
            hideAnimSet.setDuration(500);
            hideAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
            subMenuRecycler.startAnimation(hideAnimSet);
            subMenuRecycler.setVisibility(View.GONE);
            tabRecycler.setVisibility(View.VISIBLE);
        }
    }

    public void setHeaderProvider(FilterPresenter provider) {
        this.headerProvider = provider;
    }

    /**
     * There is no null check on dataProvider. All tabs are rebuilt, then the strip scrolls to the
     * provider's order value.
     */
    public void refreshTabs() {
        tabAdapter.clearTabs();
        tabAdapter.addTabs(dataProvider.buildItems());
        tabRecycler.smoothScrollToPosition(dataProvider.getOrder());
    }

    public void updateTab(ItemNode item) {
        // If the provider finds no holder for the item, selectTab collapses every tab and reports
        // no index.
        if (dataProvider != null) {
            Holder holder = dataProvider.getItem(item);
            tabAdapter.selectTab(holder);
        }
    }

    @Override
    public void onAttach() {
        // The header provider, when one is set, is told of attach and show.
        if (headerProvider != null) {
            headerProvider.onAttach();
        }
    }

    @Override
    public void onShow() {
        if (headerProvider != null) {
            headerProvider.onShow();
        }
    }

    /**
     * Receives the tab's index in TabAdapter's list, which ToggleMenuPanel uses as the scroll
     * position.
     */
    interface TabSelectListener {
        void onTabSelect(int index);
    }


}
