/*
 * Immutable set of eight filter settings (a name, two int bounds and five flags), fixed at
 * construction and compared by value. equals, hashCode and toString each use all eight fields, so
 * two instances with the same settings behave as the same map key.
 */
package quanodor;

import kotlin.jvm.internal.Intrinsics;

public final class FilterOptions {
  private final String name;
  private final int limit;
  private final boolean includeHidden;
  private final boolean sortAscending;
  private final boolean showThumbnails;
  private final boolean grouped;
  private final boolean enabled;
  private final int maxCount;

  public FilterOptions(String name, int limit, boolean includeHidden, boolean sortAscending, boolean showThumbnails, boolean grouped, boolean enabled, int maxCount) {
    // Throws through the Kotlin runtime check if name is null, so name is never null afterwards.
    Intrinsics.checkParameterIsNotNull(name, StringDecryptor.decrypt(""));
    this.name = name;
    this.limit = limit;
    this.includeHidden = includeHidden;
    this.sortAscending = sortAscending;
    this.showThumbnails = showThumbnails;
    this.grouped = grouped;
    this.enabled = enabled;
    this.maxCount = maxCount;
  }

  public final String getName() {
    return this.name;
  }

  public final int getLimit() {
    return this.limit;
  }

  public final boolean isIncludeHidden() {
    return this.includeHidden;
  }

  public final boolean isSortAscending() {
    return this.sortAscending;
  }

  public final boolean isShowThumbnails() {
    return this.showThumbnails;
  }

  public final boolean isGrouped() {
    return this.grouped;
  }

  public final boolean isEnabled() {
    return this.enabled;
  }

  public final int getMaxCount() {
    return this.maxCount;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof FilterOptions) {
        FilterOptions other = (FilterOptions) obj;
        // The name is compared with Intrinsics.areEqual, which uses equals and tolerates nulls;
        // the other seven fields are compared with ==.
        if (Intrinsics.areEqual(this.name, other.name) && (this.limit == other.limit) && this.includeHidden == other.includeHidden && this.sortAscending == other.sortAscending && this.showThumbnails == other.showThumbnails && this.grouped == other.grouped && this.enabled == other.enabled && (this.maxCount == other.maxCount)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String str = this.name;
    // Each step multiplies the running value by 31 and adds the next field, with a flag adding 1
    // for true and 0 for false. For name "a" (hash 97), limit 2 and includeHidden true, this stage
    // gives (97*31+2)*31+1 = 93280. The later steps keep multiplying and wrap on int overflow.
    int hashCode = ((((str != null ? str.hashCode() : 0) * 31) + this.limit) * 31) + (this.includeHidden ? 1 : 0);
    boolean z = this.sortAscending;
    int hashCode2 = ((hashCode * 31) + (z ? 1 : 0));
    boolean z2 = this.showThumbnails;
    int hashCode3 = ((hashCode2 * 31) + (z2 ? 1 : 0));
    boolean z3 = this.grouped;
    int hashCode4 = ((hashCode3 * 31) + (z3 ? 1 : 0));
    boolean z4 = this.enabled;
    return ((hashCode4 * 31) + (z4 ? 1 : 0)) * 31 + this.maxCount;
  }

  @Override
  public String toString() {
    // Joins each field's value between fixed text pieces returned by StringDecryptor.decrypt.
    return StringDecryptor.decrypt("") + this.name + StringDecryptor.decrypt("") + this.limit + StringDecryptor.decrypt("") + this.includeHidden + StringDecryptor.decrypt("") + this.sortAscending + StringDecryptor.decrypt("") + this.showThumbnails + StringDecryptor.decrypt("") + this.grouped + StringDecryptor.decrypt("") + this.enabled + StringDecryptor.decrypt("") + this.maxCount + StringDecryptor.decrypt("");
  }
}
