/*
 * An immutable pair of a name and an index. Two keys are equal only when the names match (null
 * equals null) and the indexes match. The hash is the name's hash, or 0 for a null name, times 31
 * plus the index, so a null name with index 2 hashes to 2.
 */
package defPackage;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class TabKey {
    private final String name;
    private final int index;

    public TabKey(String str, int i) {
        this.name = str;
        this.index = i;
    }

    public final String getName() {
        return this.name;
    }

    public final int getIndex() {
        return this.index;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabKey)) {
            return false;
        }
        TabKey tabKey = (TabKey) obj;
        return Intrinsics.areEqual((Object) this.name, (Object) tabKey.name) && this.index == tabKey.index;
    }

    @Override
    public int hashCode() {
        String str = this.name;
        return ((str != null ? str.hashCode() : 0) * 31) + this.index;
    }

    @Override
    public String toString() {
        return StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.index + StringDecryptor.decrypt("");
    }
}
