/*
 * Tracks one session: touch starts it on the first call and afterwards either renews it with a new
 * id or marks it as continued. A session renews when forceNewSession is set, when 30 minutes or
 * more have passed since the last touch, or when the last touch fell on a different calendar day.
 * Otherwise only the last-touch time moves and fresh turns false. reset drops the session so the
 * next touch starts a new one.
 */
package quanodor;

import java.util.Calendar;
import java.util.UUID;

public class SessionTimer {

    private long sessionTimeoutMs = 30 * 60 * 1000L;
    private long minIntervalMs = 30 * 1000L;
    private volatile boolean forceNewSession = false;
    private volatile long lastActiveTime = 0L;
    private Session session = null;

    public String getSessionId() {
        if (session == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return "";
        } else return session.sessionId;
    }

    void touch(long nowMillis) {
        if (session == null) {
            Logger2.info(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            session = new Session(nowMillis);
        } else {
            session.update(nowMillis);
        }
    }

    public boolean isFresh() {
        if (session == null) {
            Logger2.warn(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt(""));
            return false;
        } else {
            return session.fresh;
        }
    }

    public void reset() {
        session = null;
        lastActiveTime = 0;
        forceNewSession = false;
    }

    private class Session {
        /**
         * The id is the UUID with a fixed substring removed, then a separator and the start time
         * in millis; renew builds it the same way.
         */
        String sessionId = UUID.randomUUID().toString().replace(StringDecryptor.decrypt(""), "");
        private long startTime;
        boolean fresh;

        Session(long now) {
            sessionId += (StringDecryptor.decrypt("") + now);
            startTime = now;
            fresh = true;
            forceNewSession = false;
        }

        /**
         * Compares year and day-of-year in the default time zone; for example, 23:59 and 00:01 the
         * next day count as different days though only two minutes apart.
         */
        private boolean isDifferentDay(long prev, long now) {
            Calendar p = Calendar.getInstance();
            p.setTimeInMillis(prev);
            Calendar n = Calendar.getInstance();
            n.setTimeInMillis(now);
            return p.get(Calendar.YEAR) != n.get(Calendar.YEAR) ||
                p.get(Calendar.DAY_OF_YEAR) != n.get(Calendar.DAY_OF_YEAR);
        }

        private void renew(long now) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            sessionId = UUID.randomUUID().toString();
            sessionId = sessionId.replace(StringDecryptor.decrypt(""), "");
            sessionId += (StringDecryptor.decrypt("") + now);
            startTime = now;
            fresh = true;
        }

        private boolean isTimedOut(long prev, long now) {
            return now - prev >= sessionTimeoutMs;
        }

        void update(long now) {
            if (forceNewSession) {
                forceNewSession = false;
                renew(now);
            } else if (isTimedOut(startTime, now) ||
                isDifferentDay(startTime, now)) {
                renew(now);
            } else {
                // Moving startTime on every continued touch makes the timeout count from the last
                // touch, not from the session start.
                startTime = now;
                fresh = false;
            }
        }
    }
}
