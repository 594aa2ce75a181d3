/*
 * Fluent contract for filling a request. Each setter returns a builder, and build returns the
 * owning client, whose execute sends the request. The default methods are aliases that forward to
 * setMethod, addInterceptor2 and getClient.
 */
package quanodor;

public interface RequestBuilder2<REQUEST> {
    RequestBuilder2 setUrl(String url);

    RequestBuilder2 setMethod(int verb);

    RequestBuilder2 setBody(REQUEST body);

    RequestBuilder2 setCallback(ResponseCallback callback);

    RequestBuilder2 addInterceptor2(Converter interceptor);

    RequestBuilder2 setParser(ResponseParser4 parser);

    RequestClient getClient();

    /** The same calls under the names the account requests use. */
    default RequestBuilder2 setRequestType(int verb) {
        return setMethod(verb);
    }

    default RequestBuilder2 addInterceptor(Converter interceptor) {
        return addInterceptor2(interceptor);
    }

    default RequestClient build() {
        return getClient();
    }
}
