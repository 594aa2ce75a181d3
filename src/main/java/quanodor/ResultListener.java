package quanodor;

/**
 * Receives ImageUploader outcomes; onError gets a negative code and a message.
 */
public interface ResultListener {
    void onError(int i, String str);

    void onSuccess(UploadResult uploadResult);
}
