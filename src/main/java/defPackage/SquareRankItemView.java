/*
 * Card view for one item in a ranked feed, showing the author's avatar and name, a banner image,
 * tag chips, a like button with a count, and share and more buttons. bind fills the views from an
 * Artifact and its rank, and clicks arrive in onClick, which dispatches on the view id, throttles
 * most actions through ClickThrottle, and hands work to the ArtifactActions proxy while reporting
 * each action through StatsReporter with the item's fields, position and container. The banner
 * reacts to a double tap: a second tap within 400 ms plays an overlay animation and likes the
 * item, while a lone tap is reported by a delayed task. The more menu is a MenuPopup that reports
 * its choice back through onItemClick. setProxy has to be called before the like button is used,
 * because setLiked calls the proxy without checking it, and the report fields come from
 * setContainer, setPosition and setFromSource.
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

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.belsaren.quanodor.free.lenovo.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.l.camera.lite.business.tag.TagBean;
import com.belsaren.quanodor.free.square.bean.Artifact;

import java.util.List;

import quanodor.AndroidUtils;
import quanodor.ArtifactActions;
import quanodor.ClickThrottle;
import quanodor.CountFormatter;
import quanodor.ImageLoader2;
import quanodor.SquareShareManager;
import quanodor.StatsReporter;
import quanodor.StringDecryptor;
import quanodor.TagAdapter;
import kotlin.Unit;

public class SquareRankItemView extends CardView implements View.OnClickListener, MenuPopup.OnMenuItemClickListener{
    private static final String tag = StringDecryptor.decrypt("");
    private Context context;
    private ViewGroup bannerContainer;
    private ImageView authorPhoto;
    private TextView authorName;
    private ImageView bannerView;
    private ImageView likeButton;
    private TextView likeCountView;
    private LottieAnimationView likeAnimView;
    private FlowTagLayout tagView;
    /**
     * The item last passed to bind; click handlers read it, and setLiked changes its liked flag in
     * place.
     */
    private Artifact artifact;
    private ArtifactActions proxy;
    /**
     * Size in pixels (100 dp) of the square overlay that the banner double-tap animation uses.
     */
    private int likeAnimSize;
    private PopupWindow popupWindow;
    private OptionDialogFragment dialog;
    /**
     * True from the first banner tap until either a second tap arrives or delayedReport runs 400
     * ms later.
     */
    private boolean pressing;
    private String fromSource;
    private String container;
    private int position;
    private ImageView rankIcon;
    /**
     * On failure the banner keeps CENTER_INSIDE so the placeholder is not stretched; on success it
     * picks FIT_CENTER for very wide or tall images and CENTER_CROP for the rest. Both methods
     * return false, so Glide still sets the result into the target.
     */
    private RequestListener<Drawable> bannerListener = new RequestListener<Drawable>() {
        @Override
        public boolean onLoadFailed(GlideException e, Object o1, Target<Drawable> target, boolean b) {
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable drawable, Object o1, Target<Drawable> target, DataSource dataSource, boolean b) {
            bannerView.setImageDrawable(null);
            bannerView.setScaleType(isExtremeAspect(drawable) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    public SquareRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // this.context is assigned inside initViews, so initViews must run before this line.
        TypedArray typedArray = this.context.obtainStyledAttributes(attrs, R.styleable.MomentCardView, 0, 0);
        String ratio = typedArray.getString(R.styleable.MomentCardView_bcvDimensionRatio);
        typedArray.recycle();
        setBannerRatio(ratio);
    }

    private void setBannerRatio(String ratio) {
        // A null or empty ratio leaves the container's current ratio alone; the cast requires the
        // banner container to sit inside a ConstraintLayout.
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            layoutParams.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(layoutParams);
        }
    }

    private void initViews() {
        // The layout is inflated into this card itself, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.square_post_rank_item_view, this);
        context = getContext();
        likeAnimSize = AndroidUtils.dpToPx(context, 100f);
        authorPhoto = (ImageView) findViewById(R.id.author_photo);
        authorName = (TextView) findViewById(R.id.author_name);
        bannerView = (ImageView) findViewById(R.id.moment_banner_view);
        likeButton = (ImageView) findViewById(R.id.like_btn);
        ImageView shareButton = (ImageView) findViewById(R.id.share_btn);
        ImageView moreButton = (ImageView) findViewById(R.id.more_btn);
        likeCountView = (TextView) findViewById(R.id.like_user_times);
        likeAnimView = (LottieAnimationView) findViewById(R.id.like_anim_view);
        tagView = (FlowTagLayout) findViewById(R.id.tf_tag);
        bannerContainer = (ViewGroup) findViewById(R.id.moment_banner_container_view);
        rankIcon = (ImageView) findViewById(R.id.iv_rank_icon_tip);
        // The rank badge stays hidden until bind or showRankIcon sets it.
        rankIcon.setVisibility(GONE);
        authorName.setOnClickListener(this);
        authorPhoto.setOnClickListener(this);
        bannerView.setOnClickListener(this);
        likeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        likeCountView.setOnClickListener(this);
    }

    public void setMaxTagLines(int count) {
        tagView.setMaxLine(count);
    }

    public void bind(Artifact item, int rank) {
        // A null item is ignored, so the card keeps showing whatever was bound before.
        if (item == null) {
            return;
        }
        // Ranks 0, 1 and 2 show the first, second and third place icons; 3 and above hide the
        // badge. A negative rank makes the badge visible but hits the default case, so it keeps
        // its previous image.
        if (rank < 3) {
            rankIcon.setVisibility(VISIBLE);
            switch (rank) {
                case 2:
                    rankIcon.setImageResource(R.drawable.icon_post_rank_3);
                    break;
                case 1:
                    rankIcon.setImageResource(R.drawable.icon_post_rank_2);
                    break;
                case 0:
                    rankIcon.setImageResource(R.drawable.icon_post_rank_1);
                    break;
                default:
                    break;
            }
        } else {
            rankIcon.setVisibility(GONE);
        }
        artifact = item;
        if (item.getAuthor() != null) {
            Glide.with(context)
                    .load(ImageLoader2.resolveUrl(item.getAuthor().profileUrl))
                    .placeholder(R.drawable.profile_photo_place_holder).error(R.drawable.profile_photo_place_holder)
                    .dontAnimate()
                    .into(authorPhoto);
            authorName.setText(item.getAuthor().avatarUrl);
        }
        // The cover image is preferred, and the plain url is used only when the cover is empty;
        // the score decides the banner's aspect ratio.
        loadBanner(TextUtils.isEmpty(item.getCover()) ? item.getUrl() : item.getCover(), item.getScore());
        // An open menu is closed because it was opened for the item bound before.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        List<TagBean> list = item.getTagBeans();
        if (list != null && list.size() > 0) {
            tagView.setVisibility(VISIBLE);
            // A new adapter is made on each bind so the tag clicks refer to this item's tags.
            TagAdapter adapter = new TagAdapter(context);
            adapter.setOnTagClick(bean -> onTagClicked(bean));
            adapter.setTags(list);
            tagView.setTagAdapter(adapter);
        } else {
            tagView.setVisibility(GONE);
        }
        bindLikeState(artifact);
    }

    /**
     * Returns the Kotlin Unit type because it is used as the adapter's lambda; only a checked tag
     * that passes the click throttle leads to onTagAction.
     */
    private Unit onTagClicked(TagBean bean) {
        if (bean.isChecked() && ClickThrottle.allowClick()) {
            onTagAction(StringDecryptor.decrypt(""));
        }
        return null;
    }

    public void showRankIcon(int rank) {
        rankIcon.setVisibility(VISIBLE);
        // Same rank-to-icon mapping as in bind, but the badge is always made visible, even for
        // ranks with no icon.
        switch (rank) {
            case 2:
                rankIcon.setImageResource(R.drawable.icon_post_rank_3);
                break;
            case 1:
                rankIcon.setImageResource(R.drawable.icon_post_rank_2);
                break;
            case 0:
                rankIcon.setImageResource(R.drawable.icon_post_rank_1);
                break;
            default:
                break;
        }
    }

    private void loadBanner(String url, double score) {
        // A score above 1 is inserted as text into the ratio string, e.g. 1.5 becomes "1.5"; a
        // score of 1 or less uses one fixed ratio.
        if (score > 1) {
            setBannerRatio(StringDecryptor.decrypt("") + score + StringDecryptor.decrypt(""));
        } else {
            setBannerRatio(StringDecryptor.decrypt(""));
        }
        // CENTER_INSIDE is set while loading so the placeholder shows at its own size;
        // bannerListener replaces it once the load finishes.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // DiskCacheStrategy.DATA keeps the source data on disk rather than the decoded, resized
        // result.
        Glide.with(context).load(ImageLoader2.resolveUrl(url))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .listener(bannerListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerView);
    }

    private boolean isExtremeAspect(Drawable resource) {
        // The result starts as true, so a null drawable or one without an intrinsic size (reported
        // as -1) also counts as extreme.
        boolean isTooSmall = true;
        if (resource != null) {
            int width = resource.getIntrinsicWidth();
            int height = resource.getIntrinsicHeight();
            if (width > 0 && height > 0) {
                float ratio = (float) width / height;
                // Ratios outside 0.75 to 1.34 are extreme, e.g. 1600x900 gives 1.78 (true,
                // FIT_CENTER) and 1000x1000 gives 1.0 (false, CENTER_CROP).
                isTooSmall = ratio > 1.34f || ratio < 0.75f;
            }
        }
        return isTooSmall;
    }

    public void bindLikeState(Artifact item) {
        // A null liked flag means the like state is unknown, so the button and count are left as
        // they were.
        if (item == null || item.liked == null) {
            return;
        }
        likeButton.setImageDrawable(item.liked ? context.getResources().getDrawable(R.drawable.square_moment_like) : context.getResources().getDrawable(R.drawable.square_moment_dislike));
        // A count of zero or less hides the count view instead of showing 0.
        if (item.getCount() > 0) {
            likeCountView.setText(CountFormatter.formatCount(item.getCount()));
            likeCountView.setVisibility(VISIBLE);
        } else {
            likeCountView.setVisibility(GONE);
        }
    }

    public void setProxy(ArtifactActions proxy) {
        this.proxy = proxy;
    }

    private void setLiked(boolean liked, boolean withAnim) {
        // Nothing happens when the state is unknown or already equals the requested one; this is
        // why a banner double tap on a liked item never unlikes it.
        if (artifact == null || artifact.liked == null || artifact.liked == liked) {
            return;
        }
        // The model is updated first so that the bindLikeState calls below and in the listeners
        // show the new state.
        artifact.liked = liked;
        //如果未登录，则不播放动画
        if (!proxy.isLoggedIn(context)) {
            if (proxy != null && artifact != null) {
                proxy.likeArtifact(artifact, liked);
            }
            return;
        }
        //播放动画，再执行操作
        if (withAnim) {
            // The Lottie animation is chosen by direction, and a running one is cancelled so that
            // the new one starts from the beginning.
            if (liked) {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_like_it);
            } else {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_dislike_it);
            }

            if (likeAnimView.isAnimating()) {
                likeAnimView.cancelAnimation();
            }

            likeAnimView.playAnimation();
            // While the animation plays, it takes the button's place; on cancel or end the button
            // comes back and is redrawn from the model.
            likeAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    likeButton.setVisibility(View.INVISIBLE);
                    likeAnimView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    // View updates are skipped once the hosting activity is finishing or
                    // destroyed.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(GONE);
                    likeButton.setVisibility(VISIBLE);
                    bindLikeState(artifact);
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
                    bindLikeState(artifact);
                }
            });
            StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()), StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
        } else {
            // Without an animation, the button and count are redrawn at once.
            bindLikeState(artifact);
        }
        // The proxy is told after the animation has started, so the UI does not wait on it.
        if (proxy != null) {
            proxy.likeArtifact(artifact, liked);
        }
    }

    //缩放点赞
    private void playLikeAnimation(boolean isPress) {
        // Does nothing unless isPress is true; onClick always passes true.
        if (!isPress) {
            return;
        }
        StatsReporter.reportNineFields(StringDecryptor.decrypt(""),
                String.valueOf(artifact.getUpdateTime()),
                String.valueOf(artifact.getTimestamp()),
                StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""),
                "",
                String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
        // When the user is not logged in, the item is liked with no overlay animation.
        if (!proxy.isLoggedIn(context)) {
            setLiked(true,false);
            return;
        }

        // A new overlay view is made for each double tap and added to the banner container.
        final LottieAnimationView animView = createLikeAnimView();
        bannerContainer.addView(animView);
        animView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removal is skipped if the activity is finishing; otherwise the overlay is
                // detached so it does not stay in the container after it has played.
                if (context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                }
                animView.setVisibility(View.GONE);
                if (animView.getParent() != null){
                    ((ViewGroup)animView.getParent()).removeView(animView);
                }
            }
        });
        animView.playAnimation();
        // The like is sent while the overlay is still playing; setLiked(true, false) skips the
        // like button's own animation.
        setLiked(true,false);
    }

    // 延迟上报任务
    private Runnable delayedReport = new Runnable() {
        @Override
        public void run() {
            // Runs only when no second tap came within 400 ms, so it clears the pending state and
            // reports a single tap.
            pressing = false;
            StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
        }
    };

    @Override
    public void onClick(View v) {
        // Clicks do nothing until an item has been bound.
        if (artifact == null) {
            return;
        }
        int id = v.getId();
        // Any click closes the more menu if it is open.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (id == R.id.moment_banner_view) {
            //第一次跑这里的时候pressing是false
            if (pressing) {
                removeCallbacks(delayedReport);
                playLikeAnimation(true);
                pressing = false;
            } else {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                //更改状态，并延迟发任务
                pressing = true;
                // The 400 ms delay is the window in which a second tap counts as a double tap.
                postDelayed(delayedReport, 400);
            }
        } else {
            if (id == R.id.like_btn) {
                //执行点赞
                if (!ClickThrottle.allowClick() || artifact.liked == null) {
                    return;
                }
                setLiked(!artifact.liked, true);
            } else if (id == R.id.share_btn) {
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                onShareClicked(artifact);
            } else if (id == R.id.more_btn) { // 更多
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                showMoreMenu(v);
            } else if (id == R.id.author_photo ||
                    id == R.id.author_name) {
                // Author taps need an author with a valid name; the cast below requires the
                // context to be an Activity.
                if (artifact.getAuthor() == null || !artifact.getAuthor().hasValidName()) {
                    return;
                }
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()), artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
                SquareShareManager.getActionHandler().onOpen((Activity) context, artifact.getAuthor().userName, container);
            } else if (id == R.id.like_user_times) {
                // Tapping the like count opens the detail screen with the item's timestamp, -1 and
                // an empty string, and it is not throttled.
                DetailNavigator.openWithIds(context, artifact.getTimestamp(), -1L, "");
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""),
                        String.valueOf(artifact.getUpdateTime()),
                        String.valueOf(artifact.getTimestamp()),
                        artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""),
                        "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
            }
        }
    }

    private void onTagAction(String tab) {
        // Needs an item with a mission and a proxy; the mission's id and mode and fromSource are
        // passed along with the tab.
        if (artifact == null || artifact.getMission() == null || proxy == null)
            return;
        proxy.reportArtifactStatus(context, artifact.getMission().getId(), artifact.getMission().getMode(), fromSource, tab);
        if (artifact != null) {
            StatsReporter.reportNineFields(tab, String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
        }
    }

    // 显示更多菜单
    private void showMoreMenu(View btn) {
        // The menu needs a bound item.
        if (artifact == null) {
            return;
        }
        // Estimated menu height: 80 dp for hidden items and 40 dp otherwise.
        int dropPopHeight = artifact.isHidden() ? AndroidUtils.dpToPx(context, 80f) : AndroidUtils.dpToPx(context, 40f);

        int[] postLoc = new int[2];
        btn.getLocationOnScreen(postLoc);

        int[] parentLoc = new int[2];
        ((View) getParent()).getLocationOnScreen(parentLoc);
        // Direction is 1 when the button's top minus the menu height is still below the parent's
        // top, else 2; e.g. button y 500, menu 120 px, parent top 200 gives 380 > 200, so 1.
        int direction = postLoc[1] - dropPopHeight > parentLoc[1] ? 1 : 2;
        int[] titleIds;
        int[] iconIds;
        // Delete is offered only when logged in and the item is hidden, and then it is entry 0,
        // which onItemClick depends on.
        if (AccountManager2.INSTANCE.isLoggedIn() && artifact.isHidden()) {
            titleIds = new int[]{R.string.square_moment_delete_title, R.string.square_moment_report_title};
            iconIds = new int[]{R.drawable.square_moment_delete_icon, R.drawable.square_moment_report_icon};
        } else {
            titleIds = new int[]{R.string.square_moment_report_title};
            iconIds = new int[]{R.drawable.square_moment_report_icon};
        }
        // This card is the callback, so the menu choice comes back in onItemClick; the popup is
        // kept so later clicks and bind can dismiss it.
        popupWindow = MenuPopup.builder(btn).setIconIds(iconIds).setItemTexts(titleIds).setDirection2(direction).setCallback(this).show();
    }


    private void onShareClicked(Artifact artifact) {
        // Share needs both the item and a proxy.
        if (artifact == null || proxy == null)
            return;
        proxy.shareArtifact(artifact);
        StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()), StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""), "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
    }


    @Override
    public void onItemClick(int position) {
        // The position parameter is the menu index and hides the field of the same name, which is
        // why the reports use this.position.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (artifact == null) {
            return;
        }
        if (proxy != null) {
            // Index 0 of the delete menu opens a confirmation dialog; any other choice opens the
            // report page.
            if (AccountManager2.INSTANCE.isLoggedIn() && artifact.isHidden() && position == 0) {
                dialog = OptionDialogFragment.newInstance(context,
                        context.getResources().getString(R.string.edit_delete), context.getResources().getString(R.string.square_moment_delete_warning_dialog_title),
                        8, context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.confirm), true, true);
                dialog.setListener(new OptionDialogFragment.OptionListener() {
                    @Override
                    public void onConfirm(int id) {
                        // Delete runs only on confirm, and both buttons dismiss the dialog.
                        if (proxy != null)
                            proxy.deleteArtifact(artifact);
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancel(int id) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(true);
                // The dialog is shown only when the context is a FragmentActivity, but the report
                // below is sent either way.
                if (context instanceof androidx.fragment.app.FragmentActivity) {
                    androidx.fragment.app.FragmentActivity activity = (androidx.fragment.app.FragmentActivity) context;
                    dialog.show(activity.getSupportFragmentManager(), null);
                }
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()), artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(this.position), artifact.getPrompt(), container, artifact.getShareUrl());
            } else {
                proxy.openReportPage(artifact);
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""), String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()), artifact.getHeight() == 1 ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), "", String.valueOf(this.position), artifact.getPrompt(), container, artifact.getShareUrl());
            }
        }
    }

    // 创建点赞动画的中间view
    private LottieAnimationView createLikeAnimView() {
        // The overlay is a square of likeAnimSize centred by its layout gravity and loaded with
        // the double-like animation.
        LottieAnimationView result = new LottieAnimationView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(likeAnimSize, likeAnimSize);
        params.gravity = Gravity.CENTER;
        result.setAnimation(R.raw.square_lottie_anim_double_like_it);
        result.setRepeatMode(ValueAnimator.RESTART);
        result.setLayoutParams(params);
        return result;
    }

    public void setFromSource(String fromSource) {
        // Stored for onTagAction, which passes it on to the proxy.
        this.fromSource = fromSource;
    }

    public void setContainer(String container) {
        // Container name sent with every report and with the author-open call.
        this.container = container;
    }

    public void setPosition(int position) {
        // List position of this card, used only as a field in the reports.
        this.position = position;
    }
}
