package quanodor;

/**
 * 计算当前音量大小
 */
public class VolumeCalculator {

    /**
     * 比例
     * @param currentVolume     当前音量
     * @param maxVolume         最大音量
     * @return                  音量占比
     */
    public float getVolumeRatio(int currentVolume, int maxVolume) {

        final float volumeRatio;

        if (maxVolume > 0 && currentVolume > 0) {
            volumeRatio = (float) currentVolume / (float) maxVolume;
        } else {
            volumeRatio = 0.0f;
        }

        return volumeRatio > 1.0f ? 1.0f : volumeRatio;
    }
}
