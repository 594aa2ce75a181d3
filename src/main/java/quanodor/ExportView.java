/*
 * Adds saved-file and finished callbacks to DownloadListener2 for an export view.
 */
package quanodor;

import java.io.File;

public interface ExportView extends DownloadListener2 {

    void onFileSaved(File file);


    void onFinished();
}
