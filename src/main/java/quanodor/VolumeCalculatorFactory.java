/*
 * Returns a new VolumeCalculator on every call; the calculator keeps no state.
 */
package quanodor;

/**
 * 音量计算工厂类
 */
public class VolumeCalculatorFactory {

    public VolumeCalculator createVolumeCalculator() {
        return new VolumeCalculator();
    }

}
