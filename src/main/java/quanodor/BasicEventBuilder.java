/*
 * Static helpers that fill a BasicEvent from an ApiResult and hand it to EventLogger7, each call
 * logging one stage: creation, response, restarted timing, or final result with its success flag.
 */
package quanodor;

public class BasicEventBuilder {

    public static BasicEvent createBasic() {
        BasicEvent event = new BasicEvent();
        EventLogger7.logBasicStart(event);
        return event;
    }

    public static void logBasicResponse(BasicEvent event, ApiResult result) {
        event.statusCode = String.valueOf(result.getCode());
        event.message = result.getMessage();
        EventLogger7.logBasicFinish(event);
    }

    public static void logBasicStart(BasicEvent event) {
        // Resetting startTime here makes later getDuration() values measure from this call rather
        // than from construction.
        event.startTime = System.currentTimeMillis();
        EventLogger7.logBasicError(event);
    }

    public static void logBasicResult(BasicEvent event, ApiResult result) {
        event.statusCode = String.valueOf(result.getCode());
        event.message = result.getMessage();
        // Only code 200 counts as success; any other code, including other 2xx codes, is logged
        // with success false.
        event.success = result.getCode() == 200;
        EventLogger7.logBasicFailure(event);
    }
}
