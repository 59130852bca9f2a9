/* Stand-in for the NoHttp library (not served by any registry here): what to download and where to put it
   (made by NoHttp.createDownloadRequest). */
package com.yolanda.nohttp.download;

public class DownloadRequest {

    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }
}
