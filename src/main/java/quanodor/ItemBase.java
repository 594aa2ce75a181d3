/*
 * Abstract base holding a package-visible count for subclasses.
 */
package quanodor;

public abstract class ItemBase {
    int count;
}
