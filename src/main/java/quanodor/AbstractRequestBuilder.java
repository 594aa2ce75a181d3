/*
 * Holds what a builder collects for one request (client, method code, URL, body, parser,
 * converters, callback) until the client reads it in execute.
 */
package quanodor;

import java.util.List;

public abstract class AbstractRequestBuilder<T> implements RequestBuilder2<T> {
    RequestClient client;
    int method;
    String url;
    T body;
    ResponseParser4 parser;
    List<Converter> interceptors;
    ResponseCallback callback;

    public AbstractRequestBuilder(RequestClient client) {
        this.client = client;
    }
}
