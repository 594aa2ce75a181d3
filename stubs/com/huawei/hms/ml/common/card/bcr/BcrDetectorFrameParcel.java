// Stand-in for an ML kit parcel: one camera frame handed to the card detector.
package com.huawei.hms.ml.common.card.bcr;

import android.graphics.Bitmap;

public class BcrDetectorFrameParcel {
    public byte[] bytes;
    public Bitmap bitmap;
    public int width;
    public int height;
    public int rotation;
    public int format;

    public static class Builder {
        private final BcrDetectorFrameParcel parcel = new BcrDetectorFrameParcel();

        public Builder setBytes(byte[] bytes) {
            parcel.bytes = bytes;
            return this;
        }

        public Builder setBitmap(Bitmap bitmap) {
            parcel.bitmap = bitmap;
            return this;
        }

        public Builder setWidth(int width) {
            parcel.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            parcel.height = height;
            return this;
        }

        public Builder setRotation(int rotation) {
            parcel.rotation = rotation;
            return this;
        }

        public Builder setFormat(int format) {
            parcel.format = format;
            return this;
        }

        public BcrDetectorFrameParcel build() {
            return parcel;
        }
    }
}
