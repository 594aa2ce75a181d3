/*
 * Wraps an Android DrmManagerClient convert session for one MIME type. The constructor is private,
 * so openSession is the only way to get an instance. openSession returns null instead of an object
 * whenever the context or type is missing, or the client or session cannot be opened. convertData
 * then feeds byte chunks into the stored session id, and the client and session id stay paired for
 * the instance's lifetime.
 */
package defPackage;

import android.content.Context;
import android.drm.DrmConvertedStatus;
import android.drm.DrmManagerClient;

import quanodor.StringDecryptor;

public class DrmConverter {

    private DrmManagerClient drmClient;
    private int sessionId;

    private DrmConverter(DrmManagerClient client, int sessionId) {
        this.drmClient = client;
        this.sessionId = sessionId;
    }

    public static DrmConverter openSession(Context context, String mimeType) {
        // -1 means no session; only a non-negative id from openConvertSession lets a converter be
        // built.
        int drmSessionId = -1;
        DrmManagerClient drmManagerClient = null;
        // A null context or a null or empty MIME type skips client creation, so the method returns
        // null.
        if(context != null && mimeType != null && !mimeType.equals("")) {
            try {
                drmManagerClient = new DrmManagerClient(context);

                try {
                    drmSessionId = drmManagerClient.openConvertSession(mimeType);
                } catch (IllegalArgumentException | IllegalStateException e) {
                    // session id stays negative, so no converter is returned
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                // client could not be created
            }
        }

        if(drmManagerClient != null && drmSessionId >= 0) {
            return new DrmConverter(drmManagerClient, drmSessionId);
        } else {
            return null;
        }
    }

    /**
     * size is the count of leading bytes of inputData to convert. When it differs from the array
     * length, those bytes are copied into an array of exactly size; for example, a 4096-byte
     * buffer with size 1000 sends a 1000-byte copy.
     */
    public byte[] convertData(byte[] inputData, int size) {
        byte[] result = null;
        if(inputData == null) {
            // A null input throws instead of returning null, unlike the conversion failures below.
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        } else {
            try {
                DrmConvertedStatus convertedStatus;
                if(size != inputData.length) {
                    byte[] convertedData = new byte[size];
                    System.arraycopy(inputData, 0, convertedData, 0, size);
                    convertedStatus = this.drmClient.convertData(this.sessionId, convertedData);
                } else {
                    convertedStatus = this.drmClient.convertData(this.sessionId, inputData);
                }

                // Status 1 matches DrmConvertedStatus.STATUS_OK; any other status, a null status
                // or missing data leaves result null.
                if(convertedStatus != null && convertedStatus.statusCode == 1 && convertedStatus.convertedData != null) {
                    result = convertedStatus.convertedData;
                }
            } catch (IllegalArgumentException | IllegalStateException e) {
                // conversion failed, null is returned
            }

            return result;
        }
    }
}
