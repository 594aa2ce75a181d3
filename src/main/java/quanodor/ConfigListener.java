/*
 * Empty marker interface that SdkConfig.Builder accepts as its listener.
 */
package quanodor;

public interface ConfigListener {

}
