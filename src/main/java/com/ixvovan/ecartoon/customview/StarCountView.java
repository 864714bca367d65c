/*
 * Lets the user pick 1 to 5 stars by touch. It draws with StarView.drawStars and hit-tests with
 * StarView.starSize, so touch positions match what is on screen. Down and move update the count as
 * the finger slides, and up sets it and calls the listener with the view's tag and the count.
 * Cancel keeps the last selected count without notifying the listener.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 可点选的 1–5 星评分。按下、滑动时跟着手指选星，抬起时回调 onRating（每次选都回调）；未选时 getSelectCount 为 0
 */
public class StarCountView extends View {

    public interface OnRatingListener {
        void onRating(Object bindObject, int RatingScore);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int selectCount;
    private OnRatingListener onRatingListener;

    public StarCountView(Context context) {
        super(context);
    }

    public StarCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setOnRatingListener(OnRatingListener onRatingListener) {
        this.onRatingListener = onRatingListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (24 * density);
        int gap = size / 5;
        // Desired size for 24 dp stars with gaps of a fifth of a star. At density 2 the star is 48
        // px and the gap 9 px, so the width is 5*48+4*9 = 276 px plus padding and the height is 48
        // px plus padding.
        int w = StarView.STAR_COUNT * size + (StarView.STAR_COUNT - 1) * gap + getPaddingLeft() + getPaddingRight();
        int h = size + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        StarView.drawStars(this, canvas, paint, path, selectCount);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Stops scrolling parents from taking over the gesture while the finger slides
                // along the stars.
                getParent().requestDisallowInterceptTouchEvent(true);
                select(countAt(event.getX()));
                return true;
            case MotionEvent.ACTION_MOVE:
                select(countAt(event.getX()));
                return true;
            // Up also selects from the release point, so a tap without movement still rates. The
            // listener is called even when the count is unchanged.
            case MotionEvent.ACTION_UP:
                select(countAt(event.getX()));
                getParent().requestDisallowInterceptTouchEvent(false);
                // Reports the tap as a click, so an OnClickListener and accessibility click
                // handling still run even though touch is consumed here.
                performClick();
                if (onRatingListener != null) {
                    // bindObject 为控件的 tag
                    onRatingListener.onRating(getTag(), selectCount);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture keeps the count chosen so far but does not call the
                // listener.
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 手指所在位置对应的星数：落在第 n 颗星（含其后的间隔）上为 n，最少 1 颗
     */
    private int countAt(float x) {
        float size = StarView.starSize(this);
        // Before layout, the star size is 0, so the current count is kept.
        if (size <= 0) {
            return selectCount;
        }
        float step = size + size / 5;
        // Each step is one star plus its gap. With 40 px stars the step is 48 px, so x = 100 past
        // the left padding gives (int)(100/48)+1 = 3. Touches left of the padding truncate to 0 or
        // less and clamp to 1, and touches far right clamp to 5.
        int count = (int) ((x - getPaddingLeft()) / step) + 1;
        return Math.max(1, Math.min(StarView.STAR_COUNT, count));
    }

    private void select(int count) {
        // Redraws only when the count changes, since move events arrive continuously.
        if (count != selectCount) {
            selectCount = count;
            invalidate();
        }
    }
}
