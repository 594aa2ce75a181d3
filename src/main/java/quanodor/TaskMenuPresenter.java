package quanodor;

import defPackage.DownloadItem;

/**
 * The layer panel's (TaskMenuFragment) operation: mask pictures for the handled layer, with the switch between the
 * two mask modes (getMode -1 hides the switch).
 */
public interface TaskMenuPresenter extends Session {

    /** called when the panel's views are bound */
    void prepare();

    /** the editor tells the panel when the mode switch is to be shown */
    void setOnMenuVisibleListener(BooleanListener listener);

    /** the "pick from gallery" tile of the mask list was tapped */
    void onMaskGalleryClick();

    /** -1: no mode switch; 0 / 1: the mode the switch shows */
    int getMode();

    void setMode(int mode);

    /** id of the mask picture in use, null for none */
    String getSpiralSelectId();

    /** applies a mask picture; the runnable (may be null) runs once it is applied */
    void selectSpiral(DownloadItem item, Runnable onApplied);
}
