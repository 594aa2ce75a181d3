/*
 * Adapts a StreamingRequest to OkHttp's RequestBody. OkHttp asks for the media type and length and
 * then calls writeTo when it sends the request, and each of those calls is passed to the request,
 * which writes its own bytes.
 */
package quanodor;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** Request body that a {@link StreamingRequest} writes itself. */
final class StreamingRequestBody extends RequestBody {
    private final StreamingRequest request;

    StreamingRequestBody(StreamingRequest request) {
        this.request = request;
    }

    @Override
    public MediaType contentType() {
        return request.getMediaType();
    }

    @Override
    public long contentLength() {
        // OkHttp takes -1 as an unknown length and then sends the body in chunks.
        return request.getContentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        request.writeBody(sink);
    }
}
