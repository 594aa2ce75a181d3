/*
 * Holds a status code and body; negative codes come from HttpClient2 failures, not servers.
 */
package quanodor;

public class HttpResponse2 {
    private String body;
    private int statusCode;

    public HttpResponse2(int statusCode, String body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }
}
