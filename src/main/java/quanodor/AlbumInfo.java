/*
 * Mutable holder for one album: display title and subtitle, cover and folder paths, its media
 * items, a timestamp, a selection flag and an item count. Each field is only stored and returned,
 * and nothing is derived from another field.
 */
package quanodor;

import java.util.List;

public class AlbumInfo {

  private CharSequence title;
  private CharSequence subtitle;
  private String coverPath;
  private String folderPath;

  private List<MediaItem2> items;
  private long timestamp;
  private boolean selected = false;
  /**
   * Kept apart from items, so it is not recomputed when the list is set or changes and can differ
   * from items.size().
   */
  private int itemCount;

  public CharSequence getTitle() {
    return title;
  }

  public List<MediaItem2> getItems() {
    return items;
  }

  public void setTitle(CharSequence title) {
    this.title = title;
  }

  public void setItems(List<MediaItem2> items) {
    this.items = items;
  }

  public void setSubtitle(CharSequence subTitle) {
    this.subtitle = subTitle;
  }

  /**
   * The argument is stored as the album's timestamp.
   */
  public void setTimestamp(long id) {
    this.timestamp = id;
  }

  public long getTimestamp() {
    return timestamp;
  }

  public CharSequence getSubtitle() {
    return subtitle;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public String getFolderPath() {
    return folderPath;
  }

  public void setFolderPath(String folderPath) {
    this.folderPath = folderPath;
  }

  public int getItemCount() {
    return itemCount;
  }

  public void setItemCount(int itemCount) {
    this.itemCount = itemCount;
  }

  public String getCoverPath() {
    return coverPath;
  }

  public void setCoverPath(String coverPath) {
    this.coverPath = coverPath;
  }
}
