/*
 * An immutable pair of nullable strings with value equality. equals compares both fields
 * null-safely through Kotlin's Intrinsics.areEqual.
 */
package quanodor;

public final class StringPair {
    private final String first;
    private final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof StringPair) {
                StringPair stringPair = (StringPair) obj;
                return kotlin.jvm.internal.Intrinsics.areEqual((Object) this.first, (Object) stringPair.first) && kotlin.jvm.internal.Intrinsics.areEqual((Object) this.second, (Object) stringPair.second);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A null field contributes 0. Example: first "a" and second "b" give 97 * 31 + 98 = 3105,
        // and first null with second "b" gives 0 + 98 = 98.
        String str = this.first;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.second;
        if (str2 != null) {
            i = str2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // Joins both values with three StringDecryptor.decrypt strings around them. A null field
        // appears as the text "null".
        return StringDecryptor.decrypt("") + this.first + StringDecryptor.decrypt("") + this.second + StringDecryptor.decrypt("");
    }
}
