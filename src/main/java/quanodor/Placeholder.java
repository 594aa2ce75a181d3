/*
 * An empty class with no members or behaviour.
 */
package quanodor;

public class Placeholder {
}
