package quanodor;

/** Events of the self-update dialogs and install flow, for the host app to report. */
public interface DialogListener {
    void onPositive();

    void onCancel();

    void onFinished();

    void onStart();

    void onMarket();

    void onInstall();

    void onOpen();

    void onDownload();
}
