package quanodor;

/** Receives the step counts of the ad click resolver (ClickJumper keeps one when the app sets it). */
public interface CounterHandler {
}
