/*
 * Immutable composite key of two int ids, a required name and an optional extra string. equals and
 * hashCode both cover all four fields, so keys built from equal values act as one entry in a map
 * or set.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class MaterialKey {
  private final int groupId;

  private final int itemId;

  private final String name;

  private final String extra;

  public final int getGroupId() {
    return this.groupId;
  }

  public final int getItemId() {
    return this.itemId;
  }

  public final String getName() {
    return this.name;
  }

  public final String getExtra() {
    return this.extra;
  }

  public MaterialKey(int groupId, int itemId, String name, String extra) {
    // Only name is null-checked; extra may be null, is compared with areEqual and hashes as 0.
    Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
    this.groupId = groupId;
    this.itemId = itemId;
    this.name = name;
    this.extra = extra;
  }

  @Override
  public boolean equals(Object other) {
    if (this != other) {
      if (other instanceof MaterialKey) {
        MaterialKey key = (MaterialKey) other;
        if (this.groupId == key.groupId && this.itemId == key.itemId && Intrinsics.areEqual(this.name, key.name) && Intrinsics.areEqual(this.extra, key.extra)) {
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
    // Follows the chain ((groupId*31 + itemId)*31 + nameHash)*31 + extraHash; for groupId 1,
    // itemId 2, name "a" (hash 97) and null extra: (31 + 2)*31 = 1023, plus 97 is 1120, times 31
    // is 34720, plus 0 gives 34720.
    int result = Integer.hashCode(this.groupId);
    result = (result * 31 + Integer.hashCode(this.itemId)) * 31;
    String value = this.name;
    int extraHash = 0;
    int nameHash;
    if (value != null) {
      nameHash = value.hashCode();
    } else {
      nameHash = 0;
    }

    nameHash += result;
    nameHash *= 31;
    value = this.extra;
    if (value != null) {
      extraHash = value.hashCode();
    }

    return nameHash + extraHash;
  }

  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.groupId);
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.itemId);
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.name);
    stringBuilder.append(StringDecryptor.decrypt(""));
    stringBuilder.append(this.extra);
    stringBuilder.append(StringDecryptor.decrypt(""));
    return stringBuilder.toString();
  }
}
