/*
 * Empty type that checkConfig requires to be set before build succeeds.
 */
package quanodor;

public interface AdListener2 {
}
