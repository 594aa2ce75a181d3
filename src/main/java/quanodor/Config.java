/*
 * Holds one compile-time switch, DEBUG, which is fixed to false.
 */
package quanodor;

public class Config {
    public static final Boolean DEBUG = false;
}
