/*
 * Lets an object report whether it is valid and supply a tag string.
 */
package quanodor;

public interface Validatable {
    boolean isValid();

    String getTag();
}
