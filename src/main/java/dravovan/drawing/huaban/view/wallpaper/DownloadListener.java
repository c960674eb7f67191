/*
 * Callback pair for a download: saved file path, or failure.
 */
package dravovan.drawing.huaban.view.wallpaper;

public interface DownloadListener {

    void onDownloaded(String filePath);

    void onError();
}
