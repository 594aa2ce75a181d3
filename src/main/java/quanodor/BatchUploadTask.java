/*
 * Turns a batch of report items for one app id and scene into an upload job. The only public entry
 * is execute. It resolves an endpoint from configuration and may first save the items' signed JSON
 * to preferences under a key joined from app id, scene and batch id. It then builds a ReportBatch.
 * A batch that cannot be built goes to BatchUploadTask2 on the primary executor. Otherwise its
 * JSON is compressed and sent, with the endpoint, to a RequestTask on the secondary executor. The
 * constructor sets the fields, which are only read afterward.
 */
package quanodor;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatchUploadTask {
    private String appId;
    private String batchId;
    private String channel;
    private List<ReportItem> events;
    private String scene;

    public BatchUploadTask(String appId, String scene, String channel, List<ReportItem> events, String batchId) {
        this.appId = appId;
        this.scene = scene;
        this.channel = channel;
        this.events = events;
        this.batchId = batchId;
    }

    /**
     * Items whose signed JSON throws are logged and left out, so the array can be shorter than
     * events, or even empty.
     */
    private JSONArray buildEventArray() {
        JSONArray jSONArray = new JSONArray();
        for (ReportItem item : this.events) {
            try {
                JSONObject json = item.toSignedJson();
                jSONArray.put(json);
            } catch (JSONException unused) {
                Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            }
        }
        return jSONArray;
    }

    /**
     * Returns an empty array when toJson gives null and also when serializing or charset encoding
     * fails. Execute treats length zero as a failed encode and sends nothing.
     */
    private byte[] encodeRequest(ReportBatch batch) {
        try {
            JSONObject json = batch.toJson();
            if (json == null) {
                Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                return new byte[0];
            }
            return IoUtils2.deflate(json.toString().getBytes(StringDecryptor.decrypt("")));
        } catch (JSONException e) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } catch (UnsupportedEncodingException unused) {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
        return new byte[0];
    }

    /**
     * Yields the empty string in two cases: configuration holds no value for this app id and
     * scene, or the scene matches none of the three templates. Otherwise the configured value
     * replaces the placeholder in the scene's template.
     */
    private String resolveHeader(String appId, String scene) {
        String headerByKey = ConfigLookup.getTertiaryString(appId, scene);
        if (TextUtils.isEmpty(headerByKey)) {
            Logger2.debugFormat(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), appId, scene);
            return "";
        }
        String template;
        if (StringDecryptor.decrypt("").equals(scene)) {
            template = "";
        } else if (StringDecryptor.decrypt("").equals(scene)) {
            template = "";
        } else if (StringDecryptor.decrypt("").equals(scene)) {
            template = "";
        } else {
            return "";
        }
        // Fill the configured value into the scene's URL template
        return StringDecryptor.decrypt(template).replace(StringDecryptor.decrypt(""), headerByKey);
    }

    /**
     * Skips saving when the guarded file is over 5242880 bytes (5 × 1024 × 1024, 5 MB). Otherwise
     * it overwrites whatever is stored under the joined key with the current event array.
     */
    private void upload() {
        if (Guards.isFileOversized(AppHelper.getContext(), StringDecryptor.decrypt(""), 5242880)) {
            Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            return;
        }
        JSONArray eventArray = buildEventArray();
        String key = StringHelper.joinWithSeparator(this.appId, this.scene, this.batchId);
        Logger2.info(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + key);
        PrefsUtil.putString(AppHelper.getContext(), StringDecryptor.decrypt(""), key, eventArray.toString());
    }

    private ReportBatch buildBatch() {
        return ReportBuilder.createRecord(this.events, this.appId, this.scene, this.batchId, this.channel);
    }

    public void execute() {
        String resolveHeader = resolveHeader(this.appId, this.scene);
        // An empty endpoint is still accepted for one particular scene, so RequestTask can receive
        // "" as its header.
        if (!TextUtils.isEmpty(resolveHeader) || StringDecryptor.decrypt("").equals(this.scene)) {
            // The local save is skipped only for two particular app ids; batch building below runs
            // in either case.
            if (!StringDecryptor.decrypt("").equals(this.appId) && !StringDecryptor.decrypt("").equals(this.appId)) {
                upload();
            }
            ReportBatch batch = buildBatch();
            // A null batch comes from ReportBuilder.createRecord; the items are then handed,
            // unencoded, to BatchUploadTask2.
            if (batch == null) {
                TaskExecutor.getPrimary().execute(new BatchUploadTask2(this.events, this.appId, this.batchId, this.scene));
                return;
            }
            byte[] encodeRequest = encodeRequest(batch);
            if (encodeRequest.length != 0) {
                TaskExecutor.getSecondary().execute(new RequestTask(encodeRequest, resolveHeader, this.appId, this.scene, this.batchId, this.events));
                return;
            }
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        } else {
            Logger2.warn(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        }
    }
}
