// Stand-in for the ML kit's on-device segmentation: its model is not served, so every analysis fails (the app then
// tells the user that no person was found).
package com.huawei.hms.mlsdk.imgseg;

import com.huawei.hms.mlsdk.common.MLFrame;

import quanodor.AnalysisTask;

public class MLImageSegmentationAnalyzer {
    private final MLImageSegmentationSetting setting;

    public MLImageSegmentationAnalyzer(MLImageSegmentationSetting setting) {
        this.setting = setting;
    }

    public AnalysisTask<MLImageSegmentation> asyncAnalyseFrame(MLFrame frame) {
        AnalysisTask<MLImageSegmentation> task = new AnalysisTask<>();
        task.setException(new IllegalStateException("no on-device segmentation model"));
        return task;
    }

    public void stop() {
    }
}
