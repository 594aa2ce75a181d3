package quanodor;

public interface ResultCallback4 {

    void onSuccess(int index, String message, MaterialItem2 item);

    void onProgress(int progress, int max);

    void onItemChanged(String key, String value);

    void onFailure(int code, String message, MaterialItem2 item);
}
