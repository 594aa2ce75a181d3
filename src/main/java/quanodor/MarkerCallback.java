/*
 * Marker interface that adds nothing beyond what Session declares.
 */
package quanodor;

public interface MarkerCallback extends Session {
}
