/*
 * Declares no methods, so implementing it adds a type but no behaviour.
 */
package quanodor;

public interface MarkerInterface {
}
