/*
 * Sends a fire-and-forget event report. load turns the event name into a JSON body and reports
 * PARAM_ERROR to the callback if the body is empty. Otherwise it posts the body to the data path
 * through the shared BytesProcessor with NoopListener, so the response is thrown away and the
 * callback is never called on success.
 */
package quanodor;

import android.text.TextUtils;

public final class EventLoader extends BaseRequest {
  @Override public void run(BaseRequest.RequestParams args) {
    this.load((EventLoader.EventParams)args);
  }

  public static final class EventResponse implements BaseRequest.RequestResult {
  }
  public static final class EventParams implements BaseRequest.RequestParams {
    private final String eventName;

    public final String getEventName() {
      return eventName;
    }

    public EventParams(final String eventName) {
      super();
      this.eventName = eventName;
    }
  }
  
  public void load(EventParams params) {
    if(params == null) {
      // A null params object returns without any callback.
      return;
    }
    String jsonStr = null;
    try {
      jsonStr = JsonRequestBuilder.INSTANCE.buildStringParams(params.getEventName());
    } catch(Exception e) {
      // handled by the empty check below
    }

    if (TextUtils.isEmpty(jsonStr)) {
      getCallback().onError(ResultCode.PARAM_ERROR);
      return;
    }

    String eventUrl = PathProvider.getDataPath();

    // After the empty check above, jsonStr is always non-null here.
    if(jsonStr != null) {
      BytesProcessor processor = BytesProcessor.Companion.getInstance();
      processor.processAsync(eventUrl, jsonStr, NoopListener.instance, 1);
    }
  }
}
