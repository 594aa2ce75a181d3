/*
 * Builds a streaming device report whose body is a JSON object, wrapped in a FlatBuffers inlet
 * request and then in a PayloadPacket. The constructor only stores the inputs and joins the
 * configs. The URL path, tag and media type are read from DeviceInfo5 each time they are asked
 * for, with the path chosen by source. If building the JSON fails, writeBody swallows the
 * JSONException and writes nothing to the sink.
 */
package quanodor;

import android.content.Context;
import android.text.TextUtils;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.IOException;

import okhttp3.MediaType;
import okio.BufferedSink;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息上报请求
 */
public class ReportRequest extends StreamingRequest {
    private Context context;
    private String type;
    private String source;
    private String config;

    /**
     * The configs are joined into one string with a decrypted separator. Context, type and source
     * are kept until the path and body are built.
     */
    public ReportRequest(Context context, String type, String source, String... configs) {
        if (configs != null) {
            int len = configs.length;
        }
        this.context = context;
        this.type = type;
        this.source = source;
        this.config = VarargsUtils.varargs2StringWithSeparator(StringDecryptor.decrypt(""), configs);
    }

    @Override
    public String getUrlPath() {
        String urlPath;

        // source is matched against two decrypted constants in order, and the first match picks
        // the path. Any other source gives an empty path. source must be non-null here, or equals
        // throws NullPointerException.
        if (this.source.equals(StringDecryptor.decrypt(""))) {
            urlPath = DeviceInfo5.getAdvertisingId(this.context);
        } else if (this.source.equals(StringDecryptor.decrypt(""))) {
            urlPath = DeviceInfo5.getSecondaryId(this.context);
        } else {
            urlPath = "";
        }

        return urlPath;
    }

    @Override
    public String getTag() {
        return DeviceInfo5.getPlatformName();
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.parse(DeviceInfo5.getChannelName());
    }

    @Override
    public void writeBody(BufferedSink sink) throws IOException {
        try {
            // The JSON starts from DeviceInfo5's text for this context, so a later putOpt with the
            // same key replaces that field. putOpt skips null values.
            JSONObject rootObject = new JSONObject(DeviceInfo5.getJson(this.context));
            rootObject.putOpt(StringDecryptor.decrypt(""), this.config);
            rootObject.putOpt(StringDecryptor.decrypt(""), DeviceInfo5.getNetworkType(this.context));
            rootObject.putOpt(StringDecryptor.decrypt(""), DeviceInfo5.getTimestamp());
            rootObject.putOpt(StringDecryptor.decrypt(""), DeviceInfo5.getDurationMinutes());
            rootObject.putOpt(StringDecryptor.decrypt(""), type);

            String optOutStatus = DeviceInfo5.isOptedIn() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            rootObject.putOpt(StringDecryptor.decrypt(""), optOutStatus);

            // Channel and app key are added only when they are non-empty, so the key is absent
            // rather than blank.
            String channel = DeviceInfo5.getChannel();
            if (!TextUtils.isEmpty(channel)) {
                rootObject.putOpt(StringDecryptor.decrypt(""), channel);
            }
            String appKey = DeviceInfo5.getAppKey();
            if (!TextUtils.isEmpty(appKey)) {
                rootObject.putOpt(StringDecryptor.decrypt(""), appKey);
            }

            String trackingFlag = DeviceInfo5.isLimitedTracking() ? StringDecryptor.decrypt("") : StringDecryptor.decrypt("");
            rootObject.putOpt(StringDecryptor.decrypt(""), trackingFlag);
            rootObject.putOpt(StringDecryptor.decrypt(""), DeviceInfo5.getSdkKey());

            String jsonBody = rootObject.toString();

            // The finished JSON text becomes a single string field of the inlet request.
            // sizedByteArray returns only the bytes actually used.
            FlatBufferBuilder builder = new FlatBufferBuilder();
            int reqPos = InletFlatBuffers.createInletRequest(builder, builder.createString(jsonBody));
            builder.finish(reqPos);
            byte[] content = builder.sizedByteArray();

            // The packet is serialized with marker byte 0x50 before it is written.
            sink.write(new PayloadPacket(content).serialize((byte) 0x50));
        } catch (JSONException ignored) {
        }
    }
}
