/*
 * Declares an adjustment listener: an indexed float change with a width, a selected position, and
 * MediaItem parameters.
 */
package quanodor;

import defPackage.MediaItem;

public interface AdjustCallback extends BaseOperation  {

    void onAdjust(int index, float value, int width);

    void onSelected(int position);

    void onParams(MediaItem item);
}
