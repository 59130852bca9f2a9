/* Stand-in for TakePhoto (com.jph.takephoto, not served here): one result picture, the cropped file. */
package com.jph.takephoto.model;

public class TImage {
    private final String originalPath;

    public TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }
}
