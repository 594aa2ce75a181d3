/*
 * Immutable value holding a type code, title, link and enabled flag. It has value-based equals, a
 * matching hashCode and a toString. ProxyItemViewHolder hands it to an ErrorView for display.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class ItemData {

    private final int type;
    private final String title;
    private final String link;
    private final boolean enabled;

    public final int getType() { return type; }
    public final String getTitle() { return title; }
    public final String getLink() { return link; }
    public final boolean isEnabled() { return enabled; }

    public ItemData(int type, String title, String link, boolean enabled) {
        this.type = type;
        this.title = title;
        this.link = link;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference returns true at once. Otherwise only another ItemData with the same
        // type and enabled flag, and null-safe equal title and link, matches. Two instances with
        // null titles can therefore be equal.
        if (this != o) {
            if (o instanceof ItemData) {
                ItemData it = (ItemData)o;
                if (type == it.type && Intrinsics.areEqual((Object) title, (Object) it.title)
                        && Intrinsics.areEqual((Object) link, (Object) it.link) && enabled == it.enabled) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        int typeHash = Integer.hashCode(type) * 31;
        int titleHash;
        if (title != null) {
            titleHash = title.hashCode();
        } else {
            titleHash = 0;
        }

        int linkHash = 0;
        if (link != null) {
            linkHash = link.hashCode();
        }

        int enabledHash = enabled ? 1 : 0;

        // Combines the fields with multiplier 31, counting null as 0, so equal objects hash alike.
        // Example: type 2, null title and link, enabled true gives ((62 + 0) * 31 + 0) * 31 + 1 =
        // 59583.
        return ((typeHash + titleHash) * 31 + linkHash) * 31 + enabledHash;
    }

    @Override
    public String toString() {
        // The field values are interleaved with decoded label strings, and a null title or link
        // prints as "null".
        return StringDecryptor.decrypt("") + type +
                StringDecryptor.decrypt("") + title + StringDecryptor.decrypt("") + link +
                StringDecryptor.decrypt("") + enabled + StringDecryptor.decrypt("");
    }
}
