/*
 * Callback that receives each new volume value.
 */
package quanodor;

public interface VolumeListener2 {

    void onVolumeChanged(float volumePct);

}
