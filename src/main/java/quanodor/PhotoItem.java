/*
 * Mutable record for a photo or album entry (id, name, count, date, path and flags), with
 * media-store style setters that write into the same fields.
 */
package quanodor;

import java.util.Date;

public class PhotoItem implements Cloneable {
  private long id;
  private String name;
  private int count;
  private Date date;
  private String path;
  private int flags;

  @Override
  protected Object clone() throws CloneNotSupportedException {
    // Object.clone copies field by field, so the copy shares the same Date and String objects as
    // the original.
    return copy();
  }

  /**
   * Protected, so subclasses can override it to return a copy of their own type.
   */
  protected PhotoItem copy() {
    PhotoItem obj = null;
    try {
      obj = (PhotoItem) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return obj;
  }

  public int getCount() {
    return count;
  }

  public void setCount(int cnt) {
    count = cnt;
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setDate(Date dt) {
    date = dt;
  }

  public String getPath() {
    return path;
  }

  public void setPath(String path) {
    this.path = path;
  }

  public int getFlags() {
    return flags;
  }

  public void setFlags(int flags) {
    this.flags = flags;
  }

  /** Media store names: the album's bucket is its id, its cover is its path, its type its flags. */
  public void setBucketId(long bucketId) {
    setId(bucketId);
  }

  public void setCoverPath(String coverPath) {
    setPath(coverPath);
  }

  public void setType(int type) {
    setFlags(type);
  }
}
