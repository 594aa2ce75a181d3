/*
 * A follow button bound to a UserRightInterest whose validDays is the button's state. Values 1 to
 * 4 pick the icon, background and label, and 5 shows a spinner while a request runs. A tap does
 * one of three things: it starts login, asks for confirmation before unfollowing, or follows at
 * once. The follow and unfollow paths set the state to 5, redraw, and run FollowCallable or
 * UnfollowCallable in the background with the old state. Event 12 is posted before and after each
 * request. updateState redraws from the current fields and is called from setUserInfo, refresh,
 * the constructor and the follow path.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import bolts.Continuation;
import bolts.Task;

import java.util.concurrent.Callable;

import quanodor.AndroidUtils;
import quanodor.BottomDialogFragment;
import quanodor.ConfigManager5;
import quanodor.EventBusHelper;
import quanodor.R;
import quanodor.StringDecryptor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * 关注与取关
 */
public final class UserFollowView extends LinearLayout {
    /**
     * The shown user. Its validDays drives what is drawn. Its tag is set to 0 while a request
     * runs, and the callables set it to 1 or -1 on success.
     */
    private UserRightInterest userInfo;
    /**
     * Null when the withIcon attribute is false, so every use checks it first.
     */
    private ImageView iconView;
    private TextView followText;
    private boolean withIcon = true;
    /**
     * Icon size in pixels, taken from the iconWidth attribute and used for both width and height.
     */
    private int iconWidth;
    private ProgressBar loadingBar;
    private Function1<? super String, Unit> onClickCallback;
    /**
     * Spinner size in pixels. It is 16dp unless the loadingWidth attribute is set.
     */
    private int loadingWidth;
    /**
     * Passed to the login screen when a logged-out user taps. Null is sent as an empty string.
     */
    private String fromSource;
    /**
     * When true, capsule backgrounds are dropped, and state 2 uses the colored icon and
     * primary-color text instead of white on a gradient.
     */
    private boolean bigCard;
    /**
     * When true, a hidden button becomes INVISIBLE and keeps its layout space; otherwise it
     * becomes GONE.
     */
    private boolean inRanking;

    public final UserRightInterest getUserInfo() {
        return this.userInfo;
    }

    public final void setUserInfo(UserRightInterest userInfo) {
        // Redraws right away, so a new user shows without a separate refresh call.
        this.userInfo = userInfo;
        this.updateState();
    }

    public final Function1<String, Unit> getOnClickCallback() {
        return (Function1<String, Unit>) this.onClickCallback;
    }

    public final void setOnClickCallback(Function1<? super String, Unit> onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    public final String getFromSource() {
        return this.fromSource;
    }

    public final void setFromSource(String fromSource) {
        this.fromSource = fromSource;
    }

    public final boolean getBigCard() {
        return this.bigCard;
    }

    public final void setBigCard(boolean bigCard) {
        this.bigCard = bigCard;
    }

    public final boolean getInRanking() {
        return this.inRanking;
    }

    public final void setInRanking(boolean inRanking) {
        this.inRanking = inRanking;
    }

    private final void updateState() {
        int style = 2;
        boolean sameUser;
        // With no user the compared name is null, which matches only if AccountManager2 also
        // returns a null id.
        sameUser = Intrinsics.areEqual(this.userInfo != null ? this.userInfo.getName() : null, AccountManager2.INSTANCE.getUserId());
        // The button hides on the signed-in user's own entry and whenever ConfigManager5 reports
        // the feature as disabled.
        if (sameUser || !ConfigManager5.isEnabled()) {
            this.setVisibility(this.inRanking ? View.INVISIBLE : View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
            // Each visible redraw first makes the icon and text visible and hides the spinner,
            // which undoes state 5. A value outside 1 to 5 still gets these resets but keeps the
            // previous colors, background and label.
            if (this.iconView != null) {
                iconView.setVisibility(View.VISIBLE);
            }
            this.followText.setVisibility(View.VISIBLE);
            this.loadingBar.setVisibility(View.GONE);
            // With no user, style stays at the default 2.
            UserRightInterest userRight = this.userInfo;
            if (userRight != null) {
                style = userRight.getValidDays();
            }

            // States 1 and 3 show the square_following label and states 2 and 4 show
            // square_follow, each with its own icon. State 5 swaps the icon and text for the
            // spinner.
            switch (style) {
                case 1:
                    if (this.bigCard) {
                        setBackgroundResource(0);
                    } else {
                        setBackgroundResource(R.drawable.common_capsule_shape);
                    }
                    if (this.iconView != null) {
                        iconView.setImageResource(R.drawable.icon_user_follow_mutual);
                    }
                    followText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    followText.setText(R.string.square_following);
                    break;
                case 2:
                    if (this.bigCard) {
                        setBackgroundResource(0);
                        if (iconView != null) {
                            iconView.setImageResource(R.drawable.icon_user_follow);
                        }
                        followText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        setBackgroundResource(R.drawable.common_capsule_shape_gradient);
                        if (iconView != null) {
                            iconView.setImageResource(R.drawable.icon_user_follow_white);
                        }
                        // 0xFFFFFFFF is opaque white, drawn on the gradient capsule.
                        followText.setTextColor(0xFFFFFFFF);
                    }
                    followText.setText(R.string.square_follow);
                    break;
                case 3:
                    if (this.bigCard) {
                        setBackgroundResource(0);
                    } else {
                        setBackgroundResource(R.drawable.common_capsule_shape);
                    }
                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.icon_user_followed);
                    }
                    followText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    followText.setText(R.string.square_following);
                    break;
                case 4:
                    if (bigCard) {
                        setBackgroundResource(0);
                    } else {
                        setBackgroundResource(R.drawable.common_capsule_shape);
                    }

                    if (iconView != null) {
                        iconView.setImageResource(R.drawable.icon_user_followed);
                    }

                    followText.setTextColor(getResources().getColor(R.color.colorPrimary));
                    followText.setText(R.string.square_follow);
                    break;
                case 5:
                    if (this.bigCard) {
                        setBackgroundResource(0);
                    } else {
                        setBackgroundResource(R.drawable.common_capsule_shape);
                    }

                    if (iconView != null) {
                        iconView.setVisibility(View.GONE);
                    }

                    followText.setVisibility(View.GONE);
                    loadingBar.setVisibility(View.VISIBLE);
            }
        }
    }

    private ImageView createIcon() {
        return new ImageView(getContext());
    }

    private LinearLayout.LayoutParams createIconParams() {
        LayoutParams params = new LayoutParams(iconWidth, iconWidth);
        // Leaves a 4dp gap between the icon and the label.
        params.setMargins(0, 0, AndroidUtils.dpToPx(getContext(), 4.0F), 0);
        return params;
    }

    private TextView createTextView() {
        TextView tV = new TextView(getContext());
        // -1 is the ARGB int for opaque white. The size 14 is in sp. updateState overwrites the
        // color on every redraw.
        tV.setTextColor(-1);
        tV.setMaxLines(1);
        tV.setTextSize(14);
        return tV;
    }

    private LayoutParams createTextParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private ProgressBar createProgressBar() {
        ProgressBar progressBar = new ProgressBar(getContext());
        // Tinted with colorPrimary and starts hidden. updateState shows it only in state 5.
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressBar.getResources().getColor(R.color.colorPrimary)));
        progressBar.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    private LayoutParams createProgressParams() {
        LayoutParams params = new LayoutParams(loadingWidth, loadingWidth);
        // 17 is Gravity.CENTER, so the spinner is centered in the row.
        params.gravity = 17;
        return params;
    }

    /**
     * Chooses an action from the state. State 5 and any value outside 1 to 4 match no case, so
     * taps while a request is pending do nothing.
     */
    private void onTapped(Context context) {
        UserRightInterest user = this.userInfo;
        if (user != null) {
            if ((!this.isLoggedIn())) {
                // A logged-out tap only starts login and leaves the state unchanged.
                this.startLogin(context, this.fromSource != null ? this.fromSource : "");
            } else {
                switch(user.getValidDays()) {
                    case 1:
                    case 3:
                        if (this.onClickCallback != null) {
                            onClickCallback.invoke(StringDecryptor.decrypt(""));
                        }

                        // The dialog needs a FragmentManager, which comes from a FragmentActivity
                        // context. For a context that fits neither branch it is null, no dialog is
                        // shown, and only the callback above has run.
                        androidx.fragment.app.FragmentManager fragmentManager = context instanceof FragmentActivity ? ((FragmentActivity)context).getSupportFragmentManager() : ((Object)context instanceof Fragment ? (((Fragment)(Object)context).getFragmentManager() != null ? ((Fragment)(Object)context).getFragmentManager() : ((Fragment)(Object)context).getChildFragmentManager()) : null);
                        BottomDialogFragment dialogFragment = fragmentManager != null ? BottomDialogFragment.newInstance() : null;
                        if (dialogFragment != null) {
                            // The title joins the cancel-follow string and the user's key. Only
                            // the confirm listener changes state.
                            dialogFragment.setTitle(getResources().getString(R.string.square_cancel_follow_title) + " " + user.getKey()).setConfirmText(getResources().getString(R.string.square_cancel_follow_unfollow)).setConfirmListener((View.OnClickListener)(new View.OnClickListener() {
                                @Override
                                public final void onClick(View it) {
                                    final int oldValidDays;
                                    // The old value is captured before setting 5, so the callable
                                    // can map it to the new state or restore it on failure.
                                    oldValidDays = user.getValidDays();
                                    user.setValidDays(5);
                                    UserFollowView.refresh(UserFollowView.this);
                                    UserFollowView.unfollowFrom(UserFollowView.this, user, oldValidDays);
                                }
                            })).setDismissOnConfirm().setDismissable(false).setCancelText(getResources().getString(R.string.cancel)).show(fragmentManager, StringDecryptor.decrypt(""));
                        }
                        break;
                    case 2:
                    case 4:
                        // Following needs no confirmation. The spinner is drawn, then the request
                        // starts, then the callback runs.
                        final int oldValidDays;
                        oldValidDays = user.getValidDays();
                        user.setValidDays(5);

                        updateState();

                        // Example: state 2 goes to 5, and FollowCallable with 2 succeeds, so
                        // validDays becomes 3 and tag 1. The redraw then shows icon_user_followed
                        // with square_following.
                        follow(user, oldValidDays);

                        if (this.onClickCallback != null) {
                            onClickCallback.invoke(StringDecryptor.decrypt(""));
                        }
                }
            }
        }
    }

    private boolean isLoggedIn() {
        boolean login = AccountManager2.INSTANCE.isLoggedIn();
        return login;
    }

    private void startLogin(Context context, String source) {
        if (context instanceof Activity) {
            // 20001 is the request code handed to the login activity. A context that is neither an
            // Activity nor a Fragment starts nothing.
            AccountLoginActivity.start((Activity) context, 20001, source);
        } else if ((Object) context instanceof Fragment) {
            AccountLoginActivity.start((Activity) ((Fragment) (Object) context).requireActivity(), 20001, source);
        }
    }

    public static final void handleClick(UserFollowView view, Context context) {
        view.onTapped(context);
    }

    private void follow(final UserRightInterest userInfo, final int oldValidDays) {
        final UserRightInterest user = userInfo;
        // Tag 0 and the first event 12 let listeners see the pending state before the request
        // runs.
        user.setTag(0);
        EventBusHelper.post(new EventBusHelper.CodedEvent(12, user));
        FollowCallable callable = new FollowCallable(user, oldValidDays);
        // The callable runs on a background thread and the continuation runs on the UI thread.
        // Because the callable catches ApiException, the continuation runs after both success and
        // API failure. Any other exception faults the task, so onSuccess is skipped and validDays
        // stays 5.
        Task.callInBackground((Callable)callable).onSuccess((Continuation)(new Continuation() {
            @Override
            public Object then(Task task) {
                this.onFinished(task);
                return Unit.INSTANCE;
            }

            public final void onFinished(Task task) {
                // Redraws only while the button is visible. A hidden button keeps the new
                // validDays and shows it on the next updateState.
                if (UserFollowView.this.getVisibility() == View.VISIBLE) {
                    UserFollowView.refresh(UserFollowView.this);
                }

                // The second event 12 carries the user with its final validDays and tag.
                EventBusHelper.post(new EventBusHelper.CodedEvent(12, user));
            }
        }), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Works like follow but uses UnfollowCallable. For example, a confirmed state 3 goes to 5,
     * success gives 2 with tag -1, and an ApiException restores 3.
     */
    private void unfollow(final UserRightInterest userInfo, final int oldValidDays) {
        final UserRightInterest user = userInfo;
        user.setTag(0);
        EventBusHelper.post(new EventBusHelper.CodedEvent(12, user));
        UnfollowCallable callable = new UnfollowCallable(user, oldValidDays);
        Task.callInBackground((Callable)callable).onSuccess((Continuation)(new Continuation() {
            @Override
            public Object then(Task task) {
                this.onFinished(task);
                return Unit.INSTANCE;
            }

            public final void onFinished(Task task) {
                if (UserFollowView.this.getVisibility() == View.VISIBLE) {
                    UserFollowView.refresh(UserFollowView.this);
                }

                EventBusHelper.post(new EventBusHelper.CodedEvent(12, user));
            }
        }), Task.UI_THREAD_EXECUTOR);
    }

    public UserFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserFollowView);

        this.withIcon = typedArray.getBoolean(R.styleable.UserFollowView_withIcon, true);
        // The fallback 16 is used as pixels, not dp.
        this.iconWidth = (int)typedArray.getDimension(R.styleable.UserFollowView_iconWidth, 16f);
        // -1 marks an unset attribute and is replaced with 16dp below.
        this.loadingWidth = (int)typedArray.getDimension(R.styleable.UserFollowView_loadingWidth, -1f);
        if (this.loadingWidth == -1) {
            this.loadingWidth = AndroidUtils.dpToPx(context, 16f);
        }

        // All attribute values are read before the TypedArray is recycled.
        typedArray.recycle();
        setGravity(Gravity.CENTER);
        if (this.withIcon) {
            this.iconView = this.createIcon();
            // The icon, label and spinner are added in that order. The label and spinner must
            // exist before updateState, which uses them without null checks.
            this.addView((View)this.iconView, (ViewGroup.LayoutParams)this.createIconParams());
        }

        this.addView((View)(this.followText = this.createTextView()), (ViewGroup.LayoutParams)this.createTextParams());
        this.addView((View)(this.loadingBar = this.createProgressBar()), (ViewGroup.LayoutParams)this.createProgressParams());
        // No user is set yet, so this draws the default state 2 unless the hide rule applies.
        this.updateState();
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Passes the constructor's context, which decides both the fragment manager and
                // the login target.
                handleClick(UserFollowView.this, context);
            }
        });
    }

    /**
     * These static helpers let the anonymous listener and continuation classes reach private
     * methods.
     */
    public static final void refresh(final UserFollowView view) {
        view.updateState();
    }

    public static final void unfollowFrom(final UserFollowView view, final UserRightInterest userInfo, final int oldValidDays) {
        view.unfollow(userInfo, oldValidDays);
    }
}
