/*
 * Shows a drawn clear icon as the right compound drawable whenever the field holds text, and
 * empties the field when the icon is tapped. A TextWatcher added in init refreshes the icon after
 * every change and then calls the first callback. A tap on the icon sets empty text, which runs
 * that same watcher and so the first callback, and then calls the second callback. Left, top and
 * bottom compound drawables are kept when the icon is shown or hidden.
 */
package com.ixvovan.ecartoon.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 搜索框：有文字时右侧显示清除按钮。
 * 文字每次改变回调 setCallBack 设的监听；点清除按钮清空文字后回调 setCallBack2 设的监听
 */
public class SuperEditText extends AppCompatEditText {

    public interface TextWatcherCallBack {
        void handleMoreTextChanged();
    }

    private TextWatcherCallBack callBack;
    private TextWatcherCallBack callBack2;
    private Drawable clearDrawable;

    public SuperEditText(Context context) {
        super(context);
        init();
    }

    public SuperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An 18 dp square icon, which is 54 px at density 3. The bounds must be set because
        // setCompoundDrawables uses a drawable's bounds as they are.
        int size = (int) (18 * getResources().getDisplayMetrics().density);
        clearDrawable = new ClearDrawable(size);
        clearDrawable.setBounds(0, 0, size, size);
        // Runs before the watcher exists, so text set from XML during the super constructor
        // already shows the icon.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Refreshing first means the callback sees the icon already matching the new text.
                updateClearIcon();
                if (callBack != null) {
                    callBack.handleMoreTextChanged();
                }
            }
        });
    }

    public void setCallBack(TextWatcherCallBack callBack) {
        this.callBack = callBack;
    }

    public void setCallBack2(TextWatcherCallBack callBack2) {
        this.callBack2 = callBack2;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Index 2 is the right drawable, in the order left, top, right, bottom.
        Drawable right = length() > 0 ? clearDrawable : null;
        // Resetting the drawables only when the icon changes avoids needless drawable updates on
        // every keystroke.
        if (drawables[2] != right) {
            setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only an up event over the visible icon clears the text; down and move still get normal
        // EditText handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearDrawable) {
            // The hit area runs from the icon's left edge to the view's right edge, padding
            // included. With width 300, right padding 12 and a 54 px icon, x must be from 234 to
            // 300.
            int left = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                // setText runs the TextWatcher, so the icon disappears and callBack runs before
                // callBack2.
                setText("");
                if (callBack2 != null) {
                    callBack2.handleMoreTextChanged();
                }
                // Returning true consumes the release so the EditText does not also process it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * 灰色圆形里一个白色叉
     */
    private static class ClearDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ClearDrawable(int size) {
            this.size = size;
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // Draws relative to its bounds, so the 18 dp bounds from init give a circle with a 9
            // dp radius.
            float r = Math.min(b.width(), b.height()) / 2f;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFBBBBBB);
            canvas.drawCircle(cx, cy, r, paint);
            paint.setColor(0xFFFFFFFF);
            // A stroke a fifth of the radius, with arms reaching 0.4 of the radius from the
            // centre, keeps the cross inside the circle.
            paint.setStrokeWidth(r / 5);
            float d = r * 0.4f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, paint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            return size;
        }

        @Override
        public int getIntrinsicHeight() {
            return size;
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the area outside the circle is left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
