package quanodor;

import java.io.File;

public final class DownloadRequest {
    public final File targetFile;
    public final org.cloud.library.storage.DownloadRecord info;

    public DownloadRequest(org.cloud.library.storage.DownloadRecord download) {
        this.info = download;
        File rawParent = this.info.getFile().getParentFile();
        String name = this.info.fileName + StringDecryptor.decrypt("");
        File download1 = new File(rawParent, name + System.currentTimeMillis());
        this.targetFile = download1;
    }
}
