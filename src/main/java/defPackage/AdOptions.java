/*
 * Mutable holder for a text and a count, each set through its own setter.
 */
package defPackage;

public class AdOptions {

    private String text;
    private int count;

    public void setText(String text) {
        this.text = text;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
