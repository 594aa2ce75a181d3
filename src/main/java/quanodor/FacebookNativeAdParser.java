/*
 * Turns a Facebook Audience Network NativeAd into an AdReportFields record. extract casts the view
 * argument to NativeAd and passes it to parseNativeAd. parseNativeAd copies the headline and
 * advertiser name through the public API. Through reflectChain it also reads an internal string
 * from the ad's field container, and which of two prefixes that string starts with decides extra
 * and whether extractSecondSegment or extractFirstSegment cuts a segment out of it. Any failure in
 * the reflective part is swallowed, so a report is still built from the default extra and an empty
 * placement.
 */
package quanodor;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.ads.NativeAd;

import java.util.HashSet;

public class FacebookNativeAdParser extends AdInfoExtractor {

    @Override
    public AdReportFields extract(Bundle ad, Object view) {
        // The Bundle is ignored. The view must be a NativeAd, otherwise this cast throws
        // ClassCastException to the caller, outside parseNativeAd's catch.
        return parseNativeAd((NativeAd) view);
    }

    private AdReportFields parseNativeAd(NativeAd nativeAd) {
        // A null ad yields null, not an empty report.
        if (nativeAd == null) {
            return null;
        }

        // extra and placement keep these starting values when reflection throws or the read string
        // is empty.
        String extra = StringDecryptor.decrypt("");
        String placement = "";

        try {
            // Reads the SDK's internal fields through reflection
            Object nativeAdFieldsContainer = reflectChain(nativeAd, new String[] {
                    StringDecryptor.decrypt("")
            });

            Object adData = reflectChain(nativeAdFieldsContainer,
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""),
                    StringDecryptor.decrypt(""));

            // If adData is not a String, the ClassCastException is caught by the Throwable handler
            // below and the defaults stay.
            String placementId = (String) adData;
            if (!TextUtils.isEmpty(placementId)) {
                String segment;
                if (placementId.startsWith(StringDecryptor.decrypt(""))) {
                    extra = StringDecryptor.decrypt("");
                    segment = extractSecondSegment(placementId);

                    placement = (String) reflectChain(nativeAdFieldsContainer, new String[] {
                            StringDecryptor.decrypt("")
                    });
                } else if (placementId.startsWith(StringDecryptor.decrypt(""))) {
                    extra = StringDecryptor.decrypt("");
                    segment = extractFirstSegment(placementId);

                    Object categories = reflectChain(nativeAdFieldsContainer, new String[] {
                            StringDecryptor.decrypt("")
                    });
                    if (categories != null && categories instanceof HashSet<?>) {
                        placement = categories.toString();
                    }
                } else {
                    segment = "";
                }

                // placement ends up as the extracted segment, or as the whole placementId when the
                // segment is empty, which includes the case where neither prefix matched.
                placement = TextUtils.isEmpty(segment) ? placementId : segment;
            }
        } catch (Throwable throwable) {}

        // adId receives the headline and adType the advertiser name.
        AdReportFields report = new AdReportFields();
        report.adId = nativeAd.getAdHeadline();
        report.adType = nativeAd.getAdvertiserName();
        report.placement = placement;
        report.extra = extra;

        return report;
    }

    /**
     * Splits by a first separator S1, takes the second piece, splits that by S2 and keeps its
     * first piece. For example, pS1qS2r yields q, and an input without S1 yields an empty string.
     * Both separators are passed to String.split, so they are read as regular expressions.
     */
    private String extractSecondSegment(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        String targetSegment = "";

        try {
            String[] segments = value.split(StringDecryptor.decrypt(""));
            if (segments != null && segments.length > 1) {
                String segment = segments[1];

                if (!TextUtils.isEmpty(segment)) {
                    String[] parts = segment.split(StringDecryptor.decrypt(""));
                    if (parts != null && parts.length > 0) {
                        targetSegment = parts[0];
                    }
                }
            }
        } catch (Exception e) {}

        return targetSegment;
    }

    /**
     * Mirror of extractSecondSegment. It takes the first piece by S1, then the second piece of
     * that by S2. For example, pS2qS1r yields q, and a first piece without S2 yields an empty
     * string.
     */
    private String extractFirstSegment(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        String targetSegment = "";

        try {
            String[] segments = value.split(StringDecryptor.decrypt(""));
            if (segments != null && segments.length > 0) {
                String segment = segments[0];

                if (!TextUtils.isEmpty(segment)) {
                    String[] parts = segment.split(StringDecryptor.decrypt(""));
                    if (parts != null && parts.length > 1) {
                        targetSegment = parts[1];
                    }
                }
            }
        } catch (Exception e) {}

        return targetSegment;
    }
}
