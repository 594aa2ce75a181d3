/*
 * Abstract item description exposing a name, a count and description text.
 */
package quanodor;

public abstract class ItemInfo {
    public abstract String getName();

    public abstract int getCount();

    public abstract String getDescription();
}
