package app.download.core;

/** Stand-in for the downloader library's request (not served): what to fetch and where to put it. */
public class DownloadRequest {
    final String url;
    final String dir;
    final String fileName;

    public DownloadRequest(String url, String dir, String fileName) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }
}
