/*
 * Keeps one process-wide Builder holding an EventLogger2 settings object and a
 * MaterialApplyCallback applier. Callers run init, set both fields through the returned Builder,
 * then call build, which throws unless both are present.
 */
package quanodor;

import android.content.Context;

public class AdLoaderHolder {
  static AdLoaderHolder.Builder instance;

  /**
   * Checks the shared instance rather than the Builder that called build, so it fails if either
   * field is null on that shared instance.
   */
  public static void validate() throws Exception {
    AdLoaderHolder.Builder builder = instance;
    if (builder == null || builder.applier == null || instance.settings == null) {
      throw new Exception(StringDecryptor.decrypt(""));
    }

  }

  private static synchronized AdLoaderHolder.Builder getInstance() {
    if (instance == null) {
      instance = new AdLoaderHolder.Builder();
    }

    return instance;
  }

  /**
   * Double-checked creation under the class lock, which the synchronized getInstance also holds;
   * AdConfig3.init still runs on every call, not just the first.
   */
  public static AdLoaderHolder.Builder init(Context context) {
    if (instance == null) {
      synchronized (AdLoaderHolder.class) {
        if (instance == null) {
          instance = new AdLoaderHolder.Builder();
        }
      }
    }

    AdConfig3.init(context);
    return instance;
  }

  public static EventLogger2 getSettings() {
    return getInstance().settings;
  }

  public static MaterialApplyCallback getApplier() {
    return getInstance().applier;
  }

  public static class Builder {
    EventLogger2 settings;

    MaterialApplyCallback applier;

    public AdLoaderHolder.Builder setSettings(EventLogger2 settings) {
      this.settings = settings;
      return this;
    }

    public AdLoaderHolder.Builder setApplier(MaterialApplyCallback applier) {
      this.applier = applier;
      return this;
    }

    public void build() throws Exception {
      AdLoaderHolder.validate();
    }
  }
}
