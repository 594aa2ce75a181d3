/*
 * Wraps one int so that it compares by value: instances with equal values are equal, and the hash
 * code is the value itself, so new PageId(3).hashCode() is 3.
 */
package quanodor;

public final class PageId {
  private final int value;

  public PageId(int value) {
    this.value = value;
  }

  public final int getValue() {
    return value;
  }

  @Override
  public boolean equals(Object obj) {
    if (this != obj) {
      if (obj instanceof PageId) {
        PageId other = (PageId) obj;
        if ((this.value == other.value)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    return this.value;
  }

  @Override
  public String toString() {
    return StringDecryptor.decrypt("") + this.value + StringDecryptor.decrypt("");
  }
}
