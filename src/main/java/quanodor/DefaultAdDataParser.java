/*
 * Builds report fields from an AdSource2. The source's landing URL is copied into both placement
 * and adType, and one of two extra values is chosen depending on whether that URL is empty.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

public class DefaultAdDataParser extends AdInfoExtractor {


    @Override
    public AdReportFields extract(Bundle bundle, Object meta) {
        AdSource2 adMeta = (AdSource2) meta;
        return toAdData(adMeta);
    }

    private AdReportFields toAdData(AdSource2 meta) {
        AdReportFields report = new AdReportFields();
        // A null meta throws NullPointerException here.
        report.placement = meta.getLandingUrl();
        report.adType = report.placement;
        report.extra = StringDecryptor.decrypt("");
        if (!TextUtils.isEmpty(report.placement)) {
            report.extra = StringDecryptor.decrypt("");
        }
        return report;
    }
}
