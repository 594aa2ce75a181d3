/*
 * Runs a rewarded-video screen with three slots. Each finished video sets a per-slot flag in
 * StoryPrefs. Finishing the third video saves a timestamp, clears the flags and shows a
 * congratulation panel. refreshTimers derives all on-screen state from that timestamp, calling
 * updateSubscribeBanner, updatePlayButtons and updateWatchAdView in that order, because each reads
 * a field the one before it writes (isSubscribeActive, then selectedPosition). Slot and watch
 * clicks go through showStoreDialog, which shows a LoadingDialog and loads through AdLoader2, and
 * the listener callbacks update the flags. onCreate may instead forward to a subscribe activity
 * and finish, while Companion.startIfAllowed launches this screen only when a cached switch, ad
 * availability and the cooldown permit it.
 */
package defPackage;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsaren.quanodor.free.lenovo.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import quanodor.AdAvailability;
import quanodor.AdConfigHolder2;
import quanodor.AdConfigManager;
import quanodor.AdError2;
import quanodor.AdLoader2;
import quanodor.AppContext;
import quanodor.BaseActivity;
import quanodor.ConfigSync;
import com.ellevan.edit.widget.DebugConfig;
import quanodor.DialogUtils2;
import quanodor.EventLogger;
import quanodor.PrivilegeAdapter;
import quanodor.PrivilegeItem;
import quanodor.ShareLauncher;
import quanodor.StoryPrefs;
import quanodor.StringDecryptor;
import quanodor.ToastUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class RewardSubscribeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Feeds rvPrivilege with the icon and text rows built in initViews; the row at index 1 starts
     * selected.
     */
    private PrivilegeAdapter privilegeAdapter;
    /**
     * Slot buttons and their status icons, found in initViews as children of each slot; every use
     * null-checks them.
     */
    private View playBtn1;
    private View playBtn2;
    private View playBtn3;
    private View ivStatus1;
    private View ivStatus2;
    private View ivStatus3;
    private TextView tvWatchVideo;
    private TextView tvWatchVideo2;
    /**
     * Shows the remaining banner time written by updateSubscribeBanner.
     */
    private TextView tvRemainingTime;
    /**
     * Watch-ad button; its background, and which of tvWatchVideo and tvWatchVideo2 is visible,
     * follow isAdCooldown.
     */
    private View llWatchAdVideo;
    private View llSubscribeBackground;
    /**
     * First unwatched slot, 1 to 3, chosen by updatePlayButtons; 0 means no slot is left, which
     * both the watch-button click and onReady test.
     */
    private int selectedPosition;
    /**
     * Created on the first showStoreDialog call and reused afterwards.
     */
    private LoadingDialog storeDialog;
    /**
     * Written by updateSubscribeBanner and read at the start of updatePlayButtons, so the banner
     * must be updated first.
     */
    private boolean isSubscribeActive;
    /**
     * True while the cooldown after a completed round runs; it also picks the label logged in
     * onCreate and onClick.
     */
    private boolean isAdCooldown;
    /**
     * Looked up only when onFinished first shows the panel, so it stays null until then and the
     * back key passes straight through.
     */
    private View congratulationDialog;
    /**
     * Launch source; null when there is no intent or no such extra.
     */
    private final Lazy sourceExtra;
    /**
     * Any message posted here re-runs refreshTimers; onDestroy drops pending what-0 messages.
     */
    private Handler refreshHandler;
    /**
     * Id-to-view cache behind findCachedView, created on the first lookup.
     */
    private HashMap viewCache;
    private static String logTag;
    /**
     * Gates every Log.e call in this class.
     */
    private static final boolean isDebug;
    public static final Companion Companion;
    /**
     * Property descriptor paired with the lazy source extra; getSourceExtra reads entry 0.
     */
    static final KProperty[] delegates;

    static {
        logTag = StringDecryptor.decrypt("");
        delegates = new KProperty[]{(KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(RewardSubscribeActivity.class), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")))};
        // The Companion instance exists before any instance method can reach getCooldownHours
        // through it.
        Companion = new Companion(null);
        isDebug = DebugConfig.isDebug();
        logTag = StringDecryptor.decrypt("");
    }

    public RewardSubscribeActivity() {
        // Reads the launch source from the intent on first access.
        final class SourceExtraFunction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                return readExtra();
            }

            /**
             * Returns null instead of throwing when the activity has no intent; getStringExtra
             * likewise yields null for an absent key.
             */
            public final String readExtra() {
                Intent intent = RewardSubscribeActivity.this.getIntent();
                if (intent != null) {
                    return intent.getStringExtra(StringDecryptor.decrypt(""));
                }
                return null;
            }

            SourceExtraFunction() {
                // Arity 0 matches Function0.
                super(0);
            }
        }
        // LazyKt.lazy runs the function once, on the first getValue in getSourceExtra, so the
        // intent is read after the activity is attached, not during construction.
        this.sourceExtra = LazyKt.lazy((Function0) new SourceExtraFunction());
        // Handler bound to the looper of the constructing thread; each message runs the full
        // refreshTimers pass on that thread.
        this.refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Throws if msg is null, before any refresh work is done.
                Intrinsics.checkParameterIsNotNull(msg, StringDecryptor.decrypt(""));
                super.handleMessage(msg);
                RewardSubscribeActivity.access$refreshState(RewardSubscribeActivity.this);
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches whose source matches this decrypted constant skip the gating below; any other
        // source, a null one included, is checked first.
        if (!Intrinsics.areEqual((Object) StringDecryptor.decrypt(""), (Object) getSourceExtra())) {
            EventLogger.logWithSix(StringDecryptor.decrypt(""), getSourceExtra(), null, null, 12, null);
            AdAvailability availability = AdConfigHolder2.getCallback();
            Intrinsics.checkExpressionValueIsNotNull(availability, StringDecryptor.decrypt(""));
            // While availability reports loading, the user goes to SubscribeActivity3 and this
            // screen finishes; the return keeps initViews from running on a finishing activity.
            if (availability.isLoading()) {
                EventLogger.logWithSeven(StringDecryptor.decrypt(""), getSourceExtra(), null, StringDecryptor.decrypt(""), null, 20, null);
                SubscribeActivity3.Companion.start(this, StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), "");
                finish();
                return;
            } else if (CacheUtils.companion.getInt(StringDecryptor.decrypt(""), 0) != 1) {
                EventLogger.logWithSeven(StringDecryptor.decrypt(""), getSourceExtra(), null, StringDecryptor.decrypt(""), null, 20, null);
                SubscribeActivity.Companion.startSubscribe(this, getSourceExtra(), null, StringDecryptor.decrypt(""), "", null);
                finish();
                return;
            }
        }
        // Views must be bound before refreshTimers writes into them.
        initViews();
        // A config refresh is requested only when the manager's lookup for the decrypted key is
        // true.
        if (AdConfigManager.getInstance().lookupValue(StringDecryptor.decrypt(""))) {
            ConfigSync.refreshConfig();
        }
        refreshTimers();
        // isAdCooldown is only current after refreshTimers, so this log must follow it.
        EventLogger.logWithTen$default(StringDecryptor.decrypt(""), getSourceExtra(), null, null, null, StringDecryptor.decrypt(isAdCooldown ? "" : ""), null, null, 220, null);
    }

    /**
     * Setters replace the stored views; the update methods null-check every view, so passing null
     * just stops updates to it.
     */
    public final void setPlay_btn_1(View view) {
        this.playBtn1 = view;
    }

    public final void setPlay_btn_2(View view) {
        this.playBtn2 = view;
    }

    public final void setPlay_btn_3(View view) {
        this.playBtn3 = view;
    }

    public final void setIv_status_1(View view) {
        this.ivStatus1 = view;
    }

    public final void setIv_status_2(View view) {
        this.ivStatus2 = view;
    }

    public final void setIv_status_3(View view) {
        this.ivStatus3 = view;
    }

    public final void setLl_watch_ad_video(View view) {
        this.llWatchAdVideo = view;
    }

    public final void setLl_subscribe_background(View view) {
        this.llSubscribeBackground = view;
    }

    public final void setLl_congratulation_dialog(View view) {
        this.congratulationDialog = view;
    }

    /**
     * Reads the saved timestamp once and hands the same value to all three updaters, so they judge
     * one stored value.
     */
    private final void refreshTimers() {
        StoryPrefs.PrefsAccessor prefsAccessor = StoryPrefs.ACCESSOR;
        Context context = this;
        long tt = prefsAccessor.getTimestamp(context);
        updateSubscribeBanner(tt);
        updatePlayButtons(tt);
        updateWatchAdView(tt);
    }

    /**
     * Marks slots done either all at once, while the banner is active or the cooldown still runs,
     * or one by one from the stored per-slot flags, then picks the first unfinished slot.
     */
    private final void updatePlayButtons(long refreshTime) {
        boolean isExpired = this.isSubscribeActive;
        // A timestamp in the future or equal to now skips the cooldown check, leaving isExpired at
        // the banner state.
        if (refreshTime < System.currentTimeMillis()) {
            if (isDebug) {
                String TAG2 = logTag;
                Log.e(TAG2, StringDecryptor.decrypt("") + refreshTime);
            }
            // Worked example: with a 24-hour cooldown (1440 minutes) and a timestamp 90.5 minutes
            // old, elapsed is 90 after integer division and elapsed2 is 1350, so every slot counts
            // as done.
            long subTime = System.currentTimeMillis() - refreshTime;
            if (isDebug) {
                String TAG3 = logTag;
                Log.e(TAG3, StringDecryptor.decrypt("") + subTime);
            }
            long elapsed = subTime / 60000;
            long elapsed2 = (Companion.getCooldownHours() * 60) - elapsed;
            if (isDebug) {
                String TAG4 = logTag;
                Log.e(TAG4, StringDecryptor.decrypt("") + elapsed2);
            }
            if (elapsed2 > 0) {
                isExpired = true;
                if (isDebug) {
                    String TAG5 = logTag;
                    Log.e(TAG5, StringDecryptor.decrypt(""));
                }
            }
        }
        // Recomputed from scratch on each pass; it stays 0 when all three slots are done.
        this.selectedPosition = 0;
        if (isDebug) {
            String TAG6 = logTag;
            Log.e(TAG6, StringDecryptor.decrypt("") + isExpired);
        }
        for (int i2 = 1; i2 <= 3; i2++) {
            // When all slots are forced done, the per-slot flags are not read at all.
            boolean isDone = isExpired;
            if (!isExpired) {
                isDone = StoryPrefs.ACCESSOR.getFlagForIndex(this, i2);
                if (isDebug) {
                    String TAG7 = logTag;
                    Log.e(TAG7, StringDecryptor.decrypt("") + i2 + StringDecryptor.decrypt("") + isDone);
                }
            }
            if (!isDone) {
                // Only the first unfinished slot is kept, e.g. flags done, undone, undone give 2.
                if (this.selectedPosition == 0) {
                    this.selectedPosition = i2;
                }
                if (isDebug) {
                    String TAG8 = logTag;
                    Log.e(TAG8, StringDecryptor.decrypt("") + this.selectedPosition + ' ');
                }
            }
            // A done slot is shown selected, stops taking clicks and shows its status icon
            // (visibility 0 is VISIBLE, 8 is GONE).
            if (i2 == 1) {
                View view = this.playBtn1;
                if (view != null) {
                    view.setSelected(isDone);
                }
                View view2 = this.playBtn1;
                if (view2 != null) {
                    view2.setClickable(!isDone);
                }
                View view3 = this.ivStatus1;
                if (view3 != null) {
                    view3.setVisibility(isDone ? 0 : 8);
                }
            } else if (i2 == 2) {
                View view4 = this.playBtn2;
                if (view4 != null) {
                    view4.setSelected(isDone);
                }
                View view5 = this.playBtn2;
                if (view5 != null) {
                    view5.setClickable(!isDone);
                }
                View view6 = this.ivStatus2;
                if (view6 != null) {
                    view6.setVisibility(isDone ? 0 : 8);
                }
            } else if (i2 == 3) {
                View view7 = this.playBtn3;
                if (view7 != null) {
                    view7.setSelected(isDone);
                }
                View view8 = this.playBtn3;
                if (view8 != null) {
                    view8.setClickable(!isDone);
                }
                View view9 = this.ivStatus3;
                if (view9 != null) {
                    view9.setVisibility(isDone ? 0 : 8);
                }
            }
        }
    }

    /**
     * Sets isSubscribeActive and the banner's remaining time from the timestamp: active for the
     * first 1440 minutes after it, inactive when it lies in the future or is older.
     */
    private final void updateSubscribeBanner(long j2) {
        String hours4;
        String prettyTime;
        TextView time;
        if (j2 > System.currentTimeMillis()) {
            if (isDebug) {
                String TAG9 = logTag;
                Log.e(TAG9, StringDecryptor.decrypt(""));
            }
            this.isSubscribeActive = false;
        } else {
            // A timestamp equal to now lands here with 0 minutes elapsed, giving the full 24 h 0
            // min.
            long subTime = System.currentTimeMillis() - j2;
            long elapsed = subTime / 60000;
            // The banner stays for one day, counted in minutes.
            long elapsed2 = 1440 - elapsed;
            if (elapsed2 > 0) {
                this.isSubscribeActive = true;
                if (isDebug) {
                    String TAG10 = logTag;
                    Log.e(TAG10, StringDecryptor.decrypt(""));
                }
                // Example: 1350 minutes left gives c2 = 22 and d2 = 30, formatted through hour_min
                // and then wrapped by expiration_time.
                long c2 = elapsed2 / 60;
                long d2 = elapsed2 % 60;
                hours4 = getString(R.string.hour_min, new Object[]{Long.valueOf(c2), Long.valueOf(d2)});
                prettyTime = getString(R.string.expiration_time, new Object[]{hours4});
                time = this.tvRemainingTime;
                if (time != null) {
                    time.setText(prettyTime);
                }
            } else {
                this.isSubscribeActive = false;
                if (isDebug) {
                    String TAG11 = logTag;
                    Log.e(TAG11, StringDecryptor.decrypt(""));
                }
            }
        }

        // With GONE (8) the banner layout takes no space while inactive.
        if (this.isSubscribeActive) {
            View bet = this.llSubscribeBackground;
            if (bet != null) {
                bet.setVisibility(0);
            }
        } else {
            View View = this.llSubscribeBackground;
            if (View != null) {
                View.setVisibility(8);
            }
        }
    }

    /**
     * Switches the watch button between a cooldown look that shows the time left and an active
     * look that names the next slot.
     */
    private final void updateWatchAdView(long j2) {
        this.isAdCooldown = false;
        if (j2 > System.currentTimeMillis()) {
            if (isDebug) {
                String TAG12 = logTag;
                Log.e(TAG12, StringDecryptor.decrypt(""));
            }
            this.isAdCooldown = false;
        } else {
            long subTime = System.currentTimeMillis() - j2;
            long elapsed = subTime / 60000;
            // Same window as in updatePlayButtons: a stored cooldown of 48 hours gives 2880
            // minutes, and 100 minutes after the timestamp leaves 2780, shown as 46 h 20 min.
            long elapsed2 = (Companion.getCooldownHours() * 60) - elapsed;
            if (elapsed2 <= 0) {
                this.isAdCooldown = false;
            } else {
                this.isAdCooldown = true;
                long c2 = elapsed2 / 60;
                long d2 = elapsed2 % 60;
                String hours4 = getString(R.string.hour_min, new Object[]{Long.valueOf(c2), Long.valueOf(d2)});
                String watchText = getString(R.string.remaining_to_reset_time, new Object[]{hours4});
                TextView prettyTime = this.tvWatchVideo2;
                if (prettyTime != null) {
                    prettyTime.setText(watchText);
                }
            }
        }
        // Outside cooldown the button text carries selectedPosition, which updatePlayButtons has
        // just computed; it reads 0 when no slot is left.
        if (!this.isAdCooldown) {
            TextView View = this.tvWatchVideo2;
            if (View != null) {
                View.setVisibility(8);
            }
            TextView View2 = this.tvWatchVideo;
            if (View2 != null) {
                View2.setVisibility(0);
            }
            View Resource = this.llWatchAdVideo;
            if (Resource != null) {
                Resource.setBackgroundResource(R.drawable.rectangle_gradient_01bfed_00ee69);
            }

            String String = getString(R.string.watch_ad_video, new Object[]{"" + this.selectedPosition});
            TextView prettyTime = this.tvWatchVideo;
            if (prettyTime != null) {
                prettyTime.setText(String);
            }
        } else {
            // During cooldown the countdown text replaces the button label and the background
            // switches drawable.
            TextView View = this.tvWatchVideo2;
            if (View != null) {
                View.setVisibility(0);
            }
            TextView View2 = this.tvWatchVideo;
            if (View2 != null) {
                View2.setVisibility(8);
            }
            View Resource = this.llWatchAdVideo;
            if (Resource != null) {
                Resource.setBackgroundResource(R.drawable.rectangle_1aff2d67);
            }
        }
    }

    /**
     * Clears all three slot flags so the next round starts from slot 1; onReady calls this right
     * after saving the timestamp.
     */
    private final void resetPlayRecords() {
        StoryPrefs.PrefsAccessor accessor = StoryPrefs.ACCESSOR;
        Context context = this;
        accessor.setFlagForIndex(context, 1, false);
        StoryPrefs.ACCESSOR.setFlagForIndex(context, 2, false);
        StoryPrefs.ACCESSOR.setFlagForIndex(context, 3, false);
    }

    /**
     * Binds the views, gives each slot its numbered index image, wires clicks and fills the
     * privilege list.
     */
    private final void initViews() {
        View j2;
        this.tvRemainingTime = (TextView) findViewById(R.id.tv_remaining_time);
        this.llWatchAdVideo = findViewById(R.id.ll_watch_ad_video);
        this.llSubscribeBackground = findViewById(R.id.ll_subscribe_background);
        this.tvWatchVideo = (TextView) findViewById(R.id.tv_watch_video);
        this.tvWatchVideo2 = (TextView) findViewById(R.id.tv_watch_video_2);
        this.playBtn1 = findViewById(R.id.play_btn_1);
        this.playBtn2 = findViewById(R.id.play_btn_2);
        this.playBtn3 = findViewById(R.id.play_btn_3);
        View SettingsProvider = this.playBtn1;
        // iv_index and iv_status are looked up inside each slot view, since all three slots share
        // the same child ids.
        ImageView ivClean = (ImageView) (SettingsProvider != null ? SettingsProvider.findViewById(R.id.iv_index) : null);
        if (ivClean != null) {
            ivClean.setImageResource(R.drawable.watch_video_index1_selector);
        }
        View ivBack = this.playBtn2;
        ImageView ivContent = (ImageView) (ivBack != null ? ivBack.findViewById(R.id.iv_index) : null);
        if (ivContent != null) {
            ivContent.setImageResource(R.drawable.watch_video_index2_selector);
        }
        View tvEdit = this.playBtn3;
        ImageView tvDone = (ImageView) (tvEdit != null ? tvEdit.findViewById(R.id.iv_index) : null);
        if (tvDone != null) {
            tvDone.setImageResource(R.drawable.watch_video_index3_selector);
        }
        j2 = this.playBtn1;
        this.ivStatus1 = j2 != null ? (ImageView) j2.findViewById(R.id.iv_status) : null;
        j2 = this.playBtn2;
        this.ivStatus2 = j2 != null ? (ImageView) j2.findViewById(R.id.iv_status) : null;
        j2 = this.playBtn3;
        this.ivStatus3 = j2 != null ? (ImageView) j2.findViewById(R.id.iv_status) : null;
        // The activity handles every click itself in onClick, switching on the view id.
        j2 = this.playBtn1;
        if (j2 != null) {
            j2.setOnClickListener(this);
        }
        j2 = this.playBtn2;
        if (j2 != null) {
            j2.setOnClickListener(this);
        }
        j2 = this.playBtn3;
        if (j2 != null) {
            j2.setOnClickListener(this);
        }
        View llPayFor = findViewById(R.id.ll_pay_for);
        if (llPayFor != null) {
            llPayFor.setOnClickListener(this);
        }
        View llStartOnStartup = this.llWatchAdVideo;
        if (llStartOnStartup != null) {
            llStartOnStartup.setOnClickListener(this);
        }
        // Fetched through findCachedView; the check throws if the layout has no rvPrivilege.
        RecyclerView View = (RecyclerView) findCachedView(R.id.rvPrivilege);
        Intrinsics.checkExpressionValueIsNotNull(View, StringDecryptor.decrypt(""));
        View.setLayoutManager(new LinearLayoutManager(this));
        String[] arrayOfString = getResources().getStringArray(R.array.subscribe_privilege_content);
        TypedArray tabTypedArray = getResources().obtainTypedArray(R.array.subscribe_privilege_icon);
        ArrayList itemList = new ArrayList();
        Intrinsics.checkExpressionValueIsNotNull(arrayOfString, StringDecryptor.decrypt(""));
        // Rows are built only when the text array is non-empty and matches the icon array in
        // length; otherwise the adapter gets an empty list. An entry that is not a resource yields
        // id -1.
        if ((arrayOfString.length == 0 ? false : true) && arrayOfString.length == tabTypedArray.length()) {
            int count = arrayOfString.length;
            for (int index = 0; index < count; index++) {
                itemList.add(new PrivilegeItem(tabTypedArray.getResourceId(index, -1), arrayOfString[index]));
            }
        }
        // The TypedArray is released once its ids have been copied into the items.
        tabTypedArray.recycle();
        this.privilegeAdapter = new PrivilegeAdapter(itemList);
        PrivilegeAdapter privilegeAdapter = this.privilegeAdapter;
        if (privilegeAdapter != null) {
            // Row 1, the second privilege, starts selected.
            privilegeAdapter.setSelectedIndex(1);
        }
        RecyclerView jArray = (RecyclerView) findCachedView(R.id.rvPrivilege);
        Intrinsics.checkExpressionValueIsNotNull(jArray, StringDecryptor.decrypt(""));
        jArray.setAdapter(this.privilegeAdapter);
    }

    /**
     * Shows the loading dialog and loads a video through AdLoader2, setting a fresh listener on
     * each call; the callbacks read selectedPosition when they fire, not when they are set.
     */
    private final void showStoreDialog() {
        Context context = this;
        final AdLoader2 instance = AdLoader2.getInstance(context);
        instance.setListener(new AdLoader2.AdLoadListener() {
            @Override
            public void onLoadError(AdError2 adError) {
                Intrinsics.checkParameterIsNotNull(adError, StringDecryptor.decrypt(""));
                ToastUtils.showToastResource((Context) RewardSubscribeActivity.this, R.string.store_load_failed);
                DialogUtils2.dismissDialogSafely(RewardSubscribeActivity.access$getStoreDialog$p(RewardSubscribeActivity.this));
            }

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // The dialog's dismiss listener is cleared first, so closing it here does not also
                // reset the loader through AdLoaderDismissListener.
                LoadingDialog storeDialog = RewardSubscribeActivity.access$getStoreDialog$p(RewardSubscribeActivity.this);
                if (storeDialog != null) {
                    storeDialog.setOnDismissListener(null);
                }
                DialogUtils2.dismissDialogSafely(RewardSubscribeActivity.access$getStoreDialog$p(RewardSubscribeActivity.this));
                if (AdConfigManager.getInstance().lookupValue(StringDecryptor.decrypt(""))) {
                    ConfigSync.refreshConfig();
                }
            }

            @Override
            public void onReady() {
                if (RewardSubscribeActivity.access$isDebug$cp()) {
                    String TAG2 = RewardSubscribeActivity.access$getLogTag$cp();
                    Log.e(TAG2, StringDecryptor.decrypt("") + RewardSubscribeActivity.access$getSelectedPosition$p(RewardSubscribeActivity.this));
                }
                // The slot being watched is marked done; 0 means no slot was pending, so nothing
                // is written.
                if (RewardSubscribeActivity.access$getSelectedPosition$p(RewardSubscribeActivity.this) != 0) {
                    StoryPrefs.ACCESSOR.setFlagForIndex((Context) RewardSubscribeActivity.this, RewardSubscribeActivity.access$getSelectedPosition$p(RewardSubscribeActivity.this), true);
                }
                long timestamp = StoryPrefs.ACCESSOR.getTimestamp((Context) RewardSubscribeActivity.this);
                // Recomputing the buttons moves selectedPosition to the next unfinished slot;
                // after slot 3 it becomes 0.
                RewardSubscribeActivity.access$refreshPlayButtons(RewardSubscribeActivity.this, timestamp);
                // All three slots are done: the timestamp is saved, the flags are cleared for the
                // next round and the congratulation panel appears; the refresh below then redraws
                // everything from the newly saved timestamp.
                if (RewardSubscribeActivity.access$getSelectedPosition$p(RewardSubscribeActivity.this) == 0) {
                    StoryPrefs.ACCESSOR.saveTimestamp((Context) RewardSubscribeActivity.this);
                    RewardSubscribeActivity.access$resetRewards(RewardSubscribeActivity.this);
                    EventLogger.logResult(StringDecryptor.decrypt(""), RewardSubscribeActivity.access$getSourceName(RewardSubscribeActivity.this), null, null, null, null, null, null, StringDecryptor.decrypt(""), null, null, null, 3836, null);
                    RewardSubscribeActivity.this.onFinished();
                }
                RewardSubscribeActivity.access$refreshState(RewardSubscribeActivity.this);
            }

            @Override
            public void onShowError(AdError2 adError) {
                Intrinsics.checkParameterIsNotNull(adError, StringDecryptor.decrypt(""));
                // The no-network toast appears only for the one error code compared here; the
                // dialog closes on every show error.
                if (adError.code.equals(StringDecryptor.decrypt(""))) {
                    ToastUtils.showToastResource((Context) RewardSubscribeActivity.this, R.string.no_network);
                }
                DialogUtils2.dismissDialogSafely(RewardSubscribeActivity.access$getStoreDialog$p(RewardSubscribeActivity.this));
            }

            @Override
            public void onVideoEnd() {
            }
        });
        // The dialog is built once and kept; it is cancelable, and its dismiss listener resets the
        // AdLoader2 instance obtained on that first call.
        if (this.storeDialog == null) {
            this.storeDialog = new LoadingDialog(context);
            LoadingDialog instance2 = this.storeDialog;
            if (instance2 != null) {
                instance2.setCancelable(true);
            }
            LoadingDialog storeDialog = this.storeDialog;
            if (storeDialog != null) {
                storeDialog.setOnDismissListener(new AdLoaderDismissListener(instance));
            }
        }
        // The dialog is up before the load starts, so it is showing when the callbacks arrive.
        DialogUtils2.showDialogSafely(this.storeDialog);
        instance.load(StringDecryptor.decrypt(""));
    }

    /**
     * Routes clicks by view id; every branch except the two panel buttons logs an event, even when
     * no ad is started.
     */
    @Override
    public void onClick(View v2) {
        Integer view = v2 != null ? v2.getId() : null;
        int i2 = R.id.play_btn_1;
        if (view != null && view == i2) {
            // A slot already done is not reloaded, but the click is still logged.
            if (!StoryPrefs.ACCESSOR.getFlagForIndex(this, 1)) {
                this.selectedPosition = 1;
                showStoreDialog();
            }
            EventLogger.logFull(StringDecryptor.decrypt(""), getSourceExtra(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, isAdCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null);
        } else {
            int i3 = R.id.play_btn_2;
            if (view != null && view == i3) {
                if (!StoryPrefs.ACCESSOR.getFlagForIndex(this, 2)) {
                    this.selectedPosition = 2;
                    showStoreDialog();
                }
                EventLogger.logFull(StringDecryptor.decrypt(""), getSourceExtra(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, isAdCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null);
            } else {
                int i4 = R.id.play_btn_3;
                if (view != null && view == i4) {
                    if (!StoryPrefs.ACCESSOR.getFlagForIndex(this, 3)) {
                        this.selectedPosition = 3;
                        showStoreDialog();
                    }
                    EventLogger.logFull(StringDecryptor.decrypt(""), getSourceExtra(), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null, null, isAdCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null);
                } else {
                    int i5 = R.id.ll_watch_ad_video;
                    if (view != null && view == i5) {
                        // Starts a load only when a slot is left; during cooldown
                        // updatePlayButtons leaves selectedPosition at 0, so the click only logs.
                        if (this.selectedPosition != 0) {
                            showStoreDialog();
                        }
                        EventLogger.logFull(StringDecryptor.decrypt(""), getSourceExtra(), StringDecryptor.decrypt(""), String.valueOf(this.selectedPosition), null, null, isAdCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null);
                    } else {
                        int i6 = R.id.ll_pay_for;
                        if (view != null && view == i6) {
                            // Unless the source matches the decrypted constant, the user is sent
                            // to SubscribeActivity; the screen finishes either way, and the log
                            // below still runs because finish only schedules the close.
                            if (!Intrinsics.areEqual((Object) getSourceExtra(), (Object) StringDecryptor.decrypt(""))) {
                                SubscribeActivity.Companion.startSubscribe(this, StringDecryptor.decrypt(""), null, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), null);
                                finish();
                            } else {
                                finish();
                            }
                            EventLogger.logFull(StringDecryptor.decrypt(""), getSourceExtra(), StringDecryptor.decrypt(""), String.valueOf(this.selectedPosition), null, null, isAdCooldown ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null);
                        } else {
                            int i7 = R.id.btn_ok;
                            if (view != null && view == i7) {
                                View container = this.congratulationDialog;
                                if (container != null) {
                                    container.setVisibility(8);
                                }
                                kotlin.jvm.internal.StringCompanionObject shareConfig = kotlin.jvm.internal.StringCompanionObject.INSTANCE;
                                String String = getResources().getString(R.string.watch_video_share_text);
                                Intrinsics.checkExpressionValueIsNotNull((Object) String, StringDecryptor.decrypt(""));
                                Object[] args = {getResources().getString(R.string.app_gp_share_link)};
                                // The share template receives the store link as its single format
                                // argument.
                                String shareText = String.format(String, Arrays.copyOf(args, args.length));
                                Intrinsics.checkExpressionValueIsNotNull((Object) shareText, StringDecryptor.decrypt(""));
                                ShareLauncher.startShare(this, shareText);
                            } else {
                                int i8 = R.id.btn_close;
                                // Close only hides the panel, without sharing.
                                if (view != null && view == i8) {
                                    View container = this.congratulationDialog;
                                    if (container != null) {
                                        container.setVisibility(8);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A visible congratulation panel consumes the back press and is hidden; otherwise the activity
     * closes, with custom animations unless it is the task root.
     */
    @Override
    public void onBackPressed() {
        View CircleImage = this.congratulationDialog;
        if (CircleImage != null && CircleImage.getVisibility() == 0) {
            View CircleImage2 = this.congratulationDialog;
            if (CircleImage2 != null) {
                CircleImage2.setVisibility(8);
            }
            return;
        }
        super.onBackPressed();
        if (!isTaskRoot()) {
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_subscribe;
    }

    /**
     * Pending what-0 refresh messages are removed so refreshTimers cannot run on a destroyed
     * activity's views.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.refreshHandler.removeMessages(0);
    }

    /**
     * Looks up and shows the congratulation panel and routes its two buttons to onClick; onReady
     * calls this after the third video.
     */
    public final void onFinished() {
        this.congratulationDialog = findViewById(R.id.ll_congratulation_dialog);
        View CircleImage = this.congratulationDialog;
        if (CircleImage != null) {
            CircleImage.setVisibility(0);
        }
        View Extra = findViewById(R.id.btn_ok);
        View constraintLayout = findViewById(R.id.btn_close);
        Extra.setOnClickListener(this);
        constraintLayout.setOnClickListener(this);
    }

    /**
     * The first call triggers the lazy intent read; later calls return the cached value, which may
     * be null.
     */
    private final String getSourceExtra() {
        Lazy bVar = this.sourceExtra;
        KProperty declaration = delegates[0];
        return (String) bVar.getValue();
    }

    /**
     * Looks each id up once and keeps the result; a null result is stored too, but because get
     * returns null for it, the lookup repeats on the next call.
     */
    public View findCachedView(int i2) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i2));
        if (findViewById == null) {
            findViewById = findViewById(i2);
            this.viewCache.put(Integer.valueOf(i2), findViewById);
        }
        return findViewById;
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Static helpers that judge the saved timestamp without an activity instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * True only when the timestamp is strictly in the past and less than 86,400,000 ms (24
         * hours) old; unlike getCooldownHours, this window is fixed. Example: 23 hours ago gives
         * true, while 25 hours ago or a future timestamp gives false.
         */
        public final boolean isWithinCooldown() {
            StoryPrefs.PrefsAccessor prefsAccessor = StoryPrefs.ACCESSOR;
            Context appContext = AppContext.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, StringDecryptor.decrypt(""));
            long timestamp = prefsAccessor.getTimestamp(appContext);
            long currentTimeMillis = System.currentTimeMillis();
            return timestamp < currentTimeMillis && currentTimeMillis - timestamp < 86400000;
        }

        /**
         * Launches the screen with str as the source extra only when the cached switch is 1,
         * availability is not ready and no cooldown is running; a future timestamp counts as no
         * cooldown. Example: a 24 h cooldown and a timestamp 2 h old give 1440 - 120 = 1320 > 0,
         * so nothing starts.
         */
        public final void startIfAllowed(Context context, String str) {
            Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(str, StringDecryptor.decrypt(""));
            if (CacheUtils.companion.getInt(StringDecryptor.decrypt(""), 0) != 1) {
                return;
            }
            AdAvailability availability = AdConfigHolder2.getCallback();
            Intrinsics.checkExpressionValueIsNotNull(availability, StringDecryptor.decrypt(""));
            if (availability.isReady()) {
                return;
            }
            long timestamp = StoryPrefs.ACCESSOR.getTimestamp(context);
            if (timestamp < System.currentTimeMillis()) {
                long elapsed = System.currentTimeMillis() - timestamp;
                if (getCooldownHours() * 60 - elapsed / 60000 > 0) {
                    return;
                }
            }
            Intent intent = new Intent(context, RewardSubscribeActivity.class);
            intent.putExtra(StringDecryptor.decrypt(""), str);
            context.startActivity(intent);
        }

        /**
         * Cooldown length in hours from the cache, defaulting to 24 and never below 24: a stored
         * 12 gives 24, a stored 48 gives 48.
         */
        public final int getCooldownHours() {
            int i2 = CacheUtils.companion.getInt(StringDecryptor.decrypt(""), 24);
            if (i2 < 24) {
                return 24;
            }
            return i2;
        }

        /**
         * Matches the Companion(null) call in the static block; the argument is ignored.
         */
        public Companion(Object defaultConstructorMarker) {
            this();
        }
    }

    /**
     * Static bridges that the ad listener and the handler use to reach this activity's private
     * state and updaters.
     */
    public static final int access$getSelectedPosition$p(RewardSubscribeActivity rewardSubscribeActivity) {
        return rewardSubscribeActivity.selectedPosition;
    }

    public static final void access$refreshPlayButtons(RewardSubscribeActivity rewardSubscribeActivity, long j2) {
        rewardSubscribeActivity.updatePlayButtons(j2);
    }

    public static final void access$resetRewards(RewardSubscribeActivity rewardSubscribeActivity) {
        rewardSubscribeActivity.resetPlayRecords();
    }

    public static final String access$getSourceName(RewardSubscribeActivity rewardSubscribeActivity) {
        return rewardSubscribeActivity.getSourceExtra();
    }

    /**
     * Runs the same full refresh that the handler triggers.
     */
    public static final void access$refreshState(RewardSubscribeActivity rewardSubscribeActivity) {
        rewardSubscribeActivity.refreshTimers();
    }

    public static final LoadingDialog access$getStoreDialog$p(RewardSubscribeActivity rewardSubscribeActivity) {
        return rewardSubscribeActivity.storeDialog;
    }

    public static final boolean access$isDebug$cp() {
        return isDebug;
    }

    public static final String access$getLogTag$cp() {
        return logTag;
    }
}
