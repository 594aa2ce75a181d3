/*
 * Abstract carrier for an event's name, time, source, type and extra text, filled through setters
 * and read directly by a subclass's toJson. ReportBatch nests this JSON inside the event object it
 * builds.
 */
package quanodor;

public abstract class BaseEventData implements JsonSerializable {
    protected String eventName;
    protected String eventTime;
    protected String eventSource;
    protected String eventType;
    protected String eventExtra;

    public BaseEventData() {
    }

    /**
     * Writes eventType even though its parameter is named eventName.
     */
    public void setEventType(String eventName) {
        this.eventType = eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventSource(String eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventExtra(String eventExtra) {
        this.eventExtra = eventExtra;
    }
}
