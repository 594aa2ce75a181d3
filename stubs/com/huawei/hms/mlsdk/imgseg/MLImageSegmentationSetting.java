// Stand-in for the ML kit's segmentation settings: the analyzer asked for (0 body, 1 image) changes nothing, as there is
// no model.
package com.huawei.hms.mlsdk.imgseg;

public class MLImageSegmentationSetting {
    MLImageSegmentationSetting() {
    }

    public static class Factory {
        public Factory setAnalyzerType(int type) {
            return this;
        }

        public MLImageSegmentationSetting create() {
            return new MLImageSegmentationSetting();
        }
    }
}
