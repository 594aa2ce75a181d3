/*
 * Abstract JSON-serializable holder of one string value, which starts as an empty string rather
 * than null.
 */
package quanodor;

public abstract class BaseValueItem implements JsonSerializable {
    protected String value = "";

    public BaseValueItem() {
    }

    public void setValue(String value) {
        this.value = value;
    }
}
