/*
 * Renders one artifact from a square feed as a card: author row with follow control, cover image,
 * tags, like state and count, a join/reuse button and a more-menu. bind() stores the artifact, and
 * every click handler, menu callback and stats report reads that stored reference, so a handler
 * that fires after a later bind() acts on the newer artifact. Likes, shares, deletes, reports and
 * navigation are handed to the ArtifactActions proxy set through setProxy(). Each user action is
 * followed by a StatsReporter call built from the artifact fields plus the logName, position,
 * container and logParentId set by the host.
 */
package defPackage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.l.camera.lite.business.tag.TagBean;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.ugc.bean.User;

import java.util.List;
import java.util.Objects;

import quanodor.AndroidUtils;
import quanodor.ArtifactActions;
import quanodor.ClickThrottle;
import quanodor.ConfigManager5;
import quanodor.CountFormatter;
import quanodor.ImageLoader2;
import quanodor.R;
import quanodor.SquareUtils;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;
import quanodor.TagAdapter;
import kotlin.Unit;

/**
 * 广场 UGC 作品卡片 View
 */
public class MomentCardView2 extends ConstraintLayout implements View.OnClickListener, MenuPopup.OnMenuItemClickListener {

    /**
     * Computed once per class load; not read by the code shown here.
     */
    private static final String TAG = StringDecryptor.decrypt("");

    // UI 控件
    private ImageView authorPhoto;
    /**
     * authorName, bannerView and the other view fields are assigned in initViews(), which the
     * constructor runs first, so they are non-null for any caller once construction completes.
     */
    private TextView authorName;
    private ImageView bannerView;
    private ImageView likeButton;
    private TextView likeCountView;
    private ImageView shareButton;
    private ImageView moreButton;
    private TextView joinButton;
    private LottieAnimationView likeAnimView;
    private FlowTagLayout tagFlowLayout;
    private ViewGroup bannerContainer;
    private View bottomLine;

    // Context相关
    private Context context;
    /**
     * Holds the menu from the most recent showMoreMenu(); bind(), onClick() and onItemClick()
     * dismiss it if it is still showing.
     */
    private PopupWindow popupWindow;

    // 数据源
    private Artifact artifact;
    /**
     * Receives all data-changing actions; many paths check it for null and do nothing when it is
     * unset.
     */
    private ArtifactActions proxy;
    private String fromSource;
    /**
     * Kept in a field so the confirm and cancel callbacks can dismiss the same dialog instance
     * that was shown.
     */
    private OptionDialogFragment confirmDialog;

    /**
     * Default log name, restored by setLogName() whenever an empty or null name is passed.
     */
    private String logName = StringDecryptor.decrypt("");
    /**
     * Starts as an empty string, so stats calls never receive null here unless setLogParerId(null)
     * is called.
     */
    private String logParentId = "";
    private String container;
    private int position;
    private UserFollowView userFollowView;
    /**
     * True between the first tap on the cover and either the second tap or the delayed single-tap
     * runnable; drives the double-tap detection in onClick().
     */
    private boolean clickPending;
    /**
     * Side length in pixels of the double-tap like animation, converted from 100dp in initViews().
     */
    private int animSize;

    // Glide 封面加载 Listener
    private RequestListener<Drawable> bannerLoadListener = new RequestListener<Drawable>() {
        // Returning false lets Glide go on and deliver its error drawable to the target; this
        // listener only swaps the scale type to CENTER_INSIDE.
        @Override
        public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        // Returning false lets Glide still set the drawable itself; this callback only clears the
        // old image and picks the scale type first.
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // 根据图片宽高比选择缩放方式
            bannerView.setImageDrawable(null);
            // isNearSquare() is true for skewed or unmeasurable images, so those get FIT_CENTER
            // and are shown whole, while near-square ones fill the frame with CENTER_CROP; e.g.
            // 1000x500 gives ratio 2.0 > 1.34, hence FIT_CENTER, and 400x500 gives 0.8, hence
            // CENTER_CROP.
            ImageView.ScaleType scaleType = isNearSquare(resource) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
            bannerView.setScaleType(scaleType);
            return false;
        }
    };

    public MomentCardView2(Context context) {
        this(context, null);
    }

    public MomentCardView2(Context context, AttributeSet attrs) {
        // initViews() must run before anything else here because it assigns the context field and
        // bannerContainer that the next steps use.
        super(context, attrs);
        initViews();

        // 初始化封面比例
        TypedArray ta = this.context.obtainStyledAttributes(attrs, R.styleable.MomentCardView, 0, 0);
        String bcvDimensionRatio = ta.getString(R.styleable.MomentCardView_bcvDimensionRatio);
        ta.recycle();
        // A null or empty XML attribute leaves the ratio from the inflated layout unchanged.
        setBannerRatio(bcvDimensionRatio);
    }

    /**
     * Applies a ConstraintLayout dimensionRatio string to the cover container; null or empty input
     * is ignored, so the previous ratio stays in effect.
     */
    public void setBannerRatio(String ratio) {
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            params.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(params);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.square_user_moment_item_view, this);
        // Card stretches to the parent width and sizes its height from content, which the cover's
        // dimension ratio controls.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        context = getContext();
        animSize = AndroidUtils.dpToPx(context, 100);
        authorPhoto = findViewById(R.id.author_photo);
        authorName = findViewById(R.id.author_name);
        bannerView = findViewById(R.id.moment_banner_view);
        likeButton = findViewById(R.id.like_btn);
        shareButton = findViewById(R.id.share_btn);
        moreButton = findViewById(R.id.more_btn);
        joinButton = findViewById(R.id.join_btn);
        likeCountView = findViewById(R.id.like_user_times);
        likeAnimView = findViewById(R.id.like_anim_view);
        tagFlowLayout = findViewById(R.id.tf_tag);
        bannerContainer = findViewById(R.id.moment_banner_container_view);
        bottomLine = findViewById(R.id.view_bottom_line);
        userFollowView = findViewById(R.id.user_follow_view);

        //作者头像、名称
        findViewById(R.id.author_container).setOnClickListener(this);
        //作品封面
        bannerView.setOnClickListener(this);
        //喜欢按钮
        likeButton.setOnClickListener(this);
        //分享按钮
        shareButton.setOnClickListener(this);
        //更多按钮
        moreButton.setOnClickListener(this);
        // 加入按钮
        joinButton.setOnClickListener(this);
        // 喜欢个数
        likeCountView.setOnClickListener(this);
    }

    /**
     * Passed straight to the tag layout to cap how many lines of tags it shows.
     */
    public void setMaxTagLines(int maxLines) {
        tagFlowLayout.setMaxLine(maxLines);
    }

    public void showBottomLine() {
        bottomLine.setVisibility(View.VISIBLE);
    }

    /**
     * A null artifact returns at once and leaves the card showing whatever was bound before, since
     * nothing is cleared.
     */
    public void bind(final Artifact artifact) {
        if (artifact == null) {
            return;
        }

        this.artifact = artifact;
        User author = artifact.getAuthor();
        // Without a valid author, none of the author views are touched, so a reused card keeps the
        // previous author's photo, name and follow state.
        if (author != null && artifact.getAuthor().hasValidName()) {
            Glide.with(context)
                    .load(ImageLoader2.resolveUrl(artifact.getAuthor().profileUrl))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate()
                    .into(authorPhoto);

            authorName.setText(artifact.getAuthor().avatarUrl);
            userFollowView.setBigCard(true);
            userFollowView.setUserInfo(toUserInfo(artifact.getAuthor()));

            // The lambda reads this.artifact when the click happens, not the bound parameter, so
            // it reports on whatever artifact is bound at that time; it returns null to satisfy
            // the Kotlin Unit callback type.
            userFollowView.setOnClickCallback(action -> {
                StatsReporter.reportElevenFields(logName, action, String.valueOf(this.artifact.getUpdateTime()), String.valueOf(this.artifact.getTimestamp()),
                        this.artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), this.artifact.getPrompt(), container, this.artifact.getShareUrl(), logParentId);
                return null;
            });
        }

        // Cover URL falls back to the artifact's main URL when no cover is set; the score drives
        // the container ratio inside loadBanner().
        loadBanner(!TextUtils.isEmpty(artifact.getCover()) ? artifact.getCover() : artifact.getUrl(), artifact.getScore());

        boolean canClaimPrize = SquareUtils.isPrizeClaimable(artifact);

        // 判断显示加入任务还是翻玩法
        boolean canReuseMission = false;
        // Join wins when the mission state is 1, or when the prize cannot be claimed and the
        // mission is open; the same test is repeated in onClick() for join_btn, so both must be
        // changed together to keep the label and the action matching.
        if (artifact.getMission() != null && (artifact.getMission().getState() == 1 || (!canClaimPrize && artifact.getMission().isOpen()))) {
            canReuseMission = true;
        }

        if (canReuseMission) {
            // 有任务，显示加入按钮
            joinButton.setVisibility(VISIBLE);
            joinButton.setText(R.string.square_moment_join_in);
        } else if (canClaimPrize) {
            // 显示复用按钮
            joinButton.setVisibility(VISIBLE);
            joinButton.setText(R.string.square_moment_reuse);
        } else {
            // 隐藏按钮
            joinButton.setVisibility(GONE);
        }
        // 关闭弹窗
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //处理tag
        List<TagBean> tagBeans = artifact.getTagBeans();
        // A fresh adapter is built on every bind; an empty or null tag list hides the tag row
        // entirely.
        if (tagBeans != null && tagBeans.size() > 0) {
            tagFlowLayout.setVisibility(VISIBLE);
            TagAdapter adapter = new TagAdapter(context);
            adapter.setOnTagClick(this::onTagClicked);
            adapter.setTags(tagBeans);
            tagFlowLayout.setTagAdapter(adapter);
        } else {
            tagFlowLayout.setVisibility(GONE);
        }

        // Like icon and count are refreshed last, from the same stored artifact the handlers use.
        updateLikeState(this.artifact);
    }

    /**
     * Only tags already marked checked trigger the join flow, and only when the shared click
     * throttle allows it; null is returned as the Kotlin Unit value.
     */
    private Unit onTagClicked(TagBean tagBean) {
        if (tagBean.isChecked()) {
            if (ClickThrottle.allowClick()) {
                onJoinAction(StringDecryptor.decrypt(""));
            }
        }
        return null;
    }

    /**
     * Maps a User into the follow view's model; the self flag is true when the signed-in user id
     * equals this user's userName, and the remaining counters and lists are passed as zero or
     * null.
     */
    private UserRightInterest toUserInfo(User user) {
        if (user == null) {
            return null;
        }
        UserRightInterest u = new UserRightInterest(user.userName, user.avatarUrl, user.profileUrl, false, user.userType, 0, 0, 0, null, Objects.equals(AccountManager2.INSTANCE.getUserId(), user.userName), 0, 0, 0, null);
        return u;
    }

    /**
     * 获取作品图片
     */
    public View getImageView() {
        // Exposes the cover ImageView, e.g. for callers that need its position or transitions.
        return bannerView;
    }

    public TextView getButton() {
        return joinButton;
    }

    /**
     * 加载作品封面
     */
    private void loadBanner(String url, double score) {
        // Scores above 1 are placed into the ratio string between two fixed pieces; scores of 1 or
        // less, including 0 and negatives, use a single fixed ratio string.
        if (score > 1) {
            setBannerRatio(StringDecryptor.decrypt("") + score + StringDecryptor.decrypt(""));
        } else {
            setBannerRatio(StringDecryptor.decrypt(""));
        }
        // CENTER_INSIDE is set before the request so the placeholder is shown unscaled;
        // bannerLoadListener switches the scale type once the real image or an error arrives.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(context)
                .load(ImageLoader2.resolveUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(bannerLoadListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerView);
    }

    /**
     * Drawable 为空、尺寸无效或宽高比偏离正方形时返回 true
     */
    private boolean isNearSquare(Drawable drawable) {
        // Name aside, the result is false only for a measurable drawable whose width/height ratio
        // lies within [0.75, 1.34]; null drawables and zero or negative intrinsic sizes, such as
        // solid colors, return true.
        if (drawable != null) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                float ratio = (float) width / height;
                return ratio > 1.34f || ratio < 0.75f;
            }
        }
        return true;
    }

    /**
     * 根据 artifact 设置喜欢状态
     */
    public void updateLikeState(Artifact artifact) {
        // Ignores null so callers may pass an unbound artifact without a check.
        if (artifact == null) {
            return;
        }

        likeButton.setImageDrawable(artifact.liked ?
                context.getResources().getDrawable(R.drawable.square_moment_like) :
                context.getResources().getDrawable(R.drawable.square_moment_dislike));

        // 设置喜欢次数
        if (artifact.getCount() > 0) {
            likeCountView.setText(CountFormatter.formatCount(artifact.getCount()));
            likeCountView.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(GONE);
        }
    }

    /**
     * Refreshes only the follow view, leaving the author photo and name as they are; returns early
     * when either the artifact or its author is null.
     */
    public void updateFollowState(Artifact artifact) {
        if (artifact == null || artifact.getAuthor() == null) {
            return;
        }
        userFollowView.setUserInfo(toUserInfo(artifact.getAuthor()));

    }

    public void setProxy(ArtifactActions proxy) {
        this.proxy = proxy;
    }

    /**
     * Empty or null resets to the default log name, so reports always carry one.
     */
    public void setLogName(String logName) {
        if (TextUtils.isEmpty(logName)) {
            this.logName = StringDecryptor.decrypt("");
        } else {
            this.logName = logName;
        }
    }

    public void setLogParerId(String parentId) {
        this.logParentId = parentId;
    }

    /**
     * Nothing happens without a bound artifact or when the requested state equals the current one,
     * so repeated calls with the same value are harmless.
     */
    private void toggleLike(boolean isLike, boolean animation) {
        if (artifact == null) {
            return;
        }

        //点赞状态相同直接返回
        if (artifact.liked == isLike) {
            return;
        }
        // The local liked flag flips before the login check, so the model is already updated on
        // both the logged-in and the other path.
        artifact.liked = isLike;
        // 检查是否允许喜欢
        if (!proxy.isLoggedIn(context)) {
            if (proxy != null && artifact != null) {
                proxy.likeArtifact(artifact, isLike);
            }
            return;
        }

        // With animation, the Lottie view covers the like button while it plays and the icon is
        // refreshed in the end or cancel callback; without it, the icon is refreshed at once.
        if (animation) {
            if (isLike) {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_like_it);
            } else {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_dislike_it);
            }
            // Cancelling a running animation first fires onAnimationCancel on the attached
            // listeners, which restores the button before the new run starts.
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
                    // When the host Activity is finishing or destroyed the views are left as they
                    // are and the icon is not refreshed.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(GONE);
                    likeButton.setVisibility(VISIBLE);
                    updateLikeState(artifact);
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
                    updateLikeState(artifact);
                }
            });
            // A stats event is sent only on the animated path, i.e. for taps on the like button
            // itself.
            StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
        } else {
            updateLikeState(artifact);
        }

        // Backend update is sent after the UI change on the logged-in path, whichever branch ran
        // above.
        if (proxy != null) {
            proxy.likeArtifact(artifact, isLike);
        }
    }

    /**
     * Handles the double-tap on the cover; the double-tap always means like, never unlike.
     */
    private void playDoubleLikeAnim(boolean enable) {
        if (!(enable)) {
            return;
        }

        StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);

        // This check happens before the overlay is created, so the other path gets the like
        // without any animation.
        if (!proxy.isLoggedIn(context)) {
            toggleLike(true, false);
            return;
        }

        // A new overlay view is created for each double-tap and added to the cover container, so
        // rapid double-taps can show several at once; each one removes itself in onAnimationEnd.
        final LottieAnimationView animView = createDoubleLikeView();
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
                // Removing the view from its parent on end keeps finished overlays from piling up
                // in the container.
                if (animView.getParent() != null) {
                    ((ViewGroup) animView.getParent()).removeView(animView);
                }
            }
        });
        animView.playAnimation();
        // Runs right after the overlay starts; toggleLike() makes no change if the artifact is
        // already liked, so double-tapping a liked item only plays the overlay.
        toggleLike(true, false);
    }

    private LottieAnimationView createDoubleLikeView() {
        LottieAnimationView imageView = new LottieAnimationView(context);
        // FrameLayout params carry the centre gravity; the size is animSize, 100dp in pixels.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(animSize, animSize);
        layoutParams.gravity = Gravity.CENTER;
        imageView.setAnimation(R.raw.square_lottie_anim_double_like_it);
        imageView.setRepeatMode(ValueAnimator.RESTART);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    public void setFromSource(String s) {
        this.fromSource = s;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        // Clicks before the first successful bind() are ignored.
        if (null == artifact) {
            return;
        }

        int id = v.getId();
        // Any open more-menu closes on every click, including taps on the same button.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        //播放双击喜欢效果
        if (id == R.id.moment_banner_view) {
            // A second tap while clickPending is set cancels the delayed single-tap work and
            // counts as a double-tap; the throttle is not checked on this second tap, so it cannot
            // swallow it.
            if (clickPending) {
                // 第二次点击
                removeCallbacks(singleTapRunnable);
                playDoubleLikeAnim(true);
                clickPending = false;
                return;
            }
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // First tap arms the pending state and schedules singleTapRunnable in 400ms; if no
            // second tap comes first, the runnable clears the flag and logs a single tap.
            clickPending = true;
            postDelayed(singleTapRunnable, 400);
            return;
        }

        //点击喜欢按钮
        if (id == R.id.like_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            toggleLike(!artifact.liked, true);
            return;
        }

        //点击分享按钮
        if (id == R.id.share_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            onShareArtifact(artifact);
            return;
        }

        //点击更多按钮
        if (id == R.id.more_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            showMoreMenu(v);
            return;
        }

        //点击任务按钮
        if (id == R.id.join_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // Same join-versus-reuse rule as in bind(), so the action matches the label shown on
            // the button.
            boolean canClaimPrize = SquareUtils.isPrizeClaimable(artifact);

            boolean canReuseMission = false;
            // 判断加入任务还是翻玩法
            if (artifact.getMission() != null && (artifact.getMission().getState() == 1 || (!canClaimPrize && artifact.getMission().isOpen()))) {
                canReuseMission = true;
            }

            if (canReuseMission) {
                // 加入任务
                onJoinAction(StringDecryptor.decrypt(""));
            } else {
                // 复用玩法
                onReuseAction(StringDecryptor.decrypt(""));
            }
            return;
        }

        //点击作者头像和名称
        if (id == R.id.author_container) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);

            onAuthorClick();
            return;
        }
        // 点击喜欢列表
        if (id == R.id.like_user_times) {
            onLikeCountClick();
        }
    }

    private void onLikeCountClick() {
        // Does nothing while the config switch is off; otherwise opens the detail screen keyed by
        // the artifact's timestamp, then reports.
        if (!ConfigManager5.isEnabled()) return;
        DetailNavigator.openWithIds(context, artifact.getTimestamp(), -1L, "");
        StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
    }

    /**
     * All four gates must pass: config enabled, an Activity context, an author with a valid name,
     * and a proxy; the author's userName is what gets opened.
     */
    private void onAuthorClick() {
        if (!ConfigManager5.isEnabled()) {
            return;
        }
        if (!(context instanceof Activity)) {
            return;
        }
        if (artifact.getAuthor() == null || !artifact.getAuthor().hasValidName()) {
            return;
        }
        if (proxy == null) {
            return;
        }

        proxy.openLink(context, artifact.getAuthor().userName, container);
    }

    private void onReuseAction(String action) {
        // A null ratio stops the reuse action before anything is sent or reported.
        if (artifact == null || artifact.getRatio() == null) {
            return;
        }
        String ratio = artifact.getRatio();
        proxy.shareArtifact(context, fromSource, action, ratio, artifact.id);
        // Already non-null from the guard above, so the report always runs after the share call.
        if (artifact != null) {
            StatsReporter.reportElevenFields(logName, action, String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
        }
    }

    /**
     * Needs both a mission and a proxy; the mission's id and mode are passed on with the source
     * and action strings.
     */
    private void onJoinAction(String action) {
        if (artifact == null || artifact.getMission() == null) {
            return;
        }
        if (proxy == null) {
            return;
        }
        proxy.reportArtifactStatus(context, artifact.getMission().getId(), artifact.getMission().getMode(), fromSource, action);
        if (artifact != null) {
            StatsReporter.reportElevenFields(logName, action, String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
        }
    }

    private void showMoreMenu(View v) {
        if (artifact == null) {
            return;
        }
        // Vertical room needed above the button: 80dp when the artifact is hidden, else 40dp.
        int offset = AndroidUtils.dpToPx(context, artifact.isHidden() ? 80 : 40);

        int[] location = new int[2];
        v.getLocationOnScreen(location);
        int[] containerLocation = new int[2];
        ((View) getParent()).getLocationOnScreen(containerLocation);

        // Screen coordinates are compared with the parent's top edge; e.g. a button at y=500 with
        // a 240px offset and the parent at y=100 gives 260 > 100, so there is room above and
        // direction 1 is used, otherwise 2.
        boolean isTop = (location[1] - offset) > containerLocation[1];
        int[] titles;
        int[] icons;

        // Delete appears first only for a logged-in user on a hidden artifact; onItemClick()
        // relies on this order, treating index 0 under the same condition as delete and everything
        // else as report.
        if (AccountManager2.INSTANCE.isLoggedIn() && artifact.isHidden()) {
            titles = new int[]{R.string.square_moment_delete_title, R.string.square_moment_report_title};
            icons = new int[]{R.drawable.square_moment_delete_icon, R.drawable.square_moment_report_icon};
        } else {
            titles = new int[]{R.string.square_moment_report_title};
            icons = new int[]{R.drawable.square_moment_report_icon};
        }
        // The popup handle is kept so later clicks and rebinds can dismiss it.
        popupWindow = MenuPopup.builder(v).setIconIds(icons).setItemTexts(titles).setDirection2(isTop ? 1 : 2).setCallback(this).show();
    }

    /**
     * Takes the artifact as a parameter but reads the same logging fields as the other handlers;
     * does nothing without a proxy.
     */
    private void onShareArtifact(Artifact artifact) {
        if (artifact == null) {
            return;
        }

        if (proxy == null) {
            return;
        }

        proxy.shareArtifact(artifact);
        StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
    }

    @Override
    public void onItemClick(int position) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (artifact == null || proxy == null) {
            return;
        }

        // Must stay in step with the condition and item order in showMoreMenu(), or a tap on
        // report could open the delete dialog.
        if (AccountManager2.INSTANCE.isLoggedIn() && artifact.isHidden() && position == 0) {
            //删除
            confirmDialog = OptionDialogFragment.newInstance(
                    context,
                    context.getResources().getString(R.string.edit_delete),
                    context.getResources().getString(R.string.square_moment_delete_warning_dialog_title),
                    8,
                    context.getResources().getString(R.string.cancel),
                    context.getResources().getString(R.string.confirm),
                    true, true);
            confirmDialog.setListener(new OptionDialogFragment.OptionListener() {
                @Override
                public void onConfirm(int action) {
                    // Delete is only sent once the user confirms; the dialog is dismissed on both
                    // confirm and cancel.
                    if (proxy != null) {
                        proxy.deleteArtifact(artifact);
                    }
                    confirmDialog.dismiss();
                }

                @Override
                public void onCancel(int action) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.setCancelable(true);
            // The dialog can be shown only from a FragmentActivity; with any other context it is
            // never shown, but the stats report below still runs.
            if (context instanceof FragmentActivity) {
                FragmentActivity activity = (FragmentActivity) context;
                confirmDialog.show(activity.getSupportFragmentManager(), null);
            }
            StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(this.position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
        } else {
            //举报
            proxy.openReportPage(artifact);
            StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(this.position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);
        }
    }

    /**
     * Fires 400ms after a lone tap on the cover unless a second tap removes it first; it clears
     * clickPending and logs a single-tap event.
     */
    private Runnable singleTapRunnable = new Runnable() {
        @Override
        public void run() {
            clickPending = false;
            StatsReporter.reportElevenFields(logName, StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl(), logParentId);

        }
    };

    /**
     * Card's index in its list, used only as a field in the stats reports.
     */
    public void setPosition(int position) {
        this.position = position;
    }

}
