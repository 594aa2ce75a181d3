/*
 * Returns true for every package and extra info, ignoring both arguments.
 */
package quanodor;

public class ConditionChecker {
    public static boolean isAllowed(String packageName, String extraInfo) { return true; }
}
