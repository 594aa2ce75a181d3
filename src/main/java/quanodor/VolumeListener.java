/*
 * Receives volume ratios from 0 to 1 from VolumeObserver.
 */
package quanodor;

/**
 * 音量变化监听器
 */
public interface VolumeListener {

    void onVolumeChanged(float volume);

}
