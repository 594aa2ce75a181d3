/*
 * Singleton that registers itself with StoryActionHolder. On each story action it checks its
 * arguments, opens StoryEditActivity, then makes three InterstitialAdManager calls: it saves a
 * pending position for 59 and reports shows for 59 and 58.
 */
package quanodor;

import android.content.Context;

import com.ellevan.activity.StoryEditActivity;
import com.ellevan.bean.Story;
import kotlin.jvm.internal.Intrinsics;

public final class StoryEditLauncher implements StoryActionListener {
    public static final StoryEditLauncher instance = new StoryEditLauncher();

    private StoryEditLauncher() {
    }

    public final void register() {
        StoryActionHolder.setListener((StoryActionListener) this);
    }

    @Override
    public void onStoryAction(Context context, String source, Story story, long duration, boolean newStory) {
        // The three null checks run before anything starts, so a null argument throws before the
        // activity or the ad calls.
        Intrinsics.checkNotNull(context, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(source, StringDecryptor.decrypt(""));
        Intrinsics.checkNotNull(story, StringDecryptor.decrypt(""));
        StoryEditActivity.start(context, source, story, duration, newStory);
        // These calls run after StoryEditActivity.start returns, in this fixed order.
        InterstitialAdManager.getInstance().savePendingPosition(context, 59);
        InterstitialAdManager.getInstance().reportAdShow(context, 59);
        InterstitialAdManager.getInstance().reportAdShow(context, 58);
    }
}
