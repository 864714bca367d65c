/* Stand-in for the Umeng share SDK: an image to share, from a bitmap or a URL. */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {
    private final Bitmap mBitmap;
    private final String mImageUrl;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
        mImageUrl = null;
    }

    public UMImage(Context context, String imageUrl) {
        mBitmap = null;
        mImageUrl = imageUrl;
    }
}
