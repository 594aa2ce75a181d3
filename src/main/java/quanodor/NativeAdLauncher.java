/*
 * Builds a defPackage.ResultBean from a content view's ad source and opens its landing page. It
 * fires the view's impression trackers to obtain the source. It then copies the source's text
 * fields, tracker lists and two numeric values into the request. Finally it passes the request to
 * ClickJumper.launchActivity and returns it.
 */
package quanodor;

import android.content.Context;

import java.util.List;

/**
 * 根据广告内容生成请求对象并跳转
 */
public class NativeAdLauncher {
    /**
     * Build a new ad request
     */
    public static defPackage.ResultBean buildAdRequest(Context context, AdLoader4.AdContentView contentView) {
        AdSource2 source = contentView.fireImpressionTrackers();
        defPackage.ResultBean request = new defPackage.ResultBean();
        String videoUrl = source.getLandingUrl();
        String link = source.getVideoUrl();
        String actionType = source.getCtaText();
        String icon = source.getCoverUrl();
        String description = source.getDescription();
        String adType = source.getAdType();
        source.getSourceName();
        String clickUrl = source.getSimpleName();
        List<String> impressionUrls = source.getImpressionUrls();
        List<String> clickUrls = source.getClickUrls();

        // Both arrays are sized from the impression list; toArray returns a new, larger array if
        // the click list is longer.
        String[] impressionTrackers = new String[impressionUrls.size()];
        String[] clickTrackers = new String[impressionUrls.size()];
        if (impressionUrls != null && impressionUrls.size() > 0) {
            impressionTrackers = impressionUrls.toArray(impressionTrackers);
            clickTrackers = clickUrls.toArray(clickTrackers);
        }

        // A value that is not numeric leaves index at 0; for example "3" gives 3 and "abc" gives
        // 0.
        Integer index = 0;
        try {
            index = Integer.valueOf(link);
        } catch (NumberFormatException e) {
        }

        request.setIndex(contentView.position);
        request.setUrl(contentView.getAdKey());
        request.setDescription(videoUrl);
        request.setAuthor(actionType);
        request.setName(icon);
        request.setSummary(description);
        request.setIndex(index.intValue());
        // The duration is fixed at 45000 ms, which is 45 seconds.
        request.setDuration(45000L);
        request.setImages(clickTrackers);
        int type = 0;
        // parseInt also throws NumberFormatException for null, so a missing type becomes 0.
        try {
            type = Integer.parseInt(adType);
        } catch (NumberFormatException e) {
        }
        request.setType(type);
        request.setTags(impressionTrackers);
        request.setCover(clickUrl);

        //跳转落地页
        defPackage.ClickJumper.launchActivity(context, request);

        return request;
    }
}
