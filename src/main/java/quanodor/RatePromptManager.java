/*
 * Decides once, when the singleton is first built, whether the rate prompt should be offered, and
 * shows the EmailFeedbackDialog on request. checkConditions runs its checks in order, and one of
 * them writes state. The first time it passes the shown-before check, it only clears the stored
 * enabled flag and declines, so the earliest prompt comes with a later instance. showPrompt shows
 * the dialog, counts the show in PromptStorage and reports an event.
 */
package quanodor;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.belsaren.quanodor.free.CameraApp;

public class RatePromptManager {
    private static final String TAG = StringDecryptor.decrypt("");
    private static RatePromptManager instance = null;
    /**
     * Computed once in the constructor; later storage changes are not seen until reset and a new
     * getInstance.
     */
    private boolean shouldShow;

    private RatePromptManager() {
        // If CameraApp.getAppContext() returns null here, checkConditions returns false.
        shouldShow = checkConditions(CameraApp.getAppContext());
    }

    public static RatePromptManager getInstance() {
        if (instance == null) {
            synchronized (RatePromptManager.class) {
                if (instance == null) {
                    instance = new RatePromptManager();
                }
            }
        }
        return instance;
    }

    private boolean checkConditions(Context context) {
        // Not shown on API level 15 and below
        if (Build.VERSION.SDK_INT <= 15) {
            return false;
        }

        if (null == context) {
            return false;
        }

        // Not shown in landscape
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return false;
        }

        Context applicationContext = context.getApplicationContext();

        PromptSettings promptSettings = PromptSettings.getInstance(applicationContext);

        // Feature switch
        if (!promptSettings.isEnabled()) {
            return false;
        }

        if (PromptStorage.hasShownBefore(applicationContext)) {
            return false;
        }

        // Never prompt on the first check
        if (PromptStorage.isPromptEnabled(applicationContext)) {
            // This runs before the rated, identifier and count checks, so the skip is used up even
            // when those checks would also decline.
            PromptStorage.disablePrompt(applicationContext);
            return false;
        }

        // User has already rated or sent feedback
        if (PromptStorage.isRated(applicationContext)) {
            return false;
        }

        String identifier = IdentifierFacade.getIdentifier(applicationContext);
        if (!promptSettings.isAllowedEmail(identifier)) {
            return false;
        }

        // Record the number and interval. If the condition is not met, the window is not popped up
        if (!PromptStorage.canShowPrompt(applicationContext, promptSettings.getMaxCount(), promptSettings.getIntervalMinutes())) {
            return false;
        }

        return true;
    }

    public boolean getShouldShow() {
        return shouldShow;
    }

    /**
     * Does not consult shouldShow itself. recordShown runs even when show swallowed an
     * IllegalStateException and nothing appeared.
     */
    public void showPrompt(final FragmentActivity context, final String source, final String ext) {
        FragmentManager fm = context.getSupportFragmentManager();
        EmailFeedbackDialog dialog = EmailFeedbackDialog.newInstance(fm);
        dialog.setSource(source);
        dialog.showPending();
        PromptStorage.recordShown(context);
        EventReporter3.reportEvent(StringDecryptor.decrypt(""), source, ext);
    }

    /**
     * Clears the static instance, so the next getInstance builds a new manager and reruns
     * checkConditions; this object's flag is also set to false.
     */
    public void reset() {
        instance = null;
        shouldShow = false;
    }
}
