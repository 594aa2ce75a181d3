/*
 * Empty interface with no methods, usable only as a type.
 */
package quanodor;

public interface Marker2 {
}
