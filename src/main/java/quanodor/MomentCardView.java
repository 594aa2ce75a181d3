/*
 * A feed card for one artifact showing the author row, a banner image, tags and a like count.
 * bindArtifact fills the views and picks the bottom padding. onClick routes taps to the author
 * link, to single or double banner taps, or to the like toggle. Actions are delegated to the
 * ArtifactActions set through setProxy, and each path also sends stats and interstitial
 * bookkeeping. bannerPlaying and a posted runnable split a lone banner tap, which opens the
 * artifact, from a quick second tap, which likes it.
 */
package quanodor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.l.camera.lite.business.tag.TagBean;
import com.belsaren.quanodor.free.square.bean.Artifact;
import com.belsaren.quanodor.ugc.bean.User;

import java.util.List;

import app.ugc.ui.R;
import defPackage.FlowTagLayout;
import kotlin.Unit;

public class MomentCardView extends ConstraintLayout implements View.OnClickListener {

    private static final String sTag = StringDecryptor.decrypt("");

    private Context context;

    private ImageView authorPhoto;
    private TextView authorName;

    private ViewGroup bannerContainer;
    private ImageView bannerView;

    private ImageView likeButton;
    private TextView likeCountView;

    private LottieAnimationView likeAnimView;
    private FlowTagLayout tagView;
    private TagAdapter tagAdapter;
    private View authorContainer;

    /**
     * Receives every navigation and like action; it is set through setProxy and dereferenced
     * without a null check on the author, double-tap and like paths.
     */
    private ArtifactActions actionHandler;
    private Artifact artifact;

    /**
     * fromSource, position and container only feed stats and action calls; they come from the
     * setters at the end of the class, not from bindArtifact.
     */
    private String fromSource;
    private int position;
    private String container;

    /**
     * Bottom paddings in pixels, converted in initViews from 12, 16 and 13 dp; bindArtifact picks
     * one depending on which rows are visible.
     */
    private int paddingBare;
    private int paddingAuthorOnly;
    private int paddingWithTags;
    private int likeAnimSize;
    /**
     * True from a first banner tap until the deferred runnable runs or a second tap arrives.
     */
    private boolean bannerPlaying;

    public MomentCardView(Context context) {
        this(context, null);
    }

    public MomentCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Must run before any bind or setter, since they all use the child views cached here.
     */
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.feed_moment_card_view, this);

        authorContainer = findViewById(R.id.author_container);
        authorPhoto = findViewById(R.id.author_photo);
        authorName = findViewById(R.id.author_name);

        bannerContainer = findViewById(R.id.material_banner_container_view);
        bannerView = findViewById(R.id.material_banner_view);

        likeButton = findViewById(R.id.like_btn);
        likeAnimView = findViewById(R.id.like_anim_view);
        likeCountView = findViewById(R.id.like_user_times);

        // The author row, the banner container and the like button share this class as their
        // listener, and onClick tells them apart by view id.
        findViewById(R.id.author_container).setOnClickListener(this);
        findViewById(R.id.material_banner_container_view).setOnClickListener(this);
        likeButton.setOnClickListener(this);

        paddingBare = DensityUtils.dpToPx(context, 12.0F);
        paddingAuthorOnly = DensityUtils.dpToPx(context, 16.0F);
        paddingWithTags = DensityUtils.dpToPx(context, 13.0F);
        likeAnimSize = DensityUtils.dpToPx(context, 100.0F);
        tagView = findViewById(R.id.tf_tag);
    }

    public void bindArtifact(Artifact artifact) {
        // A null artifact leaves the previous binding in place.
        if (artifact == null) {
            return;
        }
        this.artifact = artifact;
        User author = artifact.getAuthor();

        // The author row is shown only for a present author whose name check passes; otherwise it
        // is cleared and hidden, which changes the padding chosen below.
        if (author != null && author.hasValidName()) {
            authorContainer.setVisibility(VISIBLE);
            authorName.setText(author.avatarUrl);

            // The placeholder doubles as the error image, and dontAnimate turns off Glide's
            // transition so recycled cards don't flash.
            Glide.with(context).load(ImageLoader2.resolveUrl(author.profileUrl))
                    .placeholder(R.drawable.profile_photo_place_holder)
                    .error(R.drawable.profile_photo_place_holder)
                    .dontAnimate()
                    .into(authorPhoto);
        } else {
            authorName.setText("");
            authorContainer.setVisibility(GONE);
        }

        // The url wins and the cover is the fallback when the url is null or empty. The score then
        // sets the banner's aspect ratio.
        loadBanner(!TextUtils.isEmpty(artifact.getUrl()) ? artifact.getUrl() : artifact.getCover(), this.artifact.getScore());

        List<TagBean> tags = artifact.getTagBeans();
        if (tags != null && tags.size() > 0) {
            tagView.setVisibility(VISIBLE);
            // The adapter is created once and reused on rebinds, so the tag click handler is
            // registered only once.
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter(context);
                tagView.setTagAdapter(tagAdapter);

                tagAdapter.setOnTagClick(this::onTagClicked);
            }
            tagAdapter.setTags(tags);
        } else {
            tagView.setVisibility(GONE);
        }

        updateLikeState(this.artifact);
        // This runs after both visibilities are set. Neither row visible gives paddingBare. Tags
        // visible gives paddingWithTags whether or not the author row shows. Only the author row
        // visible gives paddingAuthorOnly.
        if (tagView.getVisibility() != VISIBLE && authorContainer.getVisibility() != VISIBLE) {
            setPadding(0, 0, 0, paddingBare);
        } else if (tagView.getVisibility() == VISIBLE) {
            setPadding(0, 0, 0, paddingWithTags);
        } else {
            setPadding(0, 0, 0, paddingAuthorOnly);
        }
    }

    /**
     * Returns Unit to fit the Kotlin function type of setOnTagClick. Only checked tags that pass
     * the throttle open the topic.
     */
    private Unit onTagClicked(TagBean tagBean) {
        if (tagBean.isChecked()) {
            if (!ClickThrottle.allowClick()) {
                return null;
            }

            openTopic(StringDecryptor.decrypt(""));
        }
        return null;
    }

    private void loadBanner(String bannerUrl, double score) {
        // Three ratio cases: a score of 0.8 builds a ratio string with the score inside it, 0.3
        // takes the second fixed ratio, and 0 or any negative takes the third. NaN fails both
        // comparisons and also lands in the third.
        if (score > 0) {
            if (score > 0.5) {
                String ratio = StringDecryptor.decrypt("") + score +  StringDecryptor.decrypt("");
                setBannerRatio(ratio);
            } else {
                setBannerRatio(StringDecryptor.decrypt(""));
            }
        } else {
            setBannerRatio(StringDecryptor.decrypt(""));
        }
        // Starts with CENTER_INSIDE so the placeholder fits, and the listener switches to
        // CENTER_CROP once an image arrives.
        bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // DiskCacheStrategy.DATA caches the source data fetched from the network rather than
        // transformed results.
        Glide.with(context).load(ImageLoader2.resolveUrl(bannerUrl))
                .diskCacheStrategy(DiskCacheStrategy.DATA)

                .listener(bannerListener)
                .placeholder(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .error(R.drawable.a_logo_app_placeholder_icon_cut_detail)
                .into(bannerView);
    }

    public void setBannerRatio(String ratio) {
        // A null or empty ratio keeps whatever ratio the container already had. setLayoutParams
        // reapplies the params so ConstraintLayout lays the banner out again.
        if (!TextUtils.isEmpty(ratio)) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerContainer.getLayoutParams();
            params.dimensionRatio = ratio;
            bannerContainer.setLayoutParams(params);
        }
    }

    public void setProxy(ArtifactActions proxy) {
        actionHandler = proxy;
    }
    public void setMaxTagLines(int maxLines) {
        tagView.setMaxLine(maxLines);
    }

    /**
     * Both callbacks return false, so Glide still sets the loaded or error drawable on the target
     * itself after they run.
     */
    private RequestListener<Drawable> bannerListener = new RequestListener<Drawable>() {
        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            return applyBannerImage(resource, model, target, dataSource, isFirstResource);
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            // On failure, CENTER_INSIDE keeps the error placeholder uncropped.
            bannerView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            return false;
        }

        private boolean applyBannerImage(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            bannerView.setImageDrawable(null);
            bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return false;
        }
    };

    /**
     * Runs 250 ms after a lone banner tap that no second tap cancelled. It clears bannerPlaying,
     * opens the artifact and sends the click reports.
     */
    private Runnable deferredBannerClick = new Runnable() {
        @Override
        public void run() {
            bannerPlaying = false;
            if (artifact != null) {
                AdjustTracker.trackEvent(StringDecryptor.decrypt(""));
                notifyArtifactClick(StringDecryptor.decrypt(""));
                StatsReporter.reportNineFields(StringDecryptor.decrypt(""),
                        String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.id),
                        StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""),
                        "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
                // The same value 47 goes to both interstitial calls on every click path in this
                // class.
                InterstitialAdManager.getInstance().savePendingPosition(getContext(), 47);
                InterstitialAdManager.getInstance().reportAdShow(getContext(), 47);
            }
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.author_container) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // Assumes bindArtifact has already run, since artifact is dereferenced without a
            // check.
            User user = artifact.getAuthor();
            if (user != null) {
                actionHandler.openLink(getContext(), user.userName, container);
            }
            StatsReporter.reportNineFields(StringDecryptor.decrypt(""),
                    String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.id),
                    StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""),
                    "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
            InterstitialAdManager.getInstance().savePendingPosition(getContext(), 47);
            InterstitialAdManager.getInstance().reportAdShow(getContext(), 47);
        } else if (id == R.id.material_banner_container_view) {
            // A second tap within the delay counts as a double tap and likes the artifact
            if (bannerPlaying) {
                // A second tap inside the window cancels the pending single-tap open, so the
                // artifact is liked instead of opened.
                this.removeCallbacks(deferredBannerClick);
                playDoubleLikeAnimation(true);
                bannerPlaying = false;
            } else {
                // Only the first tap is throttled; the second tap skips this check.
                if (!ClickThrottle.allowClick()) {
                    return;
                }
                bannerPlaying = true;
                // Taps at 0 and 180 ms like the artifact, while a single tap at 0 ms opens it at
                // 250 ms.
                this.postDelayed(deferredBannerClick, 250);
            }
        } else if (id == R.id.like_btn) {
            if (!ClickThrottle.allowClick()) {
                return;
            }
            // Toggles from isEnabled; setLiked returns early when the liked flag already matches
            // the target.
            setLiked(!artifact.isEnabled(), true);
        }
    }

    private void notifyArtifactClick(String page) {
        // Skips quietly when there is no context or no bound artifact.
        if (getContext() == null || artifact == null) {
            return;
        }
        if (actionHandler != null) {
            actionHandler.openArtifactLink(getContext(), artifact, fromSource, page);
        }
    }

    /**
     * A double tap only ever likes and never unlikes. Logged-out users skip the overlay and go
     * straight to setLiked without animation.
     */
    private void playDoubleLikeAnimation(boolean isFromBanner) {
        if (!isFromBanner) {
            return;
        }
        StatsReporter.reportNineFields(StringDecryptor.decrypt(""),
                String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.id),
                StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""),
                "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());

        if (!actionHandler.isLoggedIn(context)) {
            setLiked(true, false);
            return;
        }
        // A fresh overlay is built for each double tap and added on top of the banner.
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
                // When the hosting activity is finishing or destroyed, cleanup is skipped and the
                // view is left with the dying window.
                if (context instanceof Activity) {
                    if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                        return;
                    }
                }
                animView.setVisibility(GONE);
                // The overlay removes itself after playing, so repeated double taps don't pile up
                // views in the banner container.
                if (animView.getParent() != null) {
                    ((ViewGroup) animView.getParent()).removeView(animView);
                }
            }
        });
        animView.playAnimation();
        // The overlay plays even when the artifact was already liked; in that case setLiked
        // changes nothing.
        setLiked(true, false);
    }

    private void openTopic(String page) {
        // Returns early with no artifact, no mission or no handler, or when fromSource equals the
        // StringDecryptor value.
        if (artifact == null || artifact.getMission() == null || actionHandler == null || StringDecryptor.decrypt("").equals(fromSource)) {
            return;
        }
        actionHandler.reportArtifactStatus(context, artifact.getMission().getId(), artifact.getMission().getMode(), fromSource, StringDecryptor.decrypt(""));
        InterstitialAdManager.getInstance().savePendingPosition(getContext(), 47);
        InterstitialAdManager.getInstance().reportAdShow(getContext(), 47);
        if (artifact != null) {
            StatsReporter.reportNineFields(page, String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.getTimestamp()),
                    StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""),
                    "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
        }
    }

    private void setLiked(final boolean liked, boolean animation) {
        if (artifact == null) {
            return;
        }
        // A repeated request for the current state is a no-op, so no duplicate like call or
        // animation happens.
        if (artifact.liked == liked) {
            return;
        }

        // The model flag is updated before any UI work, so the listeners below see the new state
        // through updateLikeState.
        artifact.liked = liked;

        // Logged-out path: only the handler is told, with no animation and no refresh of the
        // button or count.
        if (!actionHandler.isLoggedIn(context)) {
            if (actionHandler != null && artifact != null) {
                actionHandler.likeArtifact(artifact, liked);
            }
            return;
        }

        // The like or dislike clip is chosen from the new state, and a running clip is cancelled
        // before the new one starts.
        if (animation) {
            if (liked) {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_like_it);
            } else {
                likeAnimView.setAnimation(R.raw.square_lottie_anim_dislike_it);
            }

            if (likeAnimView.isAnimating()) {
                likeAnimView.cancelAnimation();
            }
            likeAnimView.playAnimation();
            // While the clip plays, the static button is hidden. On end or cancel it is restored
            // and refreshed from the model, unless the activity is going away.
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
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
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
                        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                            return;
                        }
                    }
                    likeAnimView.setVisibility(GONE);
                    likeButton.setVisibility(VISIBLE);
                    updateLikeState(artifact);
                }
            });
            StatsReporter.reportNineFields(StringDecryptor.decrypt(""),
                    String.valueOf(artifact.getUpdateTime()), String.valueOf(artifact.id),
                    StringDecryptor.decrypt(artifact.getHeight() == 1 ? "" : ""),
                    "", String.valueOf(position), artifact.getPrompt(), container, artifact.getShareUrl());
        } else {
            // Without animation, the button and count are refreshed at once.
            updateLikeState(artifact);
        }
        // On the logged-in path the handler is told after the UI work starts.
        if (actionHandler != null) {
            actionHandler.likeArtifact(artifact, liked);
        }
    }

    private LottieAnimationView createDoubleLikeView() {
        // A square of likeAnimSize (100 dp) centred in its parent, with RESTART repeat mode.
        LottieAnimationView animationView = new LottieAnimationView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(likeAnimSize, likeAnimSize);
        params.gravity = Gravity.CENTER;
        animationView.setAnimation(R.raw.square_lottie_anim_double_like_it);
        animationView.setRepeatMode(ObjectAnimator.RESTART);
        animationView.setLayoutParams(params);
        return animationView;
    }

    public void updateLikeState(Artifact artifact) {
        if (artifact == null) {
            return;
        }
        // Selection follows isEnabled. The count is shown only when it is above zero and is
        // formatted by CountFormatter; zero or a negative count hides it.
        likeButton.setSelected(artifact.isEnabled());
        if (artifact.getCount() > 0) {
            likeCountView.setText(CountFormatter.formatCount(artifact.getCount()));
            likeCountView.setVisibility(View.VISIBLE);
        } else {
            likeCountView.setVisibility(View.GONE);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * fromSource is also checked in openTopic, where one specific value blocks opening the topic.
     */
    public void setFromSource(String from) {
        this.fromSource = from;
    }

    public void setContainer(String container) {
        this.container = container;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
