/*
 * Builds the default keyword list by decrypting 42 strings through StringDecryptor, in a fixed
 * order, on every call.
 */
package defPackage;

import java.util.ArrayList;
import java.util.List;

import quanodor.StringDecryptor;

public final class DefaultKeywords
{
    /**
     * Nothing is cached: each call runs all 42 decryptions again and returns a new ArrayList, so a
     * caller may add, remove or reorder entries without touching the list another caller got.
     */
    public static List<String> getDefaultKeywords()
    {
        List<String> keywords = new ArrayList<>();
        // Entries keep insertion order, so the first decrypted string is index 0 and the last is
        // index 41; any code that reads by position depends on this order.
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        keywords.add(StringDecryptor.decrypt(""));
        // When this returns, the list holds exactly 42 entries.
        return keywords;
    }
}
