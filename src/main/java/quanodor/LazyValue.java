/*
 * Creates the value on the first get() under the instance lock and returns it afterwards; if
 * create() returns null, the next get() calls it again.
 */
package quanodor;

public abstract class LazyValue<T> {
	private T value;

	protected abstract T create();

	public final T get() {
		synchronized (this) {
			if (value == null) {
				value = create();
			}
			return value;
		}
	}


}
