/*
 * Empty interface declaring no methods; implementing it adds no behavior.
 */
package quanodor;

public interface Marker {
}
