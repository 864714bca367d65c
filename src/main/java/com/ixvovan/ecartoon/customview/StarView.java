/*
 * Draws five stars coloured up to a fractional mark, and holds the drawing code it shares with
 * StarCountView. drawStars places the stars by starSize, builds each outline with starPath and
 * paints it grey. It then paints the coloured fill over the grey: whole for full stars, clipped to
 * part of the width for a partial star.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 只读的五星评分条，按分数填充，可填半颗（如 4.5）
 */
public class StarView extends View {

    /**
     * Package-private so StarCountView can lay out, draw and hit-test the same five stars.
     */
    static final int STAR_COUNT = 5;
    static final int COLOR_ON = 0xFFFFA800;
    static final int COLOR_OFF = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float mark;

    public StarView(Context context) {
        super(context);
    }

    public StarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param mark 0–5 颗星
     */
    public void setMark(float mark) {
        // Values outside 0–5 are clamped, so drawing never colours more than five stars.
        if (mark < 0) {
            mark = 0;
        }
        if (mark > STAR_COUNT) {
            mark = STAR_COUNT;
        }
        this.mark = mark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (14 * density);
        int gap = (int) (3 * density);
        // Desired size at density 2: 28 px stars and 6 px gaps, giving 5*28+4*6 = 164 px plus
        // padding. Drawing itself spaces the stars by a fifth of the actual star size.
        int w = STAR_COUNT * size + (STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight();
        int h = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawStars(this, canvas, paint, path, mark);
    }

    /**
     * 在控件内容区从左到右画五颗星，星的边长取内容高度（放不下时按宽度缩小），前 count 颗（可含小数）着色
     */
    static void drawStars(View view, Canvas canvas, Paint paint, Path path, float count) {
        float size = starSize(view);
        float gap = size / 5;
        // Centres the row vertically when the content is taller than the star size.
        float top = view.getPaddingTop() + (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom() - size) / 2;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = view.getPaddingLeft() + i * (size + gap);
            starPath(path, left, top, size);
            // Every star is painted grey first, so a partly coloured star shows grey beyond its
            // fill.
            paint.setColor(COLOR_OFF);
            canvas.drawPath(path, paint);
            // fill is how much of star i is coloured. For count 3.5, stars 0–2 get a fill of at
            // least 1, star 3 gets 0.5, and star 4 gets −0.5 and stays grey.
            float fill = count - i;
            if (fill <= 0) {
                continue;
            }
            paint.setColor(COLOR_ON);
            if (fill >= 1) {
                canvas.drawPath(path, paint);
            } else {
                int save = canvas.save();
                // Clipping to the left part of the star's box colours exactly that share of its
                // width; half of a 28 px star is its left 14 px.
                canvas.clipRect(left, top, left + size * fill, top + size);
                canvas.drawPath(path, paint);
                canvas.restoreToCount(save);
            }
        }
    }

    /**
     * 一颗星的边长：内容高度，宽度放不下五颗时缩小
     */
    static float starSize(View view) {
        float w = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        float h = view.getHeight() - view.getPaddingTop() - view.getPaddingBottom();
        // 五颗星加四个间隔（间隔为星宽的 1/5）
        float byWidth = w / (STAR_COUNT + (STAR_COUNT - 1) / 5f);
        // For 200×30 content, byWidth = 200/5.8 ≈ 34.5, so the stars are 30 px; 100×30 content
        // gives stars of ≈ 17.2 px. Negative sizes before layout become 0.
        return Math.max(0, Math.min(h, byWidth));
    }

    /**
     * 左上角 (left, top)、边长 size 的方框内的五角星
     */
    static void starPath(Path path, float left, float top, float size) {
        path.reset();
        float cx = left + size / 2;
        // The top point reaches the full radius above the centre, but the lowest points reach only
        // about 0.81 of it below. Moving the centre down by 0.1 of the radius roughly balances the
        // star in its box.
        float cy = top + size / 2 + size * 0.05f;
        float outer = size / 2;
        // An inner radius of 0.4 times the outer one sets how deep the notches between the points
        // are.
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten vertices alternate between the outer and inner radius, 36° apart, starting
            // straight up at −90°.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
    }
}
