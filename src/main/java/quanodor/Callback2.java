package quanodor;

public interface Callback2<T> {
    boolean handle(T t);
}
