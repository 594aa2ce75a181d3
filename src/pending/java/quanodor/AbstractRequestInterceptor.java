package quanodor;

import java.nio.charset.Charset;

import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractRequestInterceptor implements Converter {
    @Override
    public Object encode(Object original) throws Exception {
        return processRequest((Request) original);
    }

    @Override
    public Object decode(Object result) throws Exception {
        return processResponse((Response) result);
    }

    public Response processResponse(Response response) throws Exception {
        clk buffer = null;
        try {
            if (null == response) {
                processBody(null);
                return null;
            }

            clm source = response.body().source();
            source.b(Long.MAX_VALUE);
            buffer = source.b();
            String body = buffer.x().a(Charset.forName(StringDecryptor.decrypt("")));
            processBody(body);
            return response;
        } finally {
            if (buffer != null) {
                buffer.close();
            }
        }
    }

    public abstract Request processRequest(Request request);

    public abstract String processBody(String body) throws Exception;
}
