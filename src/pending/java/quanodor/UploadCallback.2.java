package quanodor;

public interface UploadCallback {
    void onSuccess(String response);

    void onError(int code, String error);
}
