/*
 * Queues download requests for sticker items and replays them later through one shared instance.
 * register stores a PendingEvent keyed by the sticker's package name, and flush either throws the
 * whole queue away when the permission check reports something missing, or dispatches each entry
 * and then clears the queue. dispatch chooses a MediaDownloader call based on the runtime type of
 * the payload. The queue is a static HashMap with no locking, and a flush always leaves it empty.
 */
package quanodor;

import android.content.Context;

import defPackage.LargeDownloadButton;

import java.util.HashMap;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

public final class EventDispatcher2 {
    public static final EventDispatcher2 instance = new EventDispatcher2();

    /**
     * Holds one pending event per package name, so registering the same package twice keeps only
     * the second request.
     */
    private static final HashMap<String, PendingEvent> registry = new HashMap<>();

    private EventDispatcher2() {
    }

    public final void register(StickerItem stickerItem, Object obj, String str, String str2) {
        Intrinsics.checkParameterIsNotNull(stickerItem, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
        registry.put(stickerItem.getPackageName(), new PendingEvent(stickerItem, obj, str, str2));
    }

    public final void flush(Context context) {
        Intrinsics.checkParameterIsNotNull(context, StringDecryptor.decrypt(""));
        // When the permission is missing, the queued events are dropped rather than kept for a
        // later flush.
        if (ActivityHelper.companion.getOrCreateInstance().isPermissionMissing(context)) {
            registry.clear();
            return;
        }
        registry.size();
        Set<String> keySet = registry.keySet();
        Intrinsics.checkExpressionValueIsNotNull((Object) keySet, StringDecryptor.decrypt(""));
        // Dispatch follows HashMap key order, not the order in which events were registered.
        for (String str : keySet) {
            PendingEvent pendingEvent = registry.get(str);
            if (pendingEvent != null) {
                instance.dispatch(context, pendingEvent);
            }
        }
        // The clear happens after the loop, so each queued event is dispatched at most once by
        // this flush.
        registry.clear();
    }

    private final void dispatch(Context context, PendingEvent pendingEvent) {
        // A LargeDownloadButton payload uses the callback variant and a TopicAdapter payload uses
        // the plain one. Any other payload does nothing but is still removed by flush. An
        // exception from one event is caught here, so the loop in flush moves on to the rest.
        try {
            if (pendingEvent.getPayload() instanceof LargeDownloadButton) {
                MediaDownloader.INSTANCE.startDownloadWithCallback(context, pendingEvent.getTarget(), pendingEvent.getLabel(), pendingEvent.getExtra(), (LargeDownloadButton) pendingEvent.getPayload());
            } else if (pendingEvent.getPayload() instanceof TopicAdapter) {
                MediaDownloader.INSTANCE.startDownload(context, pendingEvent.getTarget(), pendingEvent.getLabel(), pendingEvent.getExtra(), (TopicAdapter) pendingEvent.getPayload());
            }
        } catch (Exception unused) {
        }
    }

    /**
     * A value holder for one queued request. Target and payload are checked as non-null, while
     * label and extra may be null.
     */
    public static final class PendingEvent {
        private final StickerItem target;
        private final Object payload;
        private String label;
        private String extra;

        public PendingEvent(StickerItem stickerItem, Object obj, String str, String str2) {
            Intrinsics.checkParameterIsNotNull(stickerItem, StringDecryptor.decrypt(""));
            Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
            this.target = stickerItem;
            this.payload = obj;
            this.label = str;
            this.extra = str2;
        }

        public final StickerItem getTarget() {
            return this.target;
        }

        public final Object getPayload() {
            return this.payload;
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getExtra() {
            return this.extra;
        }

        /**
         * Two events are equal only when all four fields match under Intrinsics.areEqual, which
         * treats two nulls as equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof PendingEvent) {
                    PendingEvent pendingEvent = (PendingEvent) obj;
                    if (!Intrinsics.areEqual(this.target, pendingEvent.target) || !Intrinsics.areEqual(this.payload, pendingEvent.payload) || !Intrinsics.areEqual((Object) this.label, (Object) pendingEvent.label) || !Intrinsics.areEqual((Object) this.extra, (Object) pendingEvent.extra)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }

        /**
         * Combines the field hashes as ((t*31 + p)*31 + l)*31 + e, with 0 for a null field, so
         * equal events give equal hashes.
         */
        public int hashCode() {
            StickerItem stickerItem = this.target;
            int hashCode = (stickerItem != null ? stickerItem.hashCode() : 0) * 31;
            Object obj = this.payload;
            int hashCode2 = (hashCode + (obj != null ? obj.hashCode() : 0)) * 31;
            String str = this.label;
            int hashCode3 = (hashCode2 + (str != null ? str.hashCode() : 0)) * 31;
            String str2 = this.extra;
            return hashCode3 + (str2 != null ? str2.hashCode() : 0);
        }

        public String toString() {
            return StringDecryptor.decrypt("") + this.target + StringDecryptor.decrypt("") + this.payload + StringDecryptor.decrypt("") + this.label + StringDecryptor.decrypt("") + this.extra + StringDecryptor.decrypt("");
        }
    }
}
