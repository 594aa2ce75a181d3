/*
 * Holds one named event with a string value and serialises it into a StringBuilder. Fixed literal
 * pieces are appended before the key, between the key and the value, and after the value.
 */
package quanodor;

public class KeyValuePair
{
    private String value;
    private String key;

    public KeyValuePair(String key, String value)
    {
        this.key = key;
        this.value = value;
    }

    public String getKey()
    {
        return this.key;
    }

    public void appendTo(StringBuilder stringBuilder)
    {
        // A null key writes nothing at all. MessageQueue.enqueueEvent also refuses empty keys.
        if(this.key == null)
        {
            return;
        }
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(this.key);
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
        // The value is appended as is, so a null value becomes the text null.
        stringBuilder.append(this.value);

        stringBuilder.append(StringDecryptor.decrypt(""));
        stringBuilder.append(StringDecryptor.decrypt(""));
    }
}
