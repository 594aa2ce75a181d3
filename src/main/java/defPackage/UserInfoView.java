/*
 * Profile header view that shows a user's header image, name, VIP mark, two counts and an optional
 * link, and routes taps to profile editing, detail screens, a list row, a browser link or a
 * two-item popup menu. XML attributes read in the constructor decide whether this is the viewer's
 * own profile and whether the menu is hidden, and setupViews applies both flags once. bindUserInfo
 * fills the views from a UserRightInterest and rewires the data-dependent click handlers. Most of
 * those handlers also log an event tagged with the container and source strings set beforehand.
 * The popup built by showPopup is dismissed and acted on in onItemClick.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belsaren.quanodor.free.lenovo.R;

import java.util.HashMap;

import org.n.account.ui.component.widget.CircleImageView;
import org.melberio.ui.view.ProfileHelper;

import quanodor.BrowserLauncher;
import quanodor.ClickThrottle;
import quanodor.ConfigManager5;
import quanodor.CountFormatter;
import quanodor.DimensUtil;
import quanodor.EventLogger;
import quanodor.FeatureFlags;
import quanodor.ImageLoader2;
import quanodor.RemoteSettings;
import quanodor.StringDecryptor;
import quanodor.UriLauncher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UserInfoView extends ConstraintLayout implements MenuPopup.OnMenuItemClickListener {
    /**
     * Created lazily on the first lookup; maps a view id to the view found in this header's
     * hierarchy.
     */
    private HashMap _$_findViewCache;
    /**
     * Read when a click happens, not at bind time, so a later setContainer also affects handlers
     * already wired; null if never set.
     */
    private String container;
    /**
     * Like container, this is read at click time and passed to every logging call.
     */
    private String fromSource;
    /**
     * From styleable index 0; read only in setupViews to choose the menu row's visibility.
     */
    private boolean hideMenu;
    private Function0<Unit> menuSettingClick;
    /**
     * From styleable index 1; it picks edit versus follow controls and gates the three
     * edit-profile click targets.
     */
    private boolean ownProfile;
    /**
     * Reference to the popup last shown, kept so onItemClick can dismiss it.
     */
    private PopupWindow popup;
    /**
     * The latest bound user; the two count-row handlers read this field when clicked rather than
     * their captured parameter.
     */
    private UserRightInterest userInfo;
    /**
     * Loaded once in setupViews and attached to the name only for VIP users.
     */
    private Drawable vipIcon;

    /** Looks up a child view by id, caching the result (also a missing one). */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        // A stored null looks the same as an absent key, so an id that cannot be resolved is
        // searched again on each call.
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }

    public final Function0<Unit> getMenuSettingClick() {
        return this.menuSettingClick;
    }

    /**
     * Read when the settings icon is tapped, so it can be set at any time; null leaves the icon
     * inert.
     */
    public final void setMenuSettingClick(Function0<Unit> function0) {
        this.menuSettingClick = function0;
    }

    public UserInfoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // Both checks throw on null, so this view cannot be built without an AttributeSet.
        Intrinsics.checkParameterIsNotNull(attributeSet, StringDecryptor.decrypt(""));
        // Both flags must be read before setupViews, which branches on them; recycle returns the
        // TypedArray once the values are copied out.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.UserInfoView);
        this.ownProfile = obtainStyledAttributes.getBoolean(1, false);
        this.hideMenu = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        // The layout must be inflated before setupViews, whose cached lookups expect these
        // children.
        LayoutInflater.from(context).inflate(R.layout.p3, this);
        setupViews();
    }

    private final void setupViews() {
        // Own profiles swap the follow control for the edit label; other profiles get the reverse.
        if (this.ownProfile) {
            UserFollowView userFollowView = (UserFollowView) _$_findCachedViewById(R.id.tv_follow_state);
            Intrinsics.checkExpressionValueIsNotNull(userFollowView, StringDecryptor.decrypt(""));
            userFollowView.setVisibility(8);
            TextView textView = (TextView) _$_findCachedViewById(R.id.tv_user_edit);
            Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
            textView.setVisibility(0);
        } else {
            UserFollowView userFollowView2 = (UserFollowView) _$_findCachedViewById(R.id.tv_follow_state);
            Intrinsics.checkExpressionValueIsNotNull(userFollowView2, StringDecryptor.decrypt(""));
            userFollowView2.setVisibility(0);
            TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_user_edit);
            Intrinsics.checkExpressionValueIsNotNull(textView2, StringDecryptor.decrypt(""));
            textView2.setVisibility(8);
        }
        // The same ConfigManager5 check also hides the more button below and gates the list row in
        // bindUserInfo.
        if (ConfigManager5.isEnabled()) {
            LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(R.id.ll_followers);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout, StringDecryptor.decrypt(""));
            linearLayout.setVisibility(0);
            LinearLayout linearLayout2 = (LinearLayout) _$_findCachedViewById(R.id.ll_following);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout2, StringDecryptor.decrypt(""));
            linearLayout2.setVisibility(0);
        } else {
            LinearLayout linearLayout3 = (LinearLayout) _$_findCachedViewById(R.id.ll_followers);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, StringDecryptor.decrypt(""));
            linearLayout3.setVisibility(8);
            LinearLayout linearLayout4 = (LinearLayout) _$_findCachedViewById(R.id.ll_following);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout4, StringDecryptor.decrypt(""));
            linearLayout4.setVisibility(8);
        }
        ((TextView) _$_findCachedViewById(R.id.user_name)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                // The name, the edit label and the header image share this guard: a throttled tap
                // or another user's profile does nothing.
                if (ClickThrottle.allowClick() && UserInfoView.this.ownProfile) {
                    ProfileHelper.openEditProfile(UserInfoView.this.getContext());
                }
            }
        });
        ((TextView) _$_findCachedViewById(R.id.tv_user_edit)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (ClickThrottle.allowClick() && UserInfoView.this.ownProfile) {
                    ProfileHelper.openEditProfile(UserInfoView.this.getContext());
                }
            }
        });
        ((CircleImageView) _$_findCachedViewById(R.id.header_img)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                if (ClickThrottle.allowClick() && UserInfoView.this.ownProfile) {
                    ProfileHelper.openEditProfile(UserInfoView.this.getContext());
                }
            }
        });
        this.vipIcon = getResources().getDrawable(R.drawable.a1o);
        Context context = getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
        // Converting 24 dp to pixels keeps the icon the same physical size on every screen
        // density.
        int dpToPx = (int) DimensUtil.dpToPx(context, 24.0f);
        Drawable drawable = this.vipIcon;
        if (drawable != null) {
            drawable.setBounds(0, 0, dpToPx, dpToPx);
        }
        ((ImageView) _$_findCachedViewById(R.id.iv_setting)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Function0<Unit> menuSettingClick = UserInfoView.this.getMenuSettingClick();
                if (menuSettingClick != null) {
                    menuSettingClick.invoke();
                }
            }
        });
        // Only the button's visibility changes; its click listener below is attached either way.
        if (!ConfigManager5.isEnabled()) {
            ImageView iv_more = (ImageView) _$_findCachedViewById(R.id.iv_more);
            Intrinsics.checkExpressionValueIsNotNull(iv_more, StringDecryptor.decrypt(""));
            iv_more.setVisibility(8);
        }
        ((ImageView) _$_findCachedViewById(R.id.iv_more)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                UserInfoView userInfoView = UserInfoView.this;
                Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                userInfoView.showPopup(view);
            }
        });
        RelativeLayout rl_menu = (RelativeLayout) _$_findCachedViewById(R.id.rl_menu);
        Intrinsics.checkExpressionValueIsNotNull(rl_menu, StringDecryptor.decrypt(""));
        // Visibility 4 is INVISIBLE, so a hidden menu row still keeps its space in the layout.
        rl_menu.setVisibility(this.hideMenu ? 4 : 0);
    }

    public final void setFromSource(String str) {
        this.fromSource = str;
    }

    public final void setContainer(String str) {
        this.container = str;
    }

    public final void bindUserInfo(final UserRightInterest userRightInterest) {
        Intrinsics.checkParameterIsNotNull(userRightInterest, StringDecryptor.decrypt(""));
        // Stored before the handlers below are wired, because the count-row handlers read this
        // field rather than the parameter.
        this.userInfo = userRightInterest;
        // With an empty description no image load starts, and the header image keeps whatever it
        // showed before.
        if (!TextUtils.isEmpty(userRightInterest.getDescription())) {
            Context context = getContext();
            // The description is resolved to an image URL and loaded through the application
            // context, with source data cached on disk and a placeholder shown without animation
            // until the load finishes.
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context.getApplicationContext()).load(ImageLoader2.resolveUrl(userRightInterest.getDescription())).diskCacheStrategy(DiskCacheStrategy.DATA)).placeholder(R.drawable.a3d)).dontAnimate()).into((CircleImageView) _$_findCachedViewById(R.id.header_img));
        }
        TextView textView = (TextView) _$_findCachedViewById(R.id.user_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, StringDecryptor.decrypt(""));
        textView.setText(userRightInterest.getKey());
        // The else branch clears all four compound drawables, so rebinding after a VIP user
        // removes the icon.
        if (userRightInterest.isVip()) {
            ((TextView) _$_findCachedViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, this.vipIcon, (Drawable) null);
        } else {
            ((TextView) _$_findCachedViewById(R.id.user_name)).setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, (Drawable) null, (Drawable) null);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(R.id.tv_followers_num);
        Intrinsics.checkExpressionValueIsNotNull(textView2, StringDecryptor.decrypt(""));
        // getMaxCount fills the first count and getRemainCount the second, both passed through the
        // compact number formatter.
        textView2.setText(CountFormatter.Companion.formatCompact(userRightInterest.getMaxCount()));
        TextView textView3 = (TextView) _$_findCachedViewById(R.id.tv_following_num);
        Intrinsics.checkExpressionValueIsNotNull(textView3, StringDecryptor.decrypt(""));
        textView3.setText(CountFormatter.Companion.formatCompact(userRightInterest.getRemainCount()));
        // Follow controls are bound only for other users' profiles; on an own profile setupViews
        // has already hidden that view.
        if (!this.ownProfile) {
            ((UserFollowView) _$_findCachedViewById(R.id.tv_follow_state)).setUserInfo(userRightInterest);
            // A one-argument Kotlin function whose invoke expects a String, logs an event with the
            // user's VIP flag and name, and returns Unit.
            class FollowCallback extends Lambda implements Function1 {
                @Override
                public Object invoke(Object obj) {
                    logClick((String) obj);
                    return Unit.INSTANCE;
                }

                public final void logClick(String str) {
                    Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
                    EventLogger.logStrings(UserInfoView.this.container, UserInfoView.this.fromSource, StringDecryptor.decrypt(""), String.valueOf(userRightInterest.isVip()), userRightInterest.getName(), null, null, null, null, null, null, null, 4064, null);
                }

                FollowCallback() {
                    super(1);
                }
            }
            ((UserFollowView) _$_findCachedViewById(R.id.tv_follow_state)).setOnClickCallback(new FollowCallback());
        }
        String label = userRightInterest.getLabel();
        // The label and the segment derived from it must both be non-null for the link to show;
        // otherwise tv_ins keeps its earlier visibility and listener.
        if (label != null) {
            final String pathSegment = BrowserLauncher.getPathSegment(label);
            if (pathSegment != null) {
                TextView tv_ins = (TextView) _$_findCachedViewById(R.id.tv_ins);
                Intrinsics.checkExpressionValueIsNotNull(tv_ins, StringDecryptor.decrypt(""));
                tv_ins.setVisibility(0);
                ((TextView) _$_findCachedViewById(R.id.tv_ins)).setOnClickListener(new View.OnClickListener() {
                    @Override // android.view.View.OnClickListener
                    public final void onClick(View view) {
                        BrowserLauncher.openUrl(UserInfoView.this.getContext(), pathSegment);
                        EventLogger.logStrings(UserInfoView.this.container, UserInfoView.this.fromSource, StringDecryptor.decrypt(""), String.valueOf(userRightInterest.isVip()), userRightInterest.getName(), null, null, null, null, null, null, null, 4064, null);
                    }
                });
            }
        }
        int minValidDays = userRightInterest.getMinValidDays();
        // The list row appears only when minValidDays is positive and the feature check passes; 0
        // or a negative value hides it with GONE.
        if (minValidDays > 0 && ConfigManager5.isEnabled()) {
            LinearLayout ll_top_list = (LinearLayout) _$_findCachedViewById(R.id.ll_top_list);
            Intrinsics.checkExpressionValueIsNotNull(ll_top_list, StringDecryptor.decrypt(""));
            ll_top_list.setVisibility(0);
            ((LinearLayout) _$_findCachedViewById(R.id.ll_top_list)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    Intrinsics.checkExpressionValueIsNotNull(view, StringDecryptor.decrypt(""));
                    Context context2 = view.getContext();
                    Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
                    // Opens the navigator at index 1, passing the container string set on this
                    // view.
                    IndexNavigator.openWithIndex(context2, 1, UserInfoView.this.container);
                    EventLogger.logStrings(UserInfoView.this.container, UserInfoView.this.fromSource, StringDecryptor.decrypt(""), String.valueOf(userRightInterest.isVip()), userRightInterest.getName(), null, null, null, null, null, null, null, 4064, null);
                }
            });
            TextView tv_top_num = (TextView) _$_findCachedViewById(R.id.tv_top_num);
            Intrinsics.checkExpressionValueIsNotNull(tv_top_num, StringDecryptor.decrypt(""));
            // The day count fills the placeholder of the string resource.
            tv_top_num.setText(getContext().getString(R.string.x6, Integer.valueOf(minValidDays)));
        } else {
            LinearLayout ll_top_list2 = (LinearLayout) _$_findCachedViewById(R.id.ll_top_list);
            Intrinsics.checkExpressionValueIsNotNull(ll_top_list2, StringDecryptor.decrypt(""));
            ll_top_list2.setVisibility(8);
        }
        ((LinearLayout) _$_findCachedViewById(R.id.ll_followers)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Context context2 = UserInfoView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
                // Uses the userInfo field at click time, so the latest bound user is opened even
                // if this handler was wired earlier.
                DetailNavigator.openTypeOne(context2, UserInfoView.this.userInfo);
                EventLogger.logStrings(UserInfoView.this.container, UserInfoView.this.fromSource, StringDecryptor.decrypt(""), String.valueOf(userRightInterest.isVip()), userRightInterest.getName(), null, null, null, null, null, null, null, 4064, null);
            }
        });
        ((LinearLayout) _$_findCachedViewById(R.id.ll_following)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                Context context2 = UserInfoView.this.getContext();
                Intrinsics.checkExpressionValueIsNotNull(context2, StringDecryptor.decrypt(""));
                DetailNavigator.openTypeTwo(context2, UserInfoView.this.userInfo);
                EventLogger.logStrings(UserInfoView.this.container, UserInfoView.this.fromSource, StringDecryptor.decrypt(""), String.valueOf(userRightInterest.isVip()), userRightInterest.getName(), null, null, null, null, null, null, null, 4064, null);
            }
        });
    }

    /**
     * The item texts are given in order, so position 0 is the first string and 1 the second,
     * matching the branches in onItemClick; the returned window is kept for dismissal.
     */
    private final void showPopup(View view) {
        this.popup = MenuPopup.builder(view).setItemTexts(new int[]{R.string.a11, R.string.np}).setDirection2(6).setCallback(this).show();
    }

    @Override
    public void onItemClick(int i) {
        // The popup is dismissed before acting, and positions other than 0 and 1 only dismiss it.
        PopupWindow popupWindow = this.popup;
        if (popupWindow != null && popupWindow.isShowing()) {
            PopupWindow popupWindow2 = this.popup;
            if (popupWindow2 != null) {
                popupWindow2.dismiss();
            }
        }
        if (i == 0) {
            UriLauncher.Companion companion = UriLauncher.companion;
            Context context = getContext();
            Intrinsics.checkExpressionValueIsNotNull(context, StringDecryptor.decrypt(""));
            // The same string as the first menu item serves as the title, and the target comes
            // from a remote setting.
            companion.openUri(context, getResources().getString(R.string.a11), RemoteSettings.getSetting11());
        } else if (i == 1) {
            // The flag call runs before the activity start.
            FeatureFlags.disableFlagG();
            getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class));
        }
    }
}
