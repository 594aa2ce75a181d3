package quanodor;

public interface RequestBuilder2<REQUEST> {
    RequestBuilder2 setUrl(String url);

    RequestBuilder2 setMethod(int verb);

    RequestBuilder2 setBody(REQUEST body);

    RequestBuilder2 setCallback(ResponseCallback callback);

    RequestBuilder2 addInterceptor2(Converter interceptor);

    RequestBuilder2 setParser(ResponseParser4 parser);

    RequestClient getClient();
}
