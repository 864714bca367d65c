/*
 * Computes a power-of-two decode sample size from a bitmap's measured bounds.
 */
package com.ixvovan.ecartoon.utils;

import android.graphics.BitmapFactory;

/**
 * 图片缩放工具
 */
public class BitmapUtils {

    /**
     * 按只读尺寸解码得到的宽高，算出不小于目标尺寸的最大 2 的幂采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // An image already within the target in both sizes keeps sample size 1.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Example: 4000×3000 to 1000×750 halves to 2000×1500; size 2 still gives at least
            // 1000×750, size 4 gives 500×375 and stops, so the result is 4 and the decode is
            // 1000×750.
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
}
