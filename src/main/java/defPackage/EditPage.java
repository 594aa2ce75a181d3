/*
 * Declares an editing page that holds crop items by position, tracks a selection, takes bounds,
 * mode, rotation and scale, and can refresh, commit, clear and release.
 */
package defPackage;

import android.graphics.RectF;

import java.util.List;

public interface EditPage {
    void clear();

    CropBox getItemAt(int position);

    List<CropHandle> getItems();

    String getName();

    List<CropHandle> getSelectedItems();

    void refresh();

    void release();

    void setBounds(RectF bounds);

    void setMode(int mode);

    void setRotation(float rotate);

    void setScale(float scale);

    int size();

    void commit();
}
