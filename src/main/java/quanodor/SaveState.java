package quanodor;

import android.text.TextUtils;

import com.belsaren.quanodor.free.resource.database.ResourceStore;

/**
 * Unlock state of premium materials, filters and templates: a key stays locked until it is saved in
 * ResourceStore (unlocked by a reward or a purchase). The callers reach the one instance under several names.
 */
public class SaveState {
    public static final SaveState instance = new SaveState();
    public static final SaveState INSTANCE = instance;
    public static final SaveState Companion = instance;
    public static final SaveState saveState = instance;
    public static final SaveState sharedState = instance;
    public static final SaveState state = instance;
    public static final SaveState store = instance;
    public static final SaveState unlockStore = instance;

    /** Called when a locked item has been unlocked and the pending save or selection can go on. */
    public interface SaveListener {
        void onSaveOrSelectListener();
    }

    private SaveState() {
    }

    /** Whether premium items may be unlocked one by one with a rewarded video: nothing turns it on. */
    public boolean getFlag() {
        return false;
    }

    /** Whether the item with this key still has to be unlocked. */
    public boolean isLocked(String key) {
        return TextUtils.isEmpty(key) || !ResourceStore.hasResource(key);
    }

    public boolean isSaved(String key) {
        return isLocked(key);
    }

    public boolean contains(String key) {
        return isLocked(key);
    }

    public boolean hasSaved(String key) {
        return isLocked(key);
    }

    public boolean hasFlag(String key) {
        return isLocked(key);
    }

    public boolean isFlagged(String key) {
        return isLocked(key);
    }

    public boolean isUnlocked(String key) {
        return isLocked(key);
    }
}
