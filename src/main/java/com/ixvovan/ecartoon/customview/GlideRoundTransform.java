/*
 * Makes an outWidth×outHeight bitmap with rounded corners in two passes.
 * TransformationUtils.centerCrop first scales and crops into a pooled bitmap. roundCrop then
 * paints that bitmap through a BitmapShader into a second bitmap, filling only a rounded
 * rectangle. Intermediate bitmaps are returned to Glide's BitmapPool, or recycled if the pool
 * refuses them, and getId keys the cache on the radius.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Glide 圆角：先按目标尺寸居中裁剪，再把四角裁成 radius dp 的圆角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;
    private final int radiusDp;

    public GlideRoundTransform(Context context, int dp) {
        super(context);
        this.radiusDp = dp;
        // Converts dp to pixels once; for example, 5 dp at density 3 is a 15 px corner radius.
        this.radius = context.getResources().getDisplayMetrics().density * dp;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap recycled = pool.get(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Bitmap cropped = TransformationUtils.centerCrop(recycled, toTransform, outWidth, outHeight);
        // The pooled bitmap is returned only when centerCrop did not use it, for example when it
        // handed back a different bitmap.
        if (recycled != null && recycled != cropped && !pool.put(recycled)) {
            recycled.recycle();
        }
        Bitmap result = roundCrop(pool, cropped);
        // 中间的裁剪图用完放回池里
        if (cropped != null && cropped != toTransform && cropped != result && !pool.put(cropped)) {
            cropped.recycle();
        }
        return result;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // The pool may have no bitmap of this size, so a new bitmap is allocated instead.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's own pixels, and drawRoundRect fills only the rounded
        // shape, which cuts off the four corners.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Appending the dp value caches transforms with different radii separately.
        return getClass().getName() + radiusDp;
    }
}
