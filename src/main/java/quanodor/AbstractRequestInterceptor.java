/*
 * Adapts a Converter to OkHttp. encode casts the request and hands it to sign, and decode casts
 * the response and hands its body text to transform. The body is pulled into OkHttp's buffer and a
 * clone of that buffer is decoded, so the response passed in is returned with its body still
 * readable by the caller.
 */
package quanodor;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractRequestInterceptor implements Converter {
    @Override
    public Object encode(Object original) throws Exception {
        return sign((Request) original);
    }

    @Override
    public Object decode(Object result) throws Exception {
        return processResponse((Response) result);
    }

    public Response processResponse(Response response) throws Exception {
        okio.Buffer buffer = null;
        try {
            // A null response still reaches transform, with null; the client sends null to every
            // converter when there is no network.
            if (null == response) {
                transform(null);
                return null;
            }

            okio.BufferedSource source = response.body().source();
            // Forces the whole body into the source's buffer; reading a clone leaves those bytes
            // in place for whoever consumes the returned response.
            source.request(Long.MAX_VALUE);
            buffer = source.buffer();
            String body = buffer.clone().readString(Charset.forName(StringDecryptor.decrypt("")));
            transform(body);
            return response;
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
    }

    public abstract Request sign(Request request);

    /**
     * Gets the body text, or null when there was no response; processResponse ignores the returned
     * value.
     */
    public abstract String transform(String body) throws Exception;

    /** The request side under the name the interceptors use. */
    public Object intercept(Object request) throws Exception {
        return encode(request);
    }
}
