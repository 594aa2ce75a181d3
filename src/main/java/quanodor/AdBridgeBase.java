/*
 * Empty subclass of AppContextHolder5, whose init AdConfigHolder2.init calls.
 */
package quanodor;

public class AdBridgeBase extends AppContextHolder5 {}
