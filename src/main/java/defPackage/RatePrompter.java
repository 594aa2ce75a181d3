/*
 * Decides on each call whether to show a delayed rating overlay in the callback's activity. show
 * gates on the shared AppConfig4 being enabled, on the tag matching, and on a random draw falling
 * in a configured range, and takes the overlay's size ratios from another config string. A
 * SharedPreferences counter goes up whenever the overlay is not shown and restarts once the stored
 * end-of-day deadline passes. setCallback must run before show, which reads the activity from the
 * callback.
 */
package defPackage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Calendar;

import quanodor.AppConfig4;
import quanodor.DelayedOverlay;
import quanodor.RandomUtils;
import quanodor.StringDecryptor;

public class RatePrompter
{
    private PromptCallback callback;
    private static RatePrompter instance;

    public interface PromptCallback
    {
        Activity getActivity();
        void onResult(String s);
    }

    public void setCallback(PromptCallback cb)
    {
        callback = cb;
        // The callback receives a result as soon as it is registered.
        cb.onResult(StringDecryptor.decrypt(""));
    }

    public static RatePrompter getInstance()
    {
        if (instance == null)
        {
            synchronized (RatePrompter.class)
            {
                if (instance == null)
                {
                    instance = new RatePrompter();
                }
            }
        }
        return instance;
    }

    public void show(Context ctx, String tag)
    {
        AppConfig4 cfg = AppConfig4.getInstance(ctx);
        if (!cfg.isEnabled())
            return;
        // Passes when the tag equals one fixed decrypted value or appears in the config value;
        // otherwise nothing is shown or counted.
        if (!(TextUtils.equals(tag, StringDecryptor.decrypt("")) || cfg.getConfigValue().contains(tag)))
            return;

        boolean shouldShow = isInSampleRange(ctx);
        SharedPreferences prefs = ctx.getSharedPreferences(StringDecryptor.decrypt(""), 0);
        int count = prefs.getInt(StringDecryptor.decrypt(""), 0);

        // Once the day's deadline has passed, the stored count is treated as zero, so the next
        // increment writes 1.
        if (!checkDailyLimit(prefs))
            count = 0;

        Activity act = callback.getActivity();

        if (shouldShow && act != null)
        {
            float[] ratings = parseRatingRange(ctx);
            DelayedOverlay.Options opts = new DelayedOverlay.Options.OptionsBuilder(cfg.getRetryCount())
                    .setWidthRatio(ratings[0]).setHeightRatio(ratings[1]).build();

            DelayedOverlay.show(act, opts, cfg.getDelayMillis(), cfg.getTimeoutMillis());
        }
        else
        {
            // Only the not-shown path writes, storing the count plus one; a shown overlay leaves
            // the counter as it was.
            prefs.edit().putInt(StringDecryptor.decrypt(""), count + 1).apply();
        }
    }

    private static float[] parseRatingRange(Context ctx)
    {
        String cfgStr = AppConfig4.getInstance(ctx).getAlternateConfig();
        String[] parts = cfgStr.split(StringDecryptor.decrypt(""));
        float[] result = new float[]{1.0F, 0.5F};
        // Values are replaced only when the split gives exactly two parts; if the second fails to
        // parse, the first keeps its parsed value.
        if (parts.length == 2)
        {
            try
            {
                result[0] = Float.valueOf(parts[0]);
                result[1] = Float.valueOf(parts[1]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return result;
    }

    private boolean isInSampleRange(Context ctx)
    {
        String cfgStr = AppConfig4.getInstance(ctx).getConfigString();
        String[] parts = cfgStr.split(StringDecryptor.decrypt(""));

        int lower = 1;
        int upper = 100;

        if (parts.length == 2)
        {
            try
            {
                lower = Integer.valueOf(parts[0]);
                upper = Integer.valueOf(parts[1]);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        // For example, bounds 1 and 30 accept a draw of 25 and reject 31; the defaults 1 and 100
        // accept every draw in that range.
        int val = RandomUtils.randomInRange(1, 100);
        return val >= lower && val <= upper;
    }

    private boolean checkDailyLimit(SharedPreferences prefs)
    {
        long limit = prefs.getLong(StringDecryptor.decrypt(""), 0);
        // Zero means no deadline is stored yet, so the first call sets tonight's and counts as
        // within the limit.
        if (limit == 0)
        {
            limit = getDeadlineMillis();
            prefs.edit().putLong(StringDecryptor.decrypt(""), limit).apply();
        }

        if (System.currentTimeMillis() <= limit)
            return true;

        Log.d(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        prefs.edit().putLong(StringDecryptor.decrypt(""), getDeadlineMillis()).apply();
        return false;
    }

    // Midnight at the end of the current day
    private static long getDeadlineMillis()
    {
        Calendar cal = Calendar.getInstance();
        // Calendar is lenient by default, so hour 24 rolls over to 00:00 of the next day.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    public void dismiss()
    {
        DelayedOverlay.cancel();
    }
}
