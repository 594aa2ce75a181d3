/*
 * Mutable holder of an int code plus two typed values; toString joins all three with separator
 * text between them.
 */
package quanodor;

/**
 * 一个三元组合
 */
public class StateTriple<T, V> {
    public int code;
    public T key;
    public V value;

    public StateTriple(int code, T t, V v) {
        this.code = code;
        this.key = t;
        this.value = v;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + code + StringDecryptor.decrypt("") + key + StringDecryptor.decrypt("") + value + "";
    }
}
