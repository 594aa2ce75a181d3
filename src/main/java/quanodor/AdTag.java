/*
 * Marker interface with no methods; implementing it lets an object serve as an AdConfig4 tag.
 */
package quanodor;

public interface AdTag {

}
