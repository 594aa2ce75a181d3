/*
 * Reports video playback events for one AdSession by forwarding them to the session's driver,
 * either as a bare event or as an event with JSON data. create runs a series of state checks on
 * the session and then attaches this object to the driver. Every send except sendVideoEvent first
 * passes checkCanStart, and sendStart and sendVolumeChange validate their arguments before any
 * state check.
 */
package quanodor;

import org.json.JSONObject;

public final class VideoEvents {
    private final AdSession session;

    private VideoEvents(AdSession adSession) {
        this.session = adSession;
    }

    public static VideoEvents create(AdSessionBase adSessionBase) {
        AdSession adSession = (AdSession) adSessionBase;
        String message = StringDecryptor.decrypt("");
        
        Preconditions2.checkNotNull(adSessionBase, message);
        Preconditions2.checkPrepared(adSession);
        Preconditions2.checkNotActive(adSession);
        Preconditions2.checkNotFinished(adSession);
        Preconditions2.checkNoListener(adSession);
        
        VideoEvents videoEvents = new VideoEvents(adSession);
        // The driver is attached only after every check passes, so a rejected create leaves the
        // driver untouched.
        adSession.getSessionDriver().setVideoEvents(videoEvents);
        return videoEvents;
    }

    public void sendComplete() {
        Preconditions2.checkCanStart(this.session);
        this.session.getSessionDriver().publishEvent(StringDecryptor.decrypt(""));
    }

    public void sendFirstQuartile() {
        Preconditions2.checkCanStart(this.session);
        this.session.getSessionDriver().publishEvent(StringDecryptor.decrypt(""));
    }

    public void sendLoaded() {
        Preconditions2.checkCanStart(this.session);
        String message = StringDecryptor.decrypt("");
        this.session.getSessionDriver().publishEvent(message);
    }

    public void sendMidpoint() {
        Preconditions2.checkCanStart(this.session);
        this.session.getSessionDriver().publishEvent(StringDecryptor.decrypt(""));
    }

    public void sendPause() {
        Preconditions2.checkCanStart(this.session);
        this.session.getSessionDriver().publishEvent(StringDecryptor.decrypt(""));
    }

    public void sendResume() {
        Preconditions2.checkCanStart(this.session);
        this.session.getSessionDriver().publishEvent(StringDecryptor.decrypt(""));
    }

    public void sendStart(float duration, float volume) {
        // Arguments are validated first, so a bad duration or volume throws
        // IllegalArgumentException even on a session that would fail the state check.
        validateDuration(duration);
        validateVolume(volume);
        Preconditions2.checkCanStart(this.session);
        
        JSONObject jsonObject = new JSONObject();
        ViewJsonUtils.putValue(jsonObject, StringDecryptor.decrypt(""), Float.valueOf(duration));
        ViewJsonUtils.putValue(jsonObject, StringDecryptor.decrypt(""), Float.valueOf(volume));
        
        // Alongside the caller's player volume, the payload carries the volume ViewabilityTracker
        // reports at send time.
        float viewabilityVolume = ViewabilityTracker.getInstance().getVolume();
        ViewJsonUtils.putValue(jsonObject, StringDecryptor.decrypt(""), Float.valueOf(viewabilityVolume));
        
        this.session.getSessionDriver().publishEventData(StringDecryptor.decrypt(""), jsonObject);
    }

    public void sendThirdQuartile() {
        Preconditions2.checkCanStart(this.session);
        this.session.getSessionDriver().publishEvent(StringDecryptor.decrypt(""));
    }

    public void sendVideoEvent(VideoStartEvent videoStartEvent) {
        Preconditions2.checkNotNull(videoStartEvent, StringDecryptor.decrypt(""));
        // Passes checkNotFinished instead of checkCanStart, unlike the other sends.
        Preconditions2.checkNotFinished(this.session);
        this.session.getSessionDriver().publishEventData(StringDecryptor.decrypt(""), videoStartEvent.toJson());
    }

    public void sendVolumeChange(float volume) {
        validateVolume(volume);
        Preconditions2.checkCanStart(this.session);
        
        JSONObject jsonObject = new JSONObject();
        ViewJsonUtils.putValue(jsonObject, StringDecryptor.decrypt(""), Float.valueOf(volume));
        
        float viewabilityVolume = ViewabilityTracker.getInstance().getVolume();
        ViewJsonUtils.putValue(jsonObject, StringDecryptor.decrypt(""), Float.valueOf(viewabilityVolume));
        
        this.session.getSessionDriver().publishEventData(StringDecryptor.decrypt(""), jsonObject);
    }

    private void validateDuration(float duration) {
        // Zero and negative durations are rejected; 0.5f passes.
        if (duration <= 0.0f) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    private void validateVolume(float volume) {
        // Both ends are included: 0.0f and 1.0f pass, while 1.01f and -0.01f throw.
        if (volume < 0.0f || volume > 1.0f) {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }
}
