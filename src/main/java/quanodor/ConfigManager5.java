/*
 * Reads the share feature's settings from one named store through CacheUtils.companion, with each
 * getter looking up its own key and supplying a fallback. The enabled flag is the only value held
 * in memory: isEnabled reads it once and keeps it in enabledCache until resetCache clears it, so a
 * changed stored value only takes effect after a reset. Both limits are clamped to zero or more.
 * Description and square text fall back to app string resources when the stored text is empty.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.belsaren.quanodor.free.lenovo.R;
import defPackage.CacheUtils;

public final class ConfigManager5 {
  private static final String TAG = StringDecryptor.decrypt("");
  private static final String CONFIG_NAME = StringDecryptor.decrypt("");
  private static final String ENABLED_KEY = StringDecryptor.decrypt("");
  private static final String DEFAULT_LEVEL_KEY = StringDecryptor.decrypt("");
  private static final String RECENT_LIMIT_KEY = StringDecryptor.decrypt("");
  private static final String TOTAL_LIMIT_KEY = StringDecryptor.decrypt("");
  private static final String SHARE_TEXT_KEY = StringDecryptor.decrypt("");
  private static final String DESCRIPTION_KEY = StringDecryptor.decrypt("");
  private static final String SQUARE_TEXT_KEY = StringDecryptor.decrypt("");
  private static final String DEFAULT_SHARE_TEXT = StringDecryptor.decrypt("");
  public static final ConfigManager5 INSTANCE = new ConfigManager5();
  /**
   * Null means the flag has not been read yet; any non-null value is returned without touching the
   * store.
   */
  private static volatile Boolean enabledCache = null;

  private ConfigManager5() {
  }

  public final synchronized void resetCache() {
    enabledCache = null;
  }

  /**
   * Returns a fixed 5 and does not consult the store, unlike the other getters.
   */
  public static final int getDefaultLevel() {
    return 5;
  }

  public static final synchronized boolean isEnabled() {
    if (enabledCache != null) {
      return enabledCache;
    }
    // Only a stored value of exactly 1 enables the feature, so a stored 2 or a missing key
    // (default 0) both give false.
    enabledCache = 1 == CacheUtils.companion.getIntWithDefault(CONFIG_NAME, ENABLED_KEY, 0);
    return enabledCache;
  }

  public static final int getRecentLimit() {
    // A missing key gives 20, and a negative stored value such as -5 is raised to 0.
    return Math.max(CacheUtils.companion.getIntWithDefault(CONFIG_NAME, RECENT_LIMIT_KEY, 20), 0);
  }

  public static final int getTotalLimit() {
    return Math.max(CacheUtils.companion.getIntWithDefault(CONFIG_NAME, TOTAL_LIMIT_KEY, 20), 0);
  }

  public static final String getShareText() {
    return CacheUtils.companion.getStringWithDefault(CONFIG_NAME, SHARE_TEXT_KEY, DEFAULT_SHARE_TEXT);
  }

  public static final String getDescription(Context context) {

    // The resource default is only computed when a context is given; with a null context the
    // store's fallback is null.
    String content = CacheUtils.companion.getStringWithDefault(CONFIG_NAME, DESCRIPTION_KEY, context == null ? null : context.getString(R.string.app_description));
    // A stored empty string also falls back to the resource, so with a null context and empty
    // stored text the result is null.
    return TextUtils.isEmpty((CharSequence)content) ? context == null ? null :  context.getString(R.string.app_description) : content;
  }

  public static final String getSquareText(Context context) {
    String content = CacheUtils.companion.getStringWithDefault(CONFIG_NAME, SQUARE_TEXT_KEY, context == null ? null : context.getString(R.string.square_text));
    return TextUtils.isEmpty((CharSequence)content) ? context == null ? null : context.getString(R.string.square_text) : content;
  }

}
