/*
 * Abstract supplier of a request body: subclasses give the bytes and the content type, and caching
 * stays off unless a subclass overrides it.
 */
package quanodor;

public abstract class Request2 {

    public abstract byte[] getBody();
    public abstract String getContentType();

    protected boolean isCacheable() {
        return false;
    }
}
