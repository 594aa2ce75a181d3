package quanodor;

public interface DownloadListener3 {
    void onCompleted();

    void onFailed();
}
