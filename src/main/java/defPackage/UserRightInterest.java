/*
 * Holds one rights record: identity strings, a VIP flag, counters and an optional list of
 * Dimensions. UserRightInterestParser builds it from JSON, AccountManager2 reads its name and
 * isVip, and getMinValidDays derives a value from the list. equals, hashCode and toString cover
 * every field except tag, so two records differing only in tag are equal.
 */
package defPackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import quanodor.StringDecryptor;

public final class UserRightInterest {
    private String name;
    private String key;
    private String description;
    private boolean vip;
    private int validDays;
    private int maxCount;
    private int remainCount;
    private Integer level;
    private String label;
    private boolean autoRenew;
    private int discount;
    private int bonus;
    private int priority;
    private List<Dimensions> rights;
    private Object tag;

    /**
     * name and key must be non-null, or the Kotlin checks throw; every other field is stored as
     * given.
     */
    public UserRightInterest(String name, String key, String description, boolean vip, int validDays, int maxCount, int remainCount, Integer level, String label, boolean autoRenew, int discount, int bonus, int priority, List<Dimensions> rights) {
        Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
        Intrinsics.checkParameterIsNotNull(key, StringDecryptor.decrypt(""));
        this.name = name;
        this.key = key;
        this.description = description;
        this.vip = vip;
        this.validDays = validDays;
        this.maxCount = maxCount;
        this.remainCount = remainCount;
        this.level = level;
        this.label = label;
        this.autoRenew = autoRenew;
        this.discount = discount;
        this.bonus = bonus;
        this.priority = priority;
        this.rights = rights;
        // Starts as a boxed Integer 0, not null, and setTag rejects null, so getTag never returns
        // null.
        this.tag = 0;
    }

    public final String getName() {
        return this.name;
    }

    public final String getKey() {
        return this.key;
    }

    public UserRightInterest(String str, String str2, String str3, boolean z, int i, int i2, int i3, Integer num, String str4, boolean z2, int i4, int i5, int i6, List list, int i7, Object defaultConstructorMarker) {
        // A set bit in i7 replaces that argument with its default: 4 description, 8 vip, 16
        // validDays, 32 maxCount, 64 remainCount, 128 level, 256 label, 512 autoRenew, 1024
        // discount, 2048 bonus, 4096 priority, 8192 rights; name and key have no bit. Defaults are
        // null, false or 0 except validDays, which becomes 2. For example i7 = 8208 (16 + 8192)
        // gives validDays 2 and rights null with all other arguments as passed;
        // defaultConstructorMarker is ignored.
        this(str, str2, (i7 & 4) != 0 ? null : str3, (i7 & 8) != 0 ? false : z, (i7 & 16) != 0 ? 2 : i, (i7 & 32) != 0 ? 0 : i2, (i7 & 64) != 0 ? 0 : i3, (i7 & 128) != 0 ? null : num, (i7 & 256) != 0 ? null : str4, (i7 & 512) != 0 ? false : z2, (i7 & 1024) != 0 ? 0 : i4, (i7 & 2048) != 0 ? 0 : i5, (i7 & 4096) != 0 ? 0 : i6, (i7 & 8192) != 0 ? null : list);
    }

    public final String getDescription() {
        return this.description;
    }

    public final boolean isVip() {
        return this.vip;
    }

    public final void setValidDays(int i) {
        this.validDays = i;
    }

    public final int getValidDays() {
        return this.validDays;
    }

    public final void setMaxCount(int i) {
        this.maxCount = i;
    }

    public final int getMaxCount() {
        return this.maxCount;
    }

    public final void setRemainCount(int i) {
        this.remainCount = i;
    }

    public final int getRemainCount() {
        return this.remainCount;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setAutoRenew(boolean z) {
        this.autoRenew = z;
    }

    public final Object getTag() {
        return this.tag;
    }

    public final void setTag(Object obj) {
        Intrinsics.checkParameterIsNotNull(obj, StringDecryptor.decrypt(""));
        this.tag = obj;
    }

    // Lowest getHeight() among the rights whose getWidth() is 2, or 0 if there is none.
    public final int getMinValidDays() {
        List<Dimensions> rights = this.rights;
        int i = 0;
        if (rights != null) {
            // Copies the rights with width 2 into a new list, then scans it once for the lowest
            // height; rights (2,30), (1,5), (2,7) as width,height give 7, because (1,5) is
            // filtered out despite being lower.
            Collection<Dimensions> collection = new ArrayList<>();
            for (Dimensions next : rights) {
                if (next.getWidth() == 2) {
                    collection.add(next);
                }
            }
            Iterator<Dimensions> it = collection.iterator();
            Dimensions next2;
            // An empty filtered list leaves next2 null and the result 0; a null rights list skips
            // all of this with the same result.
            if (!it.hasNext()) {
                next2 = null;
            } else {
                next2 = it.next();
                if (it.hasNext()) {
                    int height = next2.getHeight();
                    do {
                        Dimensions next3 = it.next();
                        int height2 = next3.getHeight();
                        // Strict comparison, so on equal heights the earlier entry is kept; only
                        // its height is returned anyway.
                        if (height > height2) {
                            next2 = next3;
                            height = height2;
                        }
                    } while (it.hasNext());
                }
            }
            if (next2 != null) {
                i = next2.getHeight();
            }
        }
        return i;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserRightInterest)) {
            return false;
        }
        UserRightInterest userRightInterest = (UserRightInterest) obj;
        // Fields are compared null-safely through Intrinsics.areEqual; rights lists compare
        // element by element through List.equals.
        if (!Intrinsics.areEqual((Object) this.name, (Object) userRightInterest.name) || !Intrinsics.areEqual((Object) this.key, (Object) userRightInterest.key) || !Intrinsics.areEqual((Object) this.description, (Object) userRightInterest.description) || this.vip != userRightInterest.vip || this.validDays != userRightInterest.validDays || this.maxCount != userRightInterest.maxCount || this.remainCount != userRightInterest.remainCount || !Intrinsics.areEqual(this.level, userRightInterest.level) || !Intrinsics.areEqual((Object) this.label, (Object) userRightInterest.label) || this.autoRenew != userRightInterest.autoRenew || this.discount != userRightInterest.discount || this.bonus != userRightInterest.bonus || this.priority != userRightInterest.priority || !Intrinsics.areEqual(this.rights, userRightInterest.rights)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int i = 0;
        // Folds the same fields equals compares with a multiplier of 31; null fields add 0,
        // booleans 1 or 0, Integer.hashCode is the int itself, and overflow simply wraps.
        int hashCode2 = (this.name != null ? this.name.hashCode() : 0) * 31;
        hashCode2 = (hashCode2 + (this.key != null ? this.key.hashCode() : 0)) * 31;
        hashCode2 = (hashCode2 + (this.description != null ? this.description.hashCode() : 0)) * 31;
        hashCode2 = (hashCode2 + (this.vip ? 1 : 0)) * 31;
        hashCode2 = (hashCode2 + Integer.hashCode(this.validDays)) * 31;
        hashCode2 = (hashCode2 + Integer.hashCode(this.maxCount)) * 31;
        int hashCode3 = ((hashCode2 + Integer.hashCode(this.remainCount)) * 31) + (this.level != null ? this.level.hashCode() : 0);
        int hashCode4 = (hashCode3 * 31) + (this.label != null ? this.label.hashCode() : 0);
        int i2 = ((hashCode4 * 31) + (this.autoRenew ? 1 : 0)) * 31;
        i2 = (i2 + Integer.hashCode(this.discount)) * 31;
        i2 = (i2 + Integer.hashCode(this.bonus)) * 31;
        i2 = (i2 + Integer.hashCode(this.priority)) * 31;
        if (this.rights != null) {
            i = this.rights.hashCode();
        }
        return i2 + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Each field is preceded by a label from StringDecryptor; null fields print as "null".
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.name);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.key);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.description);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.vip);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.validDays);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.maxCount);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.remainCount);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.level);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.label);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.autoRenew);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.discount);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.bonus);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.priority);
        sb.append(StringDecryptor.decrypt(""));
        sb.append(this.rights);
        sb.append(StringDecryptor.decrypt(""));
        return sb.toString();
    }
}
