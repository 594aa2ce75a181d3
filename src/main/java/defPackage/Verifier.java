/*
 * Contract for checking a token against a hash for a given AdDisplayMode.
 */
package defPackage;

public interface Verifier
{
    boolean verify(String token, String hash, AdDisplayMode type);
}
