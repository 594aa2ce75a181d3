/*
 * A settings screen with five preference switches tied to FeatureFlags: like to flag B, follow to
 * C, review to D, win to E and friend post to F. onCreate wires the title bar back button.
 * onFinished then copies each flag into its switch, and isReady attaches the matching stateless
 * listener, which writes every later toggle back to the same flag.
 */
package defPackage;

import android.os.Bundle;
import android.view.View;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.HashMap;

import quanodor.BaseActivity;
import quanodor.ClickThrottle;
import quanodor.FeatureFlags;
import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class MessageSettingActivity extends BaseActivity {
    /**
     * Created lazily by _$_findCachedViewById and maps each view id to the result of its lookup.
     */
    private HashMap _$_findViewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_center_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View findViewById = findViewById(R.id.title_bar);
        // The layout must contain title_bar. If it does not, a TypeCastException is thrown before
        // any switch is touched.
        if (findViewById == null) {
            throw new TypeCastException(StringDecryptor.decrypt(""));
        }
        ((TitleBar) findViewById).setBackClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View it) {
                // Back taps pass through ClickThrottle. A rejected tap is ignored and the screen
                // stays open.
                boolean allowClick = ClickThrottle.allowClick();
                if (!allowClick) {
                    return;
                }
                MessageSettingActivity.this.finish();
            }
        });
        // Order matters here: the switches get their stored values before any listener is
        // attached, so loading them cannot write flags back through these listeners.
        onFinished();
        isReady();
    }

    private final void onFinished() {
        SlPreferenceView it = (SlPreferenceView) _$_findCachedViewById(R.id.preference_like);
        // Each lookup fails fast through the Kotlin intrinsic if the layout lacks that preference
        // view.
        Intrinsics.checkExpressionValueIsNotNull(it, StringDecryptor.decrypt(""));
        it.setChecked(FeatureFlags.isFlagB());
        SlPreferenceView it2 = (SlPreferenceView) _$_findCachedViewById(R.id.preference_follow);
        Intrinsics.checkExpressionValueIsNotNull(it2, StringDecryptor.decrypt(""));
        it2.setChecked(FeatureFlags.isFlagC());
        SlPreferenceView it3 = (SlPreferenceView) _$_findCachedViewById(R.id.preference_review);
        Intrinsics.checkExpressionValueIsNotNull(it3, StringDecryptor.decrypt(""));
        it3.setChecked(FeatureFlags.isFlagD());
        SlPreferenceView it4 = (SlPreferenceView) _$_findCachedViewById(R.id.preference_win);
        Intrinsics.checkExpressionValueIsNotNull(it4, StringDecryptor.decrypt(""));
        it4.setChecked(FeatureFlags.isFlagE());
        SlPreferenceView it5 = (SlPreferenceView) _$_findCachedViewById(R.id.preference_friend_post);
        Intrinsics.checkExpressionValueIsNotNull(it5, StringDecryptor.decrypt(""));
        it5.setChecked(FeatureFlags.isFlagF());
    }

    /**
     * Attaches one shared listener INSTANCE per switch. These listeners hold no state of their
     * own, so the same object serves every screen that uses it.
     */
    private final void isReady() {
        ((SlPreferenceView) _$_findCachedViewById(R.id.preference_like)).setOnCheckedChangeListener(LikeCheckListener.INSTANCE);
        ((SlPreferenceView) _$_findCachedViewById(R.id.preference_follow)).setOnCheckedChangeListener(FollowCheckListener.INSTANCE);
        ((SlPreferenceView) _$_findCachedViewById(R.id.preference_review)).setOnCheckedChangeListener(ReviewCheckListener.INSTANCE);
        ((SlPreferenceView) _$_findCachedViewById(R.id.preference_win)).setOnCheckedChangeListener(WinCheckListener.INSTANCE);
        ((SlPreferenceView) _$_findCachedViewById(R.id.preference_friend_post)).setOnCheckedChangeListener(FriendPostCheckListener.INSTANCE);
    }

    /**
     * Calls findViewById only on a cache miss. A stored null is indistinguishable from a miss, so
     * a missing view is looked up again on each call.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View findViewById = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), findViewById);
            return findViewById;
        }
        return view;
    }
}
