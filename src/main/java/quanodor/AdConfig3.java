/*
 * Exposes two public string constants, a configuration key and its default value.
 */
package quanodor;

public class AdConfig3 extends AppContextHolder5 {
  public static final String CONFIG_KEY = StringDecryptor.decrypt("");

  public static final String CONFIG_DEFAULT = StringDecryptor.decrypt("");
}
