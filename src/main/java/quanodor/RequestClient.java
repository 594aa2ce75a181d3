/*
 * Pairs a builder factory with execute, which sends what the created builder holds.
 */
package quanodor;

public interface RequestClient<T> {
    RequestBuilder2<T> createBuilder();

    void execute();
}
