// Stand-in for a StartApp SDK internal: the SDK's HTTP calls, run through the copy's own helper com.startapp.common.b.e.
package com.startapp.common.util;

import com.startapp.common.SDKException;

import java.util.Map;

public class HttpHelper {
    public static Response2 fetchResponse(String url, Map<String, String> headers, String headerValue, boolean debug)
            throws SDKException {
        com.startapp.common.b.e.a response = com.startapp.common.b.e.a(url, headers, headerValue, debug);
        return response == null ? null : new Response2(response.a(), response.b());
    }

    public static String sendRequest(String url, byte[] body, Map<String, String> headers, String headerValue,
                                     boolean markBody, String bodyHeader) throws SDKException {
        return com.startapp.common.b.e.a(url, body, headers, headerValue, markBody, bodyHeader);
    }

    public static class Response2 {
        private final String body;
        private final String contentType;

        public Response2(String body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }

        public String getBody() {
            return body;
        }

        public String getContentType() {
            return contentType;
        }
    }
}
