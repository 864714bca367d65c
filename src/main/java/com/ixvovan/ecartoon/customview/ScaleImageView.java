/*
 * Derives height from width. The content height follows the drawable's aspect ratio, or equals the
 * content width when there is no drawable with a positive size. Padding is then added and the
 * parent's height limit applied.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 高度随宽度变化的图片：按图片宽高比算高度，没有图片时为正方形
 */
public class ScaleImageView extends ImageView {

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width constraint, there is no width to scale from, so normal ImageView measuring
        // is used.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int contentWidth = width - getPaddingLeft() - getPaddingRight();
        int contentHeight = contentWidth;
        Drawable d = getDrawable();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            // Integer division truncates. For example, 300 px of content width with a 400×600
            // drawable gives 300*600/400 = 450 px of content height.
            contentHeight = contentWidth * d.getIntrinsicHeight() / d.getIntrinsicWidth();
        }
        int height = contentHeight + getPaddingTop() + getPaddingBottom();
        // An exact height from the parent replaces the computed one, and an at-most limit caps it,
        // so the ratio holds only when the parent leaves enough height.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
            height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(width, height);
    }
}
