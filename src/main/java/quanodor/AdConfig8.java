/*
 * Empty AdConfig6 subtype used as the request type of AdLoader7 and its delegate.
 */
package quanodor;

public class AdConfig8 extends AdConfig6 {
}
