/* Stand-in for TakePhoto (com.jph.takephoto, not served here): the crop aspect (the crop is always done by the stand-in itself). */
package com.jph.takephoto.model;

public class CropOptions {
    private int aspectX, aspectY;

    public int getAspectX() {
        return aspectX;
    }

    public int getAspectY() {
        return aspectY;
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setAspectX(int x) {
            options.aspectX = x;
            return this;
        }

        public Builder setAspectY(int y) {
            options.aspectY = y;
            return this;
        }

        /** Ignored: TakePhotoImpl always crops itself. */
        public Builder setWithOwnCrop(boolean own) {
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
