/*
 * Turns one node into a tracking event: a URL string, two attributes, and two thresholds, seconds
 * (d) and percent (e), where -1 means unset. The factory takes a default percent from one
 * attribute through the key mapper. An offset attribute can then override that percent, or switch
 * the event to a seconds threshold. a(long, int) later compares playback progress against
 * whichever thresholds are set. equals and hashCode cover every field, so a HashSet of events
 * drops exact duplicates.
 */
package com.applovin.impl.a;

import com.applovin.impl.sdk.ad;
import com.applovin.impl.sdk.gh;
import com.applovin.impl.sdk.gj;
import com.applovin.sdk.AppLovinSdk;

import java.util.List;
import java.util.concurrent.TimeUnit;

import quanodor.StringDecryptor;

public class l {
    private String a;
    private String b;
    private String c;
    private long d = -1;
    private int e = -1;

    private l() {
    }

    /**
     * Compares the key case-insensitively against five fixed keys and maps them to 0, 25, 50, 75,
     * or, for the fifth key, adResponse.i() (95 when adResponse is null). Any other key, including
     * null, gives -1, which leaves the percent threshold unset.
     */
    private static int a(String key, g adResponse) {
        if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
            return 0;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
            return 25;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
            return 50;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
            return 75;
        }
        if (StringDecryptor.decrypt("").equalsIgnoreCase(key)) {
            return adResponse != null ? adResponse.i() : 95;
        }
        return -1;
    }

    /**
     * A null node throws at once, and a null sdk throws at the end, outside the try. Without text
     * that passes gh.isValidString, no event is made: the failure is logged and null returned. Any
     * exception while parsing, such as Integer.parseInt overflowing on a huge part, also yields
     * null rather than a partial event.
     */
    public static l a(gj xmlObjectNode, g adResponse, AppLovinSdk appLovinSdk) {
        if (xmlObjectNode == null) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
        if (appLovinSdk != null) {
            try {
                String text = xmlObjectNode.c();
                if (gh.isValidString(text)) {
                    l trackingEvent = new l();
                    trackingEvent.c = text;
                    trackingEvent.a = xmlObjectNode.b().get(StringDecryptor.decrypt(""));
                    trackingEvent.b = xmlObjectNode.b().get(StringDecryptor.decrypt(""));
                    // a() returns field b, so the default percent comes from the second attribute
                    // read above.
                    trackingEvent.e = a(trackingEvent.a(), adResponse);
                    String value = xmlObjectNode.b().get(StringDecryptor.decrypt(""));
                    if (gh.isValidString(value)) {
                        String trimmed = value.trim();
                        // With the first marker, the percent is taken from all but the last
                        // character through gh.e. The seconds threshold stays -1.
                        if (trimmed.contains(StringDecryptor.decrypt(""))) {
                            trackingEvent.e = gh.e(trimmed.substring(0, trimmed.length() - 1));
                        } else if (trimmed.contains(StringDecryptor.decrypt(""))) {
                            List<String> parts = ad.a(trimmed, StringDecryptor.decrypt(""));
                            long totalSeconds = 0;
                            int size = parts.size();
                            if (size > 0) {
                                // The last part counts seconds, the one before minutes, the one before that hours
                                for (int i = size - 1; i >= 0; i--) {
                                    String part = parts.get(i);
                                    // Parts for which gh.d is false add nothing. Parts before the
                                    // third-from-last match no branch and add 0.
                                    if (gh.d(part)) {
                                        int parseInt = Integer.parseInt(part);
                                        long seconds = 0;
                                        if (i == size - 1) {
                                            seconds = parseInt;
                                        } else if (i == size - 2) {
                                            seconds = TimeUnit.MINUTES.toSeconds(parseInt);
                                        } else if (i == size - 3) {
                                            seconds = TimeUnit.HOURS.toSeconds(parseInt);
                                        }
                                        totalSeconds += seconds;
                                    }
                                }
                                // Example: parts "01", "02", "03" give 3 + 2*60 + 1*3600 = 3723,
                                // so d = 3723. If the split yields no parts, d and e keep their
                                // earlier values.
                                trackingEvent.d = totalSeconds;
                                // Clearing the percent means only elapsed seconds can trigger this
                                // event.
                                trackingEvent.e = -1;
                            }
                        } else {
                            // An offset with neither marker is only logged. The event is still
                            // returned with its key-derived percent.
                            appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + trimmed);
                        }
                    }
                    return trackingEvent;
                }
                appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return null;
            } catch (Throwable throwable) {
                appLovinSdk.getLogger().e(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), throwable);
                return null;
            }
        }
        throw new IllegalArgumentException(StringDecryptor.decrypt(""));
    }

    public String a() {
        return this.b;
    }

    /**
     * Fires when a set threshold is reached. Example: with d = 10 and e = -1, a(12, 0) is true but
     * a(5, 100) is false, because the unset percent never matches. With e = 50, a(0, 50) is true.
     */
    public boolean a(long elapsedSeconds, int percent) {
        boolean hasSecondsThreshold = this.d >= 0;
        boolean secondsReached = elapsedSeconds >= this.d;
        boolean hasPercentThreshold = this.e >= 0;
        boolean percentReached = percent >= this.e;
        return (hasSecondsThreshold && secondsReached) || (hasPercentThreshold && percentReached);
    }

    public String b() {
        return this.c;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof l) {
            l trackingEvent = (l) obj;
            if (this.d != trackingEvent.d || this.e != trackingEvent.e) {
                return false;
            }
            if (this.a != null) {
                if (!this.a.equals(trackingEvent.a)) {
                    return false;
                }
            } else if (trackingEvent.a != null) {
                return false;
            }
            if (this.b != null) {
                if (!this.b.equals(trackingEvent.b)) {
                    return false;
                }
            } else if (trackingEvent.b != null) {
                return false;
            }
            // c is not null-checked here. Only the factory sets it, and only after its text passed
            // gh.isValidString.
            return this.c.equals(trackingEvent.c);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, 31-multiplied in turn. The long d is folded to an int by
        // XOR of its high and low halves.
        return ((((((((this.a != null ? this.a.hashCode() : 0) * 31) + (this.b != null ? this.b.hashCode() : 0)) * 31) + this.c.hashCode()) * 31) + ((int) (this.d ^ (this.d >>> 32)))) * 31) + this.e;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.a + '\'' + StringDecryptor.decrypt("") + this.b + '\'' + StringDecryptor.decrypt("") + this.c + '\'' + StringDecryptor.decrypt("") + this.d + StringDecryptor.decrypt("") + this.e + '}';
    }
}
