/*
 * Carries the start parameters of a video ad and turns them into JSON for
 * VideoEvents.sendVideoEvent. create always marks the event skippable and requires a position.
 * toJson writes the skip offset only when the event is skippable; on a JSONException it logs the
 * error and returns whatever keys were already written.
 */
package quanodor;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoStartEvent {
    private static final String tag = StringDecryptor.decrypt("");

    private final boolean skippable;
    private final boolean autoPlay;
    private final VideoPosition position;
    private final Float skipOffset;

    private VideoStartEvent(boolean skippable, Float skipOffset, boolean autoPlay, VideoPosition position) {
        this.skippable = skippable;
        this.skipOffset = skipOffset;
        this.autoPlay = autoPlay;
        this.position = position;
    }

    public static VideoStartEvent create(float skipOffset, boolean autoPlay, VideoPosition position) {
        Preconditions2.checkNotNull(position, StringDecryptor.decrypt(""));
        // skippable is fixed to true here, so every event built by create includes the skip
        // offset.
        return new VideoStartEvent(true, Float.valueOf(skipOffset), autoPlay, position);
    }

    JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecryptor.decrypt(""), this.skippable);
            if (this.skippable) {
                json.put(StringDecryptor.decrypt(""), this.skipOffset);
            }
            json.put(StringDecryptor.decrypt(""), this.autoPlay);
            json.put(StringDecryptor.decrypt(""), this.position);
        } catch (JSONException e) {
            LogUtil.logError(tag, e);
        }
        return json;
    }
}
