/*
 * Plain holder pairing a placement result with two AdError4 values.
 */
package quanodor;

public class ResultHolder {

    public AdPlacement result;
    public AdError4 first, second;
}
