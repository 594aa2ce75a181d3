/*
 * Wraps NotificationCompat.Builder in a fluent Builder whose setters pass their values straight
 * through and return the same builder for chaining. build() turns the current settings into an
 * AppNotification that keeps the Context, so post(id) can hand the notification to
 * NotificationManagerCompat later. buildNotification() returns the bare platform Notification for
 * callers that post it some other way.
 */
package quanodor;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/** A notification ready to be posted, and the builder that makes it. */
public class AppNotification {
    /**
     * Kept only so that post() can reach NotificationManagerCompat for this context.
     */
    private final Context context;
    private final Notification notification;

    /**
     * Package-private: instances come from Builder.build(), which pairs the builder's context with
     * a notification that is already built.
     */
    AppNotification(Context context, Notification notification) {
        this.context = context;
        this.notification = notification;
    }

    public Notification getNotification() {
        return notification;
    }

    /**
     * Posting again with the same id replaces the notification shown under that id instead of
     * adding a second one.
     */
    public void post(int id) {
        NotificationManagerCompat.from(context).notify(id, notification);
    }

    public static class Builder {
        private final Context context;
        private final NotificationCompat.Builder builder;

        /**
         * The channelId goes straight to NotificationCompat.Builder; on platforms with
         * notification channels it must name a channel the app has created, or the notification is
         * not shown.
         */
        public Builder(Context context, String channelId) {
            this.context = context;
            this.builder = new NotificationCompat.Builder(context, channelId);
        }

        public Builder setGroup(String group) {
            builder.setGroup(group);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /**
         * Maps to setContentInfo, the small info text, which is separate from the text set by
         * setContentText.
         */
        public Builder setInfoText(CharSequence text) {
            builder.setContentInfo(text);
            return this;
        }

        public Builder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public Builder setWhen(long when) {
            builder.setWhen(when);
            return this;
        }

        /**
         * Same meaning as NotificationCompat's setProgress: max 100 and progress 40 show a bar 40%
         * full, and indeterminate true ignores both numbers.
         */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        public Builder setOngoing(boolean ongoing) {
            builder.setOngoing(ongoing);
            return this;
        }

        public Builder setSound(Uri sound) {
            builder.setSound(sound);
            return this;
        }

        public Builder setVibrate(long[] pattern) {
            builder.setVibrate(pattern);
            return this;
        }

        public Builder setAutoCancel(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        public Builder setDefaults(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        public Builder setDeleteIntent(PendingIntent intent) {
            builder.setDeleteIntent(intent);
            return this;
        }

        /**
         * Each call builds a new Notification from the builder's current settings, so the builder
         * can be changed and built again.
         */
        public Notification buildNotification() {
            return builder.build();
        }

        public AppNotification build() {
            return new AppNotification(context, builder.build());
        }
    }
}
