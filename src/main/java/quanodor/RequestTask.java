/*
 * Sends one prepared request body to a URL with parameters built from the app id, key and tag. On
 * any status other than 200 it queues a BatchUploadTask2 with the report items on the primary
 * executor to retry the upload.
 */
package quanodor;

import java.util.List;
import java.util.Map;

public class RequestTask implements Task2 {

    private byte[] bodyBytes;
    private String url;
    private String appId;
    private String apiKey;
    private String tag;
    private List<ReportItem> reportItems;

    public RequestTask(byte[] bodyBytes, String url, String appId, String apiKey, String tag, List<ReportItem> products) {
        // The body is cloned so later changes to the caller's array do not alter what is sent.
        this.bodyBytes = bodyBytes.clone();
        this.url = url;
        this.appId = appId;
        this.apiKey = apiKey;
        this.tag = tag;
        this.reportItems = products;
    }

    private Map<String, String> buildParams() {
        return ReportBuilder.collectParams(appId, apiKey, tag);
    }

    private HttpResponse2 sendRequest(Map<String, String> params) {
        return HttpClient2.sendRequest(url, bodyBytes, params);
    }

    private void scheduleRetry() {
        BatchUploadTask2 retryTask = new BatchUploadTask2(reportItems, appId, tag, apiKey);
        TaskExecutor.getPrimary().execute(retryTask);
    }

    @Override
    public void run() {
        Logger2.info(StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""));
        Map<String, String> headers = buildParams();
        HttpResponse2 response = sendRequest(headers);
        int statusCode = response.getStatusCode();

        // Only an exact 200 counts as success; for example, 204 or a redirect code also schedules
        // a retry.
        if (statusCode != 200) {
            scheduleRetry();
        } else {
            Logger2.debugFormat(StringDecryptor.decrypt(""),
                StringDecryptor.decrypt("")
                + tag, apiKey, appId, statusCode);
        }
    }
}
