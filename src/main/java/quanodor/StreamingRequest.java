/*
 * Ties a BaseApiRequest to a single streaming POST body. The URL comes straight from getUrlPath,
 * and subclasses supply the media type and write the body bytes into an okio sink.
 */
package quanodor;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;
import okhttp3.Request;

public abstract class StreamingRequest extends BaseApiRequest {
  /**
   * One body object per request, built with this request, so each attachBody posts the same
   * instance.
   */
  private final StreamingRequestBody body = new StreamingRequestBody(this);

  @Override
  protected final String resolveUrlPath() {
    // Routing through here lets BaseApiRequest.getUrl cache the path string.
    return getUrlPath();
  }

  @Override
  public void prepare() throws IOException {
  }

  public abstract MediaType getMediaType();

  public abstract void writeBody(BufferedSink paramBufferedSink) throws IOException;

  @Override
  public final void attachBody(Request.Builder request) {
    request.post(body);
  }

  public long getContentLength() {
    // -1 tells OkHttp the length is unknown; CompressedRequest returns a real length once it has
    // cached its body.
    return -1L;
  }
}
