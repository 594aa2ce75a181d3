/*
 * Empty marker type for operation objects; Session extends it.
 */
package quanodor;

public interface BaseOperation {
}
