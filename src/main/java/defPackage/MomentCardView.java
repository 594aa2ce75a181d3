/*
 * Shows one MaterialBean as a card: the author avatar, name and follow control, an optional tag, a
 * Glide-loaded banner, a like button with its count, and share, more and join controls. bind
 * copies the bean into the views and keeps it in material, which every click handler reads;
 * onClick returns at once until a bean is bound. Most actions go to the MaterialActionListener set
 * by setProxy, then send an eleven-field stats event built from material, categoryName, position,
 * container, logName and logParserId. A banner tap waits 250 ms for a second tap, so one tap can
 * mean join and two taps mean like. Set the proxy and logging fields before the user can tap.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.belsaren.quanodor.materialugc.bean.MaterialBean;
import com.belsaren.quanodor.ugc.bean.User;

import java.util.Objects;

import quanodor.PayAdvanceListener;
import quanodor.SaveState;
import quanodor.AndroidUtils;
import quanodor.ImageLoader2;
import quanodor.StringDecryptor;
import quanodor.ConfigManager5;
import quanodor.StatsReporter;
import quanodor.R;
import quanodor.EventReporter4;
import quanodor.MaterialActionListener;
import quanodor.CountFormatter;
import quanodor.ClickThrottle;
import kotlin.Unit;

/**
 * Listens for clicks on its own child views and for item taps on the more menu it opens.
 */
public class MomentCardView extends ConstraintLayout implements View.OnClickListener, MenuPopup.OnMenuItemClickListener {
    private static final String RESERVED_TEXT = StringDecryptor.decrypt("");

    /**
     * Action name passed to the stats report when the join container is tapped; onClick stores it
     * in joinLogName before calling refreshJoinButton.
     */
    public static final String JOIN_ACTION = StringDecryptor.decrypt("");

    /**
     * 作者头像&名称
     */
    private View authorContainer;
    private ImageView authorPhoto;
    private TextView authorName;
    private UserFollowView followView;
    /**
     * 作品标识
     */
    private TextView tagView;
    /**
     * 作品主体图
     */
    private ImageView bannerView;
    /**
     * 作品主体容器
     */
    private ViewGroup bannerContainer;

    private ImageView likeButton;
    /**
     * 作品喜欢总量
     */
    private TextView likeCountView;
    /**
     * 作品分享按钮
     */
    private ImageView shareButton;
    private ImageView moreButton;
    private LinearLayout joinContainer;
    private TextView joinButton;
    private ImageView adVideoIcon;
    private PopupWindow popupWindow;
    //点击喜欢后执行动画
    private LottieAnimationView likeAnimView;

    /**
     * Side length in pixels of the double-tap like overlay, computed once from 100dp in initViews.
     */
    private int iconSize;

    /**
     * dialog
     */
    private OptionDialogFragment confirmDialog;

    /**
     * Marker shown whenever the bound bean has a page count above zero.
     */
    private View needBuyTip;


    private Context context;
    private String fromSource;
    private String container;
    private String categoryName;
    private int position;

    /**
     * Bean from the last non-null bind call; stays null until then, and the handlers return early
     * while it is null.
     */
    private MaterialBean material;

    private MaterialActionListener proxy;

    private PayAdvanceListener payAdvanceListener;

    /**
     * First field of every stats report; setLogName replaces null or empty input with the default
     * instead of storing it.
     */
    private String logName = StringDecryptor.decrypt("");
    /**
     * True from a first banner tap until singleClickAction runs or a second tap cancels it; this
     * flag is what turns two quick taps into a double tap.
     */
    private boolean clickPending;
    /**
     * Last field of every stats report; empty string until setLogParerId is called.
     */
    private String logParserId = "";
    /**
     * Action field that refreshJoinButton reports; null until a join tap or singleClickAction sets
     * it.
     */
    private String joinLogName;

    /**
     * initViews must run before the attribute is applied, because setBannerRatio writes to
     * bannerContainer, which initViews looks up. The TypedArray is recycled right after the ratio
     * string is read.
     */
    public MomentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MaterialCardView, 0, 0);
        String bannerRatio = array.getString(R.styleable.MaterialCardView_bcvDimensionRatio);
        array.recycle();
        setBannerRatio(bannerRatio);
    }

    /**
     * Null or empty input keeps the current ratio. Otherwise the string becomes the
     * ConstraintLayout dimensionRatio of the banner container, for example "16:9", and
     * setLayoutParams is called again so the new ratio triggers a relayout. The container's layout
     * params must be ConstraintLayout params for the cast to work.
     */
    public void setBannerRatio(String bannerRatio) {
        if (TextUtils.isEmpty(bannerRatio)) {
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
        params.dimensionRatio = bannerRatio;
        bannerContainer.setLayoutParams(params);
    }

    /**
     * Inflates the card layout with this view as its root, then makes the card match its parent's
     * width and wrap its content's height. Seven child views send their clicks to onClick, which
     * tells them apart by view id.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_material_card, this);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        context = getContext();

        iconSize = AndroidUtils.dpToPx(context, 100);
        authorPhoto = findViewById(R.id.author_photo);
        authorName = findViewById(R.id.author_name);
        bannerView = findViewById(R.id.moment_banner_view);
        likeButton = findViewById(R.id.like_btn);
        shareButton = findViewById(R.id.share_btn);
        moreButton = findViewById(R.id.more_btn);
        joinContainer = findViewById(R.id.ll_join);
        joinButton = findViewById(R.id.join_btn);
        adVideoIcon = findViewById(R.id.iv_ad_video);
        likeCountView = findViewById(R.id.like_user_times);
        likeAnimView = findViewById(R.id.like_anim_view);
        tagView = findViewById(R.id.tv_tag);
        bannerContainer = findViewById(R.id.moment_banner_container_view);
        authorContainer = findViewById(R.id.author_container);
        followView = findViewById(R.id.user_follow_view);
        needBuyTip = findViewById(R.id.iv_need_buy_tip);

        authorContainer.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        joinContainer.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
    }

    /**
     * A null bean is ignored and the card keeps what it showed before. The author row is shown
     * only when the bean has a user with a valid name; otherwise it is hidden and the follow view
     * is not updated. Any open more menu is dismissed so a menu built for the previous bean does
     * not stay over the new one.
     */
    public void bind(MaterialBean bean) {
        if (bean == null) {
            return;
        }
        this.material = bean;
        // categoryName is derived from the download count cast to int and is used only as a stats
        // field.
        this.categoryName = EventReporter4.codeToString((int) material.getDownloadCount());
        if (material.getUser2() != null && material.getUser2().hasValidName()) {
            authorContainer.setVisibility(VISIBLE);
            // The profile placeholder is used both while loading and on error, and dontAnimate
            // stops Glide from cross-fading into the avatar.
            RequestBuilder<Drawable> glideRequest = Glide.with(context)
                    .load(ImageLoader2.resolveUrl(bean.getUser2().profileUrl))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate();

            glideRequest.into(authorPhoto);
            authorName.setText(bean.getUser2().avatarUrl);
            followView.setBigCard(true);
            followView.setUserInfo(buildUserInfo(bean.getUser2()));
            // Follow-view taps are logged through logEvent with whatever action string the follow
            // view passes.
            followView.setOnClickCallback(this::logEvent);
        } else {
            authorContainer.setVisibility(GONE);
        }
        // The cover URL is used when it is present, otherwise the thumbnail; for example, an empty
        // cover and a thumbnail "t.jpg" load "t.jpg". The score sets the banner ratio.
        loadBanner(TextUtils.isEmpty(bean.getCoverUrl()) ? bean.getThumbUrl() : bean.getCoverUrl(), bean.getScore());
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (!TextUtils.isEmpty(bean.getTag())) {
            tagView.setText(getResources().getString(R.string.tag_flag, bean.getTag()));
            tagView.setVisibility(VISIBLE);
        } else {
            tagView.setVisibility(GONE);
        }

        updateLikeView(bean);

        if (bean.getPageCount() > 0) {
            needBuyTip.setVisibility(VISIBLE);
        } else {
            needBuyTip.setVisibility(GONE);
        }


        // The join label and video icon follow the same check as in refreshJoinButton, so change
        // the two places together.
        if (bean.getPageCount() > 0 && SaveState.unlockStore.isUnlocked(String.valueOf(bean.getId()))) {
            adVideoIcon.setVisibility(View.VISIBLE);
            joinButton.setText(R.string.pay_advance_video_unlock);
        } else {
            adVideoIcon.setVisibility(View.GONE);
            joinButton.setText(R.string.store_apply);
        }
    }

    /**
     * Stats callback for the follow view. It sends the same eleven-field layout as every other
     * report in this class: log name, action, update time, id, a fixed string, category, position,
     * share URL, container, language and parser id. Only the action comes from the caller.
     */
    private Unit logEvent(String action) {
        StatsReporter.reportElevenFields(logName,
                action,
                String.valueOf(material.getUpdateTime()),
                String.valueOf(material.getId()),
                StringDecryptor.decrypt(""),
                categoryName,
                String.valueOf(position),
                material.getShareUrl(),
                container,
                material.getLanguage(),
                logParserId);
        return null;
    }

    /**
     * Returns null for a null user. Otherwise it fills the user's name, avatar, profile and type
     * and uses fixed zeros, nulls and false for the rest. The tenth argument is true when the
     * signed-in account id equals user.userName; Objects.equals also returns true when both are
     * null.
     */
    private UserRightInterest buildUserInfo(User user) {
        if (user == null) {
            return null;
        }
        return new UserRightInterest(user.userName,
                user.avatarUrl,
                user.profileUrl,
                false,
                user.userType,
                0,
                0,
                0,
                null,
                Objects.equals(AccountManager2.INSTANCE.getUserId(), user.userName),
                0,
                0,
                0,
                null);
    }

    /**
     * Returns the banner view itself, not a copy, so callers share it with this card.
     */
    public View getImageView() {
        return bannerView;
    }

    public TextView getButton() {
        return joinButton;
    }

    /**
     * Both callbacks return false, so Glide still places the loaded or error drawable itself. On
     * failure CENTER_INSIDE keeps the placeholder from being scaled up or cropped. On success the
     * old drawable is cleared, then FIT_CENTER is chosen for extreme aspect ratios so the whole
     * image stays visible, and CENTER_CROP for the rest so the banner is filled.
     */
    private RequestListener<Drawable> glideListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            bannerView.setImageDrawable(null);
            bannerView.setScaleType(isExtremeRatio(resource) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    /**
     * Runs 250 ms after a banner tap when no second tap came. The pending flag is cleared first,
     * so the next tap starts a new cycle even when an early return follows. Paid material that
     * passes the unlock check goes to the unlock listener instead of the join path.
     */
    private Runnable singleClickAction = new Runnable() {
        @Override
        public void run() {
            clickPending = false;
            if (proxy == null) {
                return;
            }

            if (material == null) {
                return;
            }
            joinLogName = StringDecryptor.decrypt("");
            if (payAdvanceListener != null
                    && material.getPageCount() > 0
                    && SaveState.unlockStore.isUnlocked(String.valueOf(material.materialId))) {
                payAdvanceListener.requestUnlock(String.valueOf(material.getId()), MomentCardView.this);
                return;
            }
            refreshJoinButton();
            proxy.downloadMaterial(getContext(), material);
            StatsReporter.reportElevenFields(logName,
                    StringDecryptor.decrypt(""),
                    String.valueOf(material.getUpdateTime()),
                    String.valueOf(material.getId()),
                    StringDecryptor.decrypt(""),
                    categoryName,
                    String.valueOf(position),
                    material.getShareUrl(),
                    container,
                    material.getLanguage(),
                    logParserId);
        }
    };


    /**
     * A score above 1.0 is placed inside a ratio string for setBannerRatio; other scores use the
     * fixed default ratio. The banner starts in CENTER_INSIDE so the placeholder is not cropped,
     * and glideListener then picks the final scale type. DiskCacheStrategy.DATA caches the
     * original downloaded bytes.
     */
    private void loadBanner(String url, double score) {
        if (score > 1.0) {
            setBannerRatio(StringDecryptor.decrypt("") + score + StringDecryptor.decrypt(""));
        } else {
            setBannerRatio(StringDecryptor.decrypt(""));
        }
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(context)
                .load(ImageLoader2.resolveUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(glideListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerView);
    }


    /**
     * An image counts as extreme when width divided by height is above 1.34 or below 0.75. For
     * example, 1080x720 gives 1.5, which is extreme and uses FIT_CENTER, while 800x700 gives about
     * 1.14 and uses CENTER_CROP. A null drawable, or one with no positive intrinsic size (a color
     * drawable reports -1), also counts as extreme.
     */
    private boolean isExtremeRatio(Drawable resource) {
        if (resource != null) {
            int width = resource.getIntrinsicWidth();
            int height = resource.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                float ratio = (float) width / (float) height;
                return ratio > 1.34f || ratio < 0.75f;
            }
        }
        return true;
    }

    /**
     * The icon follows bean.selected. The count comes from getFileSize, formatted by
     * CountFormatter, and is hidden when it is zero or below. Animation end callbacks call this to
     * restore the icon after a Lottie run.
     */
    public void updateLikeView(MaterialBean bean) {
        if (bean == null) {
            return;
        }
        likeButton.setImageDrawable(bean.selected ? context.getResources().getDrawable(R.drawable.square_moment_like)
                : context.getResources().getDrawable(R.drawable.square_moment_dislike));
        if (bean.getFileSize() > 0) {
            likeCountView.setText(CountFormatter.formatCount(bean.getFileSize()));
            likeCountView.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(GONE);
        }
    }

    /**
     * Refreshes only the follow control, not the avatar or name text; a null bean or a bean with
     * no user is ignored.
     */
    public void updateUserInfo(MaterialBean bean) {
        if (bean == null) return;
        if (bean.getUser2() == null) return;

        followView.setUserInfo(buildUserInfo(bean.getUser2()));
    }

    /**
     * Target of downloads, likes, reports, deletes and author links; many handlers do nothing
     * while it is null.
     */
    public void setProxy(MaterialActionListener proxy) {
        this.proxy = proxy;
    }

    public void setLogParerId(String logParserId) {
        this.logParserId = logParserId;
    }

    public void setLogName(String logName) {
        if (TextUtils.isEmpty(logName)) {
            this.logName = StringDecryptor.decrypt("");
        } else {
            this.logName = logName;
        }
    }

    /**
     * Does nothing without a bound bean or when the state does not change, so repeated calls send
     * no duplicate like request. material.selected is written first, so the later updateLikeView
     * call and the animation callbacks read the new state. When the proxy reports no login, the
     * change goes straight to likeMaterial and the icon is not redrawn here.
     */
    private void setLikeState(boolean isSelected, boolean playDoubleAnim) {
        if (material == null) {
            return;
        }

        if (material.selected == isSelected) {
            return;
        }

        material.selected = isSelected;
        if (!proxy.isLoggedIn(context)) {
            if (proxy != null && material != null) {
                proxy.likeMaterial(material, isSelected);
            }
            return;
        }

        // Loads the like or dislike animation to match the new state and cancels any run in
        // progress before playing. The button is hidden while the animation plays and shown again
        // when it stops.
        if (playDoubleAnim) {
            if (isSelected) {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_like_it);
            } else {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_dislike_it);
            }
            if (likeAnimView.isAnimating()) {
                likeAnimView.cancelAnimation();
            }
            likeAnimView.playAnimation();
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);

                    likeButton.setVisibility(INVISIBLE);
                    likeAnimView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);

                    // Views are not touched once the hosting activity is finishing or destroyed.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(GONE);
                    likeButton.setVisibility(VISIBLE);
                    updateLikeView(material);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(GONE);
                    likeButton.setVisibility(VISIBLE);
                    updateLikeView(material);
                }
            });

            StatsReporter.reportElevenFields(logName,
                    StringDecryptor.decrypt(""),
                    String.valueOf(material.getUpdateTime()),
                    String.valueOf(material.getId()),
                    StringDecryptor.decrypt(""),
                    categoryName,
                    String.valueOf(position),
                    material.getShareUrl(),
                    container,
                    material.getLanguage(),
                    logParserId);
        } else {
            // Without animation the icon is redrawn at once from the new state.
            updateLikeView(material);
        }

        if (proxy != null && material != null) {
            proxy.likeMaterial(material, isSelected);
        }
    }

    /**
     * Acts only for true. It reports first, then either likes without an overlay when the proxy
     * reports no login, or plays a new overlay on the banner. setLikeState(true, false) does
     * nothing if the bean is already liked, so a double tap on a liked card only plays the
     * animation.
     */
    private void playDoubleLikeAnimation(boolean isLiked) {
        if (!isLiked) {
            return;
        }

        StatsReporter.reportElevenFields(logName,
                StringDecryptor.decrypt(""),
                String.valueOf(material.getUpdateTime()),
                String.valueOf(material.getId()),
                StringDecryptor.decrypt(""),
                categoryName,
                String.valueOf(position),
                material.getShareUrl(),
                container,
                material.getLanguage(),
                logParserId);

        if (!proxy.isLoggedIn(context)) {
            setLikeState(true, false);
            return;
        }

        LottieAnimationView animView = createDoubleLikeView();
        // The overlay is added before playback so it is attached while it animates; the banner
        // container's layout params must accept the FrameLayout params set in
        // createDoubleLikeView.
        bannerContainer.addView(animView);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

                animView.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);

                animView.setVisibility(GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                animView.setVisibility(GONE);
                // Each double tap adds its own overlay, and the overlay is removed here when its
                // animation ends, so overlays do not pile up in the container.
                ViewGroup parent = (ViewGroup) animView.getParent();
                if (parent != null) {
                    parent.removeView(animView);
                }
            }
        });
        animView.playAnimation();
        setLikeState(true, false);
    }

    /**
     * Any tap closes an open more menu. Only the first banner tap of a pair is throttled. For
     * example, a tap at 0 ms posts singleClickAction for 250 ms, and a tap at 180 ms cancels it
     * and plays the double-tap like. A tap at 300 ms comes after the action has run and starts a
     * new cycle.
     */
    @Override
    public void onClick(View v) {
        if (material == null) {
            return;
        }

        int id = v.getId();
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (id == R.id.moment_banner_view) {
            // 250ms 内的第二次点击视为双击点赞
            if (clickPending) {
                // Removing the posted runnable stops the single-tap join path from also running
                // after the double-tap like.
                removeCallbacks(singleClickAction);
                playDoubleLikeAnimation(true);
                clickPending = false;
            } else {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                clickPending = true;
                postDelayed(singleClickAction, 250L);
            }
        } else if (id == R.id.like_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // Toggles the current like state and plays the button animation.
            setLikeState(!material.selected, true);
        } else if (id == R.id.share_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            share(material);
        } else if (id == R.id.more_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            showMoreMenu(v);
        } else if (id == R.id.ll_join) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // The action name must be set before refreshJoinButton, which reports with
            // joinLogName.
            joinLogName = JOIN_ACTION;
            // Paid material that passes the unlock check asks the unlock listener for the material
            // id, and the join path is skipped.
            if (material != null
                    && payAdvanceListener != null
                    && material.getPageCount() > 0
                    && SaveState.unlockStore.isUnlocked(String.valueOf(material.materialId))) {
                payAdvanceListener.requestUnlock(String.valueOf(material.getId()), MomentCardView.this);
                return;
            }
            refreshJoinButton();
        } else if (id == R.id.author_container) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            onAuthorClick();
            StatsReporter.reportElevenFields(logName,
                    StringDecryptor.decrypt(""),
                    String.valueOf(material.getUpdateTime()),
                    String.valueOf(material.getId()),
                    StringDecryptor.decrypt(""),
                    categoryName,
                    String.valueOf(position),
                    material.getShareUrl(),
                    container,
                    material.getLanguage(),
                    logParserId);
        } else if (id == R.id.like_user_times) {
            // The like count tap has no throttle check, unlike the other controls.
            onLikeUserTimesClick();
        }
    }

    public void setPayAdvanceMaterialClickListener(PayAdvanceListener listener) {
        this.payAdvanceListener = listener;
    }

    /**
     * Does nothing unless ConfigManager5 is enabled. It opens the detail screen with -1, the
     * material id and an empty string, then reports.
     */
    private void onLikeUserTimesClick() {
        if (!ConfigManager5.isEnabled()) return;

        DetailNavigator.openWithIds(context, -1L, material.getId(), "");
        StatsReporter.reportElevenFields(logName,
                StringDecryptor.decrypt(""),
                String.valueOf(material.getUpdateTime()),
                String.valueOf(material.getId()),
                StringDecryptor.decrypt(""),
                categoryName,
                String.valueOf(position),
                material.getShareUrl(),
                container,
                material.getLanguage(),
                logParserId);
    }

    /**
     * Returns silently unless the config flag is on, the context is an Activity, the bean has a
     * user with a valid name and a proxy is set; only then does it open the link for the user name
     * and container.
     */
    private void onAuthorClick() {
        if (!ConfigManager5.isEnabled()) return;
        if (!(context instanceof Activity)) return;
        if (material.getUser2() == null || !material.getUser2().hasValidName()) return;
        if (this.proxy == null) return;

        this.proxy.openLink(context, material.getUser2().userName,  container);
    }

    /**
     * Does nothing without both a proxy and a bound bean. It resets the join label and video icon
     * with the same check bind uses, asks the proxy to download the material and reports with
     * joinLogName.
     */
    public void refreshJoinButton() {
        if (proxy != null && material != null) {
            if (material.getPageCount() > 0 && SaveState.unlockStore.isUnlocked(String.valueOf(material.getId()))) {
                adVideoIcon.setVisibility(View.VISIBLE);
                joinButton.setText(R.string.pay_advance_video_unlock);
            } else {
                adVideoIcon.setVisibility(View.GONE);
                joinButton.setText(R.string.store_apply);
            }

            proxy.downloadMaterial(getContext(), material);
            if (material != null) {
                StatsReporter.reportElevenFields(logName,
                        joinLogName,
                        String.valueOf(material.getUpdateTime()),
                        String.valueOf(material.getId()),
                        StringDecryptor.decrypt(""),
                        categoryName,
                        String.valueOf(position),
                        material.getShareUrl(),
                        container,
                        material.getLanguage(),
                        logParserId);
            }
        }
    }

    /**
     * menuHeight is an estimate of the popup's height: 80dp for a favorite, 40dp otherwise. The
     * menu opens upward (direction 1) when the anchor's top minus that height is still below the
     * parent's top. For example, an anchor at y=500, a height of 120 px and a parent at y=300 give
     * 380 > 300, so it opens upward; otherwise direction 2 is used. The parent must be a View for
     * the cast.
     */
    private void showMoreMenu(View anchor) {
        if (material == null) {
            return;
        }
        int menuHeight;
        if (material.isFavorite()) {
            menuHeight = AndroidUtils.dpToPx(context, 80);
        } else {
            menuHeight = AndroidUtils.dpToPx(context, 40);
        }
        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        int[] parentLoc = new int[2];
        ((View) getParent()).getLocationOnScreen(parentLoc);

        boolean showUp = anchorLoc[1] - menuHeight > parentLoc[1];
        int[] itemText;
        int[] iconRes;

        // Item order matters: onItemClick treats index 0 as delete only for this two-item case;
        // with one item, index 0 is report.
        if (AccountManager2.INSTANCE.isLoggedIn() && material.isFavorite()) {
            itemText = new int[]{R.string.square_moment_delete_title, R.string.square_moment_report_title};
            iconRes = new int[]{R.drawable.square_moment_delete_icon, R.drawable.square_moment_report_icon};
        } else {
            itemText = new int[]{R.string.square_moment_report_title};
            iconRes = new int[]{R.drawable.square_moment_report_icon};
        }

        popupWindow = MenuPopup.builder(anchor)
                .setIconIds(iconRes)
                .setItemTexts(itemText)
                .setDirection2(showUp ? 1 : 2)
                .setCallback(this)
                .show();

    }

    /**
     * Ignores a null bean or a missing proxy; otherwise it passes the bean to proxy.reportMaterial
     * and then reports stats from the bound material.
     */
    private void share(MaterialBean materialBean) {
        if (materialBean == null) {
            return;
        }
        if (proxy == null) {
            return;
        }
        proxy.reportMaterial(getContext(), materialBean);

        StatsReporter.reportElevenFields(
                logName,
                StringDecryptor.decrypt(""),
                String.valueOf(material.getUpdateTime()),
                String.valueOf(material.getId()),
                StringDecryptor.decrypt(""),
                categoryName,
                String.valueOf(position),
                material.getShareUrl(),
                container,
                material.getLanguage(),
                logParserId);
    }

    /**
     * The position parameter is the menu index and hides the field, so the stats calls use
     * this.position. Index 0 for a signed-in user's favorite asks for delete confirmation; any
     * other case reports the material.
     */
    @Override
    public void onItemClick(int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (material == null) {
            return;
        }

        if (proxy == null) {
            return;
        }

        if (AccountManager2.INSTANCE.isLoggedIn() && material.isFavorite() && position == 0) {
            confirmDialog = OptionDialogFragment.newInstance(context,
                    context.getResources().getString(R.string.edit_delete), context.getResources().getString(R.string.square_moment_delete_warning_dialog_title),
                    8, context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm),
                    true, true);
            // The delete request goes to the proxy only on confirm; both buttons dismiss the
            // dialog.
            confirmDialog.setListener(new OptionDialogFragment.OptionListener() {
                @Override
                public void onConfirm(int type) {
                    if (proxy != null) {
                        proxy.deleteMaterial(material);
                    }
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel(int type) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelable(true);
            // The dialog is shown only when the context is a FragmentActivity, but the stats event
            // below is sent either way.
            if (context instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) context;
                confirmDialog.show(fragmentActivity.getSupportFragmentManager(), null);
            }

            StatsReporter.reportElevenFields(logName,
                    StringDecryptor.decrypt(""),
                    String.valueOf(material.getUpdateTime()),
                    String.valueOf(material.getId()),
                    StringDecryptor.decrypt(""),
                    categoryName,
                    String.valueOf(this.position),
                    material.getShareUrl(),
                    container,
                    material.getLanguage(),
                    logParserId);
        } else {
            proxy.reportMaterial(getContext(), material);

            StatsReporter.reportElevenFields(logName,
                    StringDecryptor.decrypt(""),
                    String.valueOf(material.getUpdateTime()),
                    String.valueOf(material.getId()),
                    StringDecryptor.decrypt(""),
                    categoryName,
                    String.valueOf(this.position),
                    material.getShareUrl(),
                    container,
                    material.getLanguage(),
                    logParserId);
        }
    }

    /**
     * Builds a new overlay for each call, iconSize square and centered in FrameLayout params, so
     * overlapping double taps each get their own animation view.
     */
    private LottieAnimationView createDoubleLikeView() {
        LottieAnimationView view = new LottieAnimationView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(iconSize, iconSize);
        params.gravity = Gravity.CENTER;
        view.setAnimation(R.raw.square_lottie_anim_double_like_it);
        view.setRepeatMode(1);
        view.setLayoutParams(params);
        return view;
    }

    public void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    /**
     * Sent as a stats field and passed to the proxy when the author is opened.
     */
    public void setContainer(String container) {
        this.container = container;
    }

    /**
     * The card's list position, sent in every stats report; it is different from the menu index
     * given to onItemClick.
     */
    public void setPosition(int position) {
        this.position = position;
    }
}
