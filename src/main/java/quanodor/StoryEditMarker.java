/*
 * Declares no methods, so implementing it adds only the type itself.
 */
package quanodor;

public interface StoryEditMarker {
}
