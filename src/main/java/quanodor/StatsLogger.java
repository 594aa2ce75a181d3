/*
 * Collects event, page and exposure keys in three static lists alongside a channel, user id,
 * session id and level, and emits them as prefixed strings through logEvent on ConfigManager6's
 * delegate provider. flushPrimary and flushSecondary choose one of three modes by level; each mode
 * maps the channel to an index from 0 to 4 that selects the prefixes, and returns without logging
 * for an unknown channel. Flushing never clears the lists, so a repeated flush sends the same keys
 * again; only reset empties them. All state is static and shared by every caller.
 */
package quanodor;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class StatsLogger {
  private static final String TAG = StringDecryptor.decrypt("");

  /**
   * Null until setChannel and again after reset; while null both flush methods return at once,
   * which keeps the private modes from calling hashCode on null.
   */
  private static String channel;

  /**
   * Logged only by mode 2 for channel indices 0 to 2; a null value is concatenated as the text
   * "null".
   */
  private static String sessionId;

  private static String userId;

  /**
   * Chooses the flush mode; it starts at 0, so mode 0 runs until setLevel or reset changes it, and
   * any value outside 0 to 2, such as the -1 that reset sets, makes both flushes do nothing.
   */
  private static int level;

  /**
   * The lists keep insertion order and duplicates; adding the same key twice makes it go out twice
   * on every flush.
   */
  private static List<String> eventList;

  private static List<String> pageList;

  private static List<String> exposureList;

  public static void setLevel(int val) {
    level = val;
  }

  /**
   * Null and empty keys are skipped, since TextUtils.isEmpty is true for both; addPage and
   * addExposure follow the same rule.
   */
  public static void addEvent(String key) {
    if (!TextUtils.isEmpty(key)) {
      eventList.add(key);
    }

  }

  public static void addPage(String key) {
    if (!TextUtils.isEmpty(key)) {
      pageList.add(key);
    }

  }

  public static void addExposure(String key) {
    if (!TextUtils.isEmpty(key)) {
      exposureList.add(key);
    }

  }

  public static void setUserId(String userId) {
    StatsLogger.userId = userId;
  }

  public static void setChannel(String channelParam) {
    channel = channelParam;
  }

  public static void removeEvent(String key) {
    removeFromList(key, eventList);
  }

  public static void removePage(String key) {
    removeFromList(key, pageList);
  }

  public static void removeExposure(String key) {
    removeFromList(key, exposureList);
  }

  /**
   * Removes only the first entry equal to key and stops, so one duplicate is left per call; for
   * [a, b, a] removing a leaves [b, a]. A null or empty key, or a key not in the list, leaves the
   * list as it was.
   */
  private static void removeFromList(String key, List<String> logList) {
    if (!TextUtils.isEmpty(key)) {
      if (!logList.isEmpty()) {
        for (int i = 0; i < logList.size(); ++i) {
          if (key.equals(logList.get(i))) {
            // Returning right after the removal avoids stepping past the element that shifts into
            // index i.
            logList.remove(i);
            return;
          }
        }
      }

    }
  }

  /**
   * Mode 0 sends a user line, then every event, exposure and page with their prefixes.
   */
  private static void flushPrimaryMode0() {
    String channel = StatsLogger.channel;
    // map the channel to its index, -1 when it is not known
    int channelIndex;
    // The hash only picks a case; equals then confirms the exact string, so a different channel
    // that shares the hash still ends at -1.
    switch (channel.hashCode()) {
      case -1866144860:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 4;
          break;
        }
        channelIndex = -1;
        break;
      case -1434506318:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 1;
          break;
        }
        channelIndex = -1;
        break;
      case -827540720:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 2;
          break;
        }
        channelIndex = -1;
        break;
      case 197121385:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 3;
          break;
        }
        channelIndex = -1;
        break;
      case 1576096946:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 0;
          break;
        }
        channelIndex = -1;
        break;
      default:
        channelIndex = -1;
        break;
    }
    String userPrefix;
    String pagePrefix;
    String eventPrefix;
    String exposurePrefix;
    // Indices 0, 1 and 2 share one set of prefixes, while 3 and 4 each get their own; -1 returns
    // before anything is logged.
    if (channelIndex != 0 && channelIndex != 1 && channelIndex != 2) {
      if (channelIndex != 3) {
        if (channelIndex != 4) {
          return;
        }
        userPrefix = StringDecryptor.decrypt("");
        eventPrefix = StringDecryptor.decrypt("");
        exposurePrefix = StringDecryptor.decrypt("");
        pagePrefix = StringDecryptor.decrypt("");
      } else {
        userPrefix = StringDecryptor.decrypt("");
        eventPrefix = StringDecryptor.decrypt("");
        exposurePrefix = StringDecryptor.decrypt("");
        pagePrefix = StringDecryptor.decrypt("");
      }
    } else {
      userPrefix = StringDecryptor.decrypt("");
      eventPrefix = StringDecryptor.decrypt("");
      exposurePrefix = StringDecryptor.decrypt("");
      // For indices 0 to 2, pages get no prefix and are logged as the bare key.
      pagePrefix = "";
    }

    // Output order is one user line, then all events, all exposures and all pages, each in list
    // order; with events [a, b], no exposures and pages [p], logEvent is called four times. A null
    // userId is appended as the text "null".
    ConfigManager6.getDelegateProvider().logEvent(userPrefix + userId);
    for (String event : eventList) {
      ConfigManager6.getDelegateProvider().logEvent(eventPrefix + event);
    }
    for (String exposure : exposureList) {
      ConfigManager6.getDelegateProvider().logEvent(exposurePrefix + exposure);
    }
    for (String page : pageList) {
      ConfigManager6.getDelegateProvider().logEvent(pagePrefix + page);
    }
  }

  /**
   * Mode 1 sends only the events, one logEvent call each, and nothing else.
   */
  private static void flushPrimaryMode1() {
    String channel = StatsLogger.channel;
    int channelIndex;
    switch (channel.hashCode()) {
      case -1866144860:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 4;
          break;
        }
        channelIndex = -1;
        break;
      case -1434506318:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 1;
          break;
        }
        channelIndex = -1;
        break;
      case -827540720:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 2;
          break;
        }
        channelIndex = -1;
        break;
      case 1576096946:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 0;
          break;
        }
        channelIndex = -1;
        break;
      // Unlike mode 0, the case leading to index 3 is keyed on a different hash, so a different
      // channel string selects the index-3 prefix here.
      case 1597034586:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 3;
          break;
        }
        channelIndex = -1;
        break;
      default:
        channelIndex = -1;
        break;
    }
    String eventPrefix;
    if (channelIndex != 0 && channelIndex != 1 && channelIndex != 2) {
      if (channelIndex != 3) {
        if (channelIndex != 4) {
          return;
        }
        eventPrefix = StringDecryptor.decrypt("");
      } else {
        eventPrefix = StringDecryptor.decrypt("");
      }
    } else {
      eventPrefix = StringDecryptor.decrypt("");
    }

    for (String event : eventList) {
      ConfigManager6.getDelegateProvider().logEvent(eventPrefix + event);
    }
  }

  /**
   * Mode 2 sends only exposures, plus one session line first when the channel maps to index 0, 1
   * or 2.
   */
  private static void flushPrimaryMode2() {
    String channel = StatsLogger.channel;
    int channelIndex;
    switch (channel.hashCode()) {
      case -1866144860:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 4;
          break;
        }
        channelIndex = -1;
        break;
      case -1434506318:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 1;
          break;
        }
        channelIndex = -1;
        break;
      case -827540720:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 2;
          break;
        }
        channelIndex = -1;
        break;
      // Index 3 again sits under its own hash, different from both modes 0 and 1.
      case 248329359:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 3;
          break;
        }
        channelIndex = -1;
        break;
      case 1576096946:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 0;
          break;
        }
        channelIndex = -1;
        break;
      default:
        channelIndex = -1;
        break;
    }
    String exposurePrefix;
    if (channelIndex != 0 && channelIndex != 1 && channelIndex != 2) {
      if (channelIndex != 3) {
        if (channelIndex != 4) {
          return;
        }
        exposurePrefix = StringDecryptor.decrypt("");
      } else {
        exposurePrefix = StringDecryptor.decrypt("");
      }
    } else {
      // This session line precedes the exposures only for indices 0 to 2; a null sessionId is
      // appended as the text "null".
      ConfigManager6.getDelegateProvider().logEvent(StringDecryptor.decrypt("") + sessionId);
      exposurePrefix = StringDecryptor.decrypt("");
    }

    for (String exposure : exposureList) {
      ConfigManager6.getDelegateProvider().logEvent(exposurePrefix + exposure);
    }
  }

  /**
   * Dispatches on level with no default branch, so levels other than 0, 1 and 2 emit nothing; the
   * lists stay intact afterwards.
   */
  public static void flushPrimary() {
    if (channel != null) {
      switch (level) {
        case 0:
          flushPrimaryMode0();
          break;
        case 1:
          flushPrimaryMode1();
          break;
        case 2:
          flushPrimaryMode2();
      }

    }

  }

  /**
   * Same channel guard and level dispatch as flushPrimary, routed to the secondary modes.
   */
  public static void flushSecondary() {
    if (channel != null) {
      switch (level) {
        case 0:
          flushSecondaryMode0();
          break;
        case 1:
          flushSecondaryMode1();
          break;
        case 2:
          flushSecondaryMode2();
      }

    }

  }

  /**
   * Follows the same channel cases, prefix branching and output order as flushPrimaryMode0: a user
   * line, then events, exposures and pages.
   */
  private static void flushSecondaryMode0() {
    String channel = StatsLogger.channel;
    int channelIndex;
    switch (channel.hashCode()) {
      case -1866144860:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 4;
          break;
        }
        channelIndex = -1;
        break;
      case -1434506318:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 1;
          break;
        }
        channelIndex = -1;
        break;
      case -827540720:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 2;
          break;
        }
        channelIndex = -1;
        break;
      case 197121385:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 3;
          break;
        }
        channelIndex = -1;
        break;
      case 1576096946:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 0;
          break;
        }
        channelIndex = -1;
        break;
      default:
        channelIndex = -1;
        break;
    }
    String userPrefix;
    String pagePrefix;
    String eventPrefix;
    String exposurePrefix;
    if (channelIndex != 0 && channelIndex != 1 && channelIndex != 2) {
      if (channelIndex != 3) {
        if (channelIndex != 4) {
          return;
        }
        userPrefix = StringDecryptor.decrypt("");
        eventPrefix = StringDecryptor.decrypt("");
        exposurePrefix = StringDecryptor.decrypt("");
        pagePrefix = StringDecryptor.decrypt("");
      } else {
        userPrefix = StringDecryptor.decrypt("");
        eventPrefix = StringDecryptor.decrypt("");
        exposurePrefix = StringDecryptor.decrypt("");
        pagePrefix = StringDecryptor.decrypt("");
      }
    } else {
      userPrefix = StringDecryptor.decrypt("");
      eventPrefix = StringDecryptor.decrypt("");
      exposurePrefix = StringDecryptor.decrypt("");
      pagePrefix = "";
    }

    ConfigManager6.getDelegateProvider().logEvent(userPrefix + userId);
    for (String event : eventList) {
      ConfigManager6.getDelegateProvider().logEvent(eventPrefix + event);
    }
    for (String exposure : exposureList) {
      ConfigManager6.getDelegateProvider().logEvent(exposurePrefix + exposure);
    }
    for (String page : pageList) {
      ConfigManager6.getDelegateProvider().logEvent(pagePrefix + page);
    }
  }

  /**
   * Matches flushPrimaryMode1 case for case and sends events only.
   */
  private static void flushSecondaryMode1() {
    String channel = StatsLogger.channel;
    int channelIndex;
    switch (channel.hashCode()) {
      case -1866144860:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 4;
          break;
        }
        channelIndex = -1;
        break;
      case -1434506318:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 1;
          break;
        }
        channelIndex = -1;
        break;
      case -827540720:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 2;
          break;
        }
        channelIndex = -1;
        break;
      case 1576096946:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 0;
          break;
        }
        channelIndex = -1;
        break;
      case 1597034586:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 3;
          break;
        }
        channelIndex = -1;
        break;
      default:
        channelIndex = -1;
        break;
    }
    String eventPrefix;
    if (channelIndex != 0 && channelIndex != 1 && channelIndex != 2) {
      if (channelIndex != 3) {
        if (channelIndex != 4) {
          return;
        }
        eventPrefix = StringDecryptor.decrypt("");
      } else {
        eventPrefix = StringDecryptor.decrypt("");
      }
    } else {
      eventPrefix = StringDecryptor.decrypt("");
    }

    for (String event : eventList) {
      ConfigManager6.getDelegateProvider().logEvent(eventPrefix + event);
    }
  }

  /**
   * Matches flushPrimaryMode2 case for case: exposures only, preceded by a session line for
   * indices 0 to 2.
   */
  private static void flushSecondaryMode2() {
    String channel = StatsLogger.channel;
    int channelIndex;
    switch (channel.hashCode()) {
      case -1866144860:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 4;
          break;
        }
        channelIndex = -1;
        break;
      case -1434506318:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 1;
          break;
        }
        channelIndex = -1;
        break;
      case -827540720:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 2;
          break;
        }
        channelIndex = -1;
        break;
      case 248329359:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 3;
          break;
        }
        channelIndex = -1;
        break;
      case 1576096946:
        if (channel.equals(StringDecryptor.decrypt(""))) {
          channelIndex = 0;
          break;
        }
        channelIndex = -1;
        break;
      default:
        channelIndex = -1;
        break;
    }
    String exposurePrefix;
    if (channelIndex != 0 && channelIndex != 1 && channelIndex != 2) {
      if (channelIndex != 3) {
        if (channelIndex != 4) {
          return;
        }
        exposurePrefix = StringDecryptor.decrypt("");
      } else {
        exposurePrefix = StringDecryptor.decrypt("");
      }
    } else {
      ConfigManager6.getDelegateProvider().logEvent(StringDecryptor.decrypt("") + sessionId);
      exposurePrefix = StringDecryptor.decrypt("");
    }

    for (String exposure : exposureList) {
      ConfigManager6.getDelegateProvider().logEvent(exposurePrefix + exposure);
    }
  }

  /**
   * Empties the lists in place rather than replacing them, clears the ids and channel, and sets
   * level to -1; flushes then stay no-ops until both setChannel and setLevel run again.
   */
  public static void reset() {
    eventList.clear();
    pageList.clear();
    exposureList.clear();
    userId = null;
    sessionId = null;
    channel = null;
    level = -1;
  }

  static {
    // The lists are created once when the class loads, so the add, remove and flush methods never
    // see a null list.
    eventList = new ArrayList<>();
    pageList = new ArrayList<>();
    exposureList = new ArrayList<>();
  }
}
