/*
 * Declares a pair of conversions, encode from T to T and decode from E to E, either of which may
 * throw.
 */
package quanodor;

public interface Converter<E, T> {
    public T encode(T t) throws Exception;
    public E decode(E e) throws Exception;
}
