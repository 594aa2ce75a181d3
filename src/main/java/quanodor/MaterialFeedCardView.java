/*
 * Renders one MaterialBean as a feed card: an author row with avatar, a banner image sized from
 * the material's aspect ratio, a like button with count, an optional keyword tag and a
 * paid-material badge. bindMaterial fills the views and stores the bean, which the click handlers
 * and the like logic later read and change. Every tap goes through onClick and is dropped while no
 * presenter is set, so setPresent must be called before taps do anything. Banner taps are split
 * into a delayed single tap, which uses the material, and a double tap, which likes it with an
 * animation. Like changes update the bean first, then the button, and are then forwarded to the
 * presenter; setPosition and setContainer supply the values sent with StatsReporter events.
 */
package quanodor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quanodor.ugc.material.res.R;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.User;

public class MaterialFeedCardView extends ConstraintLayout implements View.OnClickListener, ItemEventListener {

    private static final String logTag = StringDecryptor.decrypt("");

    private TextView authorName;
    private ImageView authorPhoto;
    private ImageView materialBannerView;
    private View authorContainer;
    private ImageView likeButton;
    private TextView likeCountView;
    private LottieAnimationView likeAnimView;
    private TextView keywordView;
    /**
     * Receives profile, download, like and login-check calls; null until setPresent is called.
     */
    private MaterialActionListener presenter;
    private ViewGroup bannerContainer;

    private Context context;
    /**
     * Last bound bean; setLiked changes its liked flag directly, so the card and the bean share
     * one like state.
     */
    private MaterialBean material;
    /**
     * True from a first banner tap until delayedBannerClick runs or a second tap arrives; this is
     * what tells a double tap from a single one.
     */
    private boolean bannerClickPending;
    private String fromSource;
    /**
     * Adapter position, sent as text with every stats report.
     */
    private int position;

    /**
     * Passed to every stats report and to presenter.openLink.
     */
    private String container;

    /**
     * Pixel edge of the square double-tap animation view, set from 100dp in initViews.
     */
    private int lottieSize;

    //底部padding，默认的和有标签的要区分。
    private int defaultPaddingBottom;
    private int tagPaddingBottom;

    /**
     * Badge shown only for materials with a positive price.
     */
    private View needBuyTipView;

    public MaterialFeedCardView(Context context) {
        this(context, null);
    }

    /**
     * Inflates at once, so every view field is set before bindMaterial or onClick can run.
     */
    public MaterialFeedCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void setPresent(MaterialActionListener presenter) {
        this.presenter = presenter;
    }

    private void initViews() {
        // Inflating with this card as the root attaches the layout's children to it, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.feed_material_card_view, this);

        // Same 6dp on both sides; at a density of 2.0 this gives 12px left and right, and
        // bindMaterial later reuses the left value for the right.
        int sidePadding = DensityUtils.dpToPx(context, 6.0F);
        setPadding(sidePadding, 0, sidePadding, 0);

        authorContainer = findViewById(R.id.author_container);
        authorPhoto = findViewById(R.id.author_photo);
        authorName = findViewById(R.id.author_name);
        bannerContainer = findViewById(R.id.material_banner_container_view);
        materialBannerView = findViewById(R.id.material_banner_view);
        likeButton = findViewById(R.id.like_btn);
        likeAnimView = findViewById(R.id.like_anim_view);
        likeCountView = findViewById(R.id.like_user_times);
        keywordView = findViewById(R.id.classic_keyword);
        needBuyTipView = findViewById(R.id.iv_need_buy_tip);

        // The author row, the banner container and the like button all use this card as their
        // listener; onClick tells them apart by view id.
        findViewById(R.id.author_container).setOnClickListener(this);
        findViewById(R.id.material_banner_container_view).setOnClickListener(this);
        likeButton.setOnClickListener(this);

        // Pixel sizes are computed once here, not on each bind.
        lottieSize = DensityUtils.dpToPx(context, 100.0F);
        defaultPaddingBottom = DensityUtils.dpToPx(context, 12.0F);
        tagPaddingBottom = DensityUtils.dpToPx(context, 16.0F);
    }

    /**
     * @param material 展示数据
     */
    public void bindMaterial(MaterialBean material) {
        // A null bean is ignored, and the card keeps whatever it showed before.
        if (material == null) {
            return;
        }
        this.material = material;
        User userInfo = material.getUser();
        // The author row appears only for a user with a valid name; otherwise its text is cleared
        // and it is set to GONE so it takes no space.
        if (userInfo != null && userInfo.hasValidName()) {
            authorContainer.setVisibility(VISIBLE);
            authorName.setText(userInfo.avatarUrl);
            Glide.with(context).load(ImageLoader2.resolveUrl(userInfo.profileUrl))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate()
                    .into(authorPhoto);
        } else {
            authorName.setText("");
            authorContainer.setVisibility(GONE);
        }

        // The preview URL wins, and the full image URL is used when the preview is null or empty,
        // since TextUtils.isEmpty treats both alike.
        String materialUrl = TextUtils.isEmpty(material.getPreviewUrl()) ? material.getImageUrl() : material.getPreviewUrl();
        loadBanner(materialUrl, material.getAspectRatio());
        // Sets the like button's selected state and the count from the bean just stored.
        updateLikeState(this.material);

        if(!TextUtils.isEmpty(material.getKeyword())) {
            keywordView.setText(getResources().getString(R.string.tag_flag, material.getKeyword()));
            keywordView.setVisibility(VISIBLE);
        } else {
            keywordView.setVisibility(GONE);
        }
        /*
        作者、关键词都没有，使用默认的12dp间距，否则使用16dp。
         */
        if (authorContainer.getVisibility() == VISIBLE || keywordView.getVisibility() == VISIBLE) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), tagPaddingBottom);
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingLeft(), defaultPaddingBottom);
        }

        // A price of zero or below hides the badge.
        if (this.material.getPrice() > 0) {
            needBuyTipView.setVisibility(VISIBLE);
        } else {
            needBuyTipView.setVisibility(GONE);
        }
    }

    /**
     * Both callbacks return false, so Glide still places the error drawable or the loaded drawable
     * into the target after these run.
     */
    private RequestListener<Drawable> glideListener = new RequestListener() {

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
            // The error placeholder is shown whole instead of cropped.
            materialBannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return applyDrawable((Drawable) resource, model, target, dataSource, isFirstResource);
        }

        // Clears the old image and switches to CENTER_CROP; because false is returned, Glide then
        // sets the new drawable itself.
        public boolean applyDrawable(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            materialBannerView.setImageDrawable(null);
            materialBannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    /**
     * Picks the banner's dimension ratio before loading: a ratio above 0.5 is built into a string
     * around the value itself (0.75 carries "0.75"), while 0.5 or below, zero or negative values
     * all use one fixed ratio string.
     */
    private void loadBanner(String url, double widthPercentOfHeight) {

        if(widthPercentOfHeight > 0) {
            if (widthPercentOfHeight > 0.5) {
                setBannerRatio(StringDecryptor.decrypt("") + widthPercentOfHeight + StringDecryptor.decrypt("")); // 将宽度比高度的比例传过来
            } else {
                setBannerRatio(StringDecryptor.decrypt(""));
            }
        } else {
            setBannerRatio(StringDecryptor.decrypt(""));
        }

        // Starts in CENTER_INSIDE so the placeholder is not cropped; glideListener switches to
        // CENTER_CROP once the image arrives.
        materialBannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // DiskCacheStrategy.DATA keeps the source data on disk, not the transformed result.
        Glide.with(context).load(ImageLoader2.resolveUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(materialBannerView);
    }

    /**
     * An empty or null ratio leaves the layout as it is; the cast needs the banner container to
     * sit directly inside a ConstraintLayout.
     */
    public void setBannerRatio(String ratio) {
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            params.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(params);
        }
    }

    // A single tap on the banner is handled after 250 ms; a second tap before that counts as a double tap.
    private Runnable delayedBannerClick = new Runnable() {
        @Override
        public void run() {
            // The flag is cleared first, so the next banner tap starts a new single-or-double
            // cycle.
            bannerClickPending = false;
            if (material != null) {
                onMaterialUse();
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(material.getId()), String.valueOf(material.getCategoryId()),
                        StringDecryptor.decrypt(""), MaterialHelper.INSTANCE.getMaterialLabel(material),
                        String.valueOf(position), material.getTitle(), container, String.valueOf(material.getExtra()));
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Without a presenter, no click has any effect, not even the throttle check.
        if (presenter == null) return;

        int id = view.getId();
        if (id == R.id.author_container) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            openAuthorProfile();

            if (material != null) {
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(material.getId()), String.valueOf(material.getCategoryId()),
                        StringDecryptor.decrypt(""), MaterialHelper.INSTANCE.getMaterialLabel(material),
                        String.valueOf(position), material.getTitle(), container, String.valueOf(material.getExtra()));
            }
        } else if (id == R.id.material_banner_container_view) {

            // Second tap within the 250 ms window: the pending single tap is cancelled, so the
            // material is not used, and the double-tap like plays instead.
            if (bannerClickPending) {
                removeCallbacks(delayedBannerClick);
                playDoubleLikeAnimation(true);
                bannerClickPending = false;
            } else {

                // Only the first tap of a pair passes through ClickThrottle, so the second tap is
                // not swallowed by it.
                if (!ClickThrottle.allowClick()) {
                    return;
                }

                bannerClickPending = true;
                postDelayed(delayedBannerClick, 250);
            }
        } else if(id == R.id.like_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }

            // Flips the current like state with the button animation; this needs a bound bean,
            // since material is dereferenced here.
            setLiked(!material.isLiked(), true);
        }
    }

    private void openAuthorProfile() {
        // Nothing opens while ConfigManager5.isEnabled() returns false.
        if (!ConfigManager5.isEnabled()) return;
        if (material.getUser() != null && material.getUser().hasValidName() == true) {
            presenter.openLink(getContext(), material.getUser().userName, container);
        }
    }

    /**
     * Asks the presenter to download the material, then records position 47 with
     * InterstitialAdManager and reports an ad show for it.
     */
    private void onMaterialUse() {
        if (getContext() == null || material == null) {
            return;
        }
        if (presenter != null) {
            presenter.downloadMaterial(getContext(), material);
            InterstitialAdManager.getInstance().savePendingPosition(getContext(), 47);
            InterstitialAdManager.getInstance().reportAdShow(getContext(), 47);
        }
    }

    /**
     * Reports the double tap, then likes the material. When the user is not logged in, it only
     * calls setLiked and skips the overlay. Otherwise it adds a fresh centered Lottie view to the
     * banner container and removes that view when its animation ends.
     */
    private void playDoubleLikeAnimation(boolean shouldAnimation) {
        if (!shouldAnimation) {
            return;
        }

        StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(material.getId()), String.valueOf(material.getCategoryId()),
                StringDecryptor.decrypt(""), MaterialHelper.INSTANCE.getMaterialLabel(material),
                String.valueOf(position), material.getTitle(), container, String.valueOf(material.getExtra()));

        if (!presenter.isLoggedIn(context)) {
            setLiked(true, false);
            return;
        }

        // 创建双击喜欢的效果动画
        LottieAnimationView animView = createLikeAnimation();
        bannerContainer.addView(animView);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // If the activity is finishing or destroyed, the overlay is left as it is.
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }

                animView.setVisibility(View.GONE);
                if (animView.getParent() != null) {
                    ((ViewGroup) animView.getParent()).removeView(animView);
                }
            }
        });
        animView.playAnimation();
        // A double tap only ever likes; when the bean is already liked, setLiked returns at once
        // and nothing is sent.
        setLiked(true, false);
    }

    /**
     * Does nothing without a bean or when the state would not change, so repeated likes are not
     * sent twice. The bean is updated before any view work. A user who is not logged in gets the
     * change forwarded to the presenter at once, and the method returns.
     */
    private void setLiked(boolean isLiked, boolean shouldAnimation) {
        if (material == null) {
            return;
        }

        if (material.isLiked() == isLiked) {
            return;
        }
        material.setLiked(isLiked);


        if (!presenter.isLoggedIn(context)) {
            if (presenter != null && material != null) {
                presenter.likeMaterial(material, isLiked);
            }
            return;
        }


        // Button path: plays the like or dislike Lottie in place of the button, then the listener
        // restores the button and refreshes the count when the animation ends or is cancelled.
        if (shouldAnimation) {
            if (isLiked) {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_like_it);
            } else {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_dislike_it);
            }
            // A running animation is cancelled before the new one starts, so rapid taps restart it
            // instead of overlapping.
            if (likeAnimView.isAnimating()) {
                likeAnimView.cancelAnimation();
            }
            likeAnimView.playAnimation();
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    super.onAnimationStart(animator);
                    likeButton.setVisibility(View.INVISIBLE);
                    likeAnimView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(View.GONE);
                    likeButton.setVisibility(View.VISIBLE);
                    updateLikeState(material);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    super.onAnimationEnd(animator);
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(View.GONE);
                    likeButton.setVisibility(View.VISIBLE);
                    updateLikeState(material);
                }
            });

            // Only the animated button path sends this stats event; the double-tap path has
            // already sent its own.
            StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(material.getId()), String.valueOf(material.getCategoryId()),
                    StringDecryptor.decrypt(""), MaterialHelper.INSTANCE.getMaterialLabel(material),
                    String.valueOf(position), material.getTitle(), container, String.valueOf(material.getExtra()));
        } else {
            // Without animation the button and count are refreshed at once.
            updateLikeState(material);
        }

        if(presenter != null && material != null) {
            presenter.likeMaterial(material, isLiked);
        }

    }

    /**
     * Builds a lottieSize square view centered by FrameLayout params, loaded with the double-like
     * animation.
     */
    private LottieAnimationView createLikeAnimation() {
        LottieAnimationView imageView = new LottieAnimationView(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(lottieSize, lottieSize);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setAnimation(R.raw.square_lottie_anim_double_like_it);
        imageView.setRepeatMode(ValueAnimator.RESTART);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    /**
     * The count is shown, formatted by CountFormatter, only when it is above zero; a count of 0
     * hides it while the selected state still follows isLiked.
     */
    public void updateLikeState(MaterialBean material) {
        if (material == null) return;
        likeButton.setSelected(material.isLiked());
        if(material.getLikeCount() > 0L) {
            likeCountView.setText(CountFormatter.formatCount(material.getLikeCount()));
            likeCountView.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(GONE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public void setContainer(String container) {
        this.container = container;
    }


    @Override
    public void onEvent(int event, Object args) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }
}
