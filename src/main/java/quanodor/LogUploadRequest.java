/*
 * Builds the whole body of a log upload once, in the constructor. A JSON object of app and device
 * identifiers plus an array of the log entries is raw-deflated at best compression, passed through
 * EncodingOutputStream with mode, and kept in data. getContentLength and writeBody both use those
 * same bytes, so the length always matches what is sent. The path is config.h() with salt
 * appended, passed through NetUtils.formatUrl.
 */
package quanodor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import okhttp3.MediaType;
import okio.BufferedSink;

import org.alex.analytics.biz.core.domain.LogData;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新日志上传请求
 */
public class LogUploadRequest extends StreamingRequest {

    /**
     * Starts empty, so if building the payload throws, the body is zero bytes and getContentLength
     * returns 0.
     */
    private byte[] data = new byte[0];

    private String salt;
    private final byte  mode = 0x7f;
    private org.alex.analytics.e config;
    private String channel;
    private int versionCode;

    public LogUploadRequest(List<LogData> data, String salt, String channel, int versionCode, org.alex.analytics.e config) {
        try {
            this.salt = salt;
            this.config = config;
            this.versionCode = versionCode;
            this.channel = channel;
            // An IOException from buildPayload is caught, and data keeps its empty array.
            this.data = buildPayload(data);
        } catch (IOException e) {

        }
    }

    private byte[] buildPayload(List<LogData> data) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // The Deflater is created with nowrap true, so the output is raw deflate with no zlib
        // header or checksum; the compressed bytes go through EncodingOutputStream before they
        // reach raw.
        DeflaterOutputStream outputStream = new DeflaterOutputStream(new EncodingOutputStream(raw, mode),
                new Deflater(Deflater.BEST_COMPRESSION, true));

        JSONObject jsonObject = new JSONObject();
        try {
            //基础信息
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIds.getClientId());
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIds.getDeviceId());
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIdUtils.getAndroidId(DeviceIds.getContext()));
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIds.getContext().getPackageName());
            jsonObject.put(StringDecryptor.decrypt(""), channel);
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIds.getAppVersion());
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIdUtils.getDeviceId(DeviceIds.getContext()));
            // Sent one higher than the value given; a versionCode of 41 is written as 42.
            jsonObject.put(StringDecryptor.decrypt(""), versionCode + 1);
            jsonObject.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            jsonObject.put(StringDecryptor.decrypt(""), DeviceIds.getSessionId());

            //日志列表
            JSONArray jsonArray = new JSONArray();
            // Each LogData's getData value becomes one array element, in list order; an empty list
            // gives an empty array.
            for (int i = 0; i < data.size(); i++) {
                LogData logData = data.get(i);
                jsonArray.put(logData.getData());
            }
            jsonObject.put(StringDecryptor.decrypt(""), jsonArray);
        } catch (JSONException e) {

        }
        // If any put threw a JSONException, the object still holds the keys added before it.
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        byte[] d = jsonObject.toString().getBytes();
        outputStream.write(d);
        outputStream.flush();
        // finish writes the remaining compressed data and the end of the deflate stream; reading
        // raw before this would give a truncated payload.
        outputStream.finish();
        return raw.toByteArray();
    }

    @Override
    public long getContentLength() {
        return data.length;
    }

    @Override
    public MediaType getMediaType() {
        return MediaType.parse(StringDecryptor.decrypt(""));
    }

    @Override
    public void writeBody(BufferedSink bufferedSink) throws IOException {
        bufferedSink.write(data);
        bufferedSink.flush();
    }

    @Override
    public String getUrlPath() {
        // salt is joined directly onto config.h(), with no separator added.
        final String url = config.h() + salt;
        return NetUtils.formatUrl(DeviceIds.getContext(), url);
    }


    @Override
    public String getTag() {
        return StringDecryptor.decrypt("");
    }
}
