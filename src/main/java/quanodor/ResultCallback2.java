/*
 * Single-method callback that hands one result of type T to its receiver.
 */
package quanodor;

public interface ResultCallback2<T> {
    void onResult(T t);
}
