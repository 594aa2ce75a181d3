/*
 * One mutable process-wide switch that stays true until some code sets it false.
 */
package quanodor;

public class GlobalFlags {

    public static boolean enabled = true;
}
