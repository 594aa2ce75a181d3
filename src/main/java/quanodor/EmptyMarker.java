/*
 * An empty public class with no fields, methods or behavior.
 */
package quanodor;

public class EmptyMarker {
}
