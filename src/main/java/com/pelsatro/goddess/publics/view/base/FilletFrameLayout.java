/*
 * A FrameLayout that clips its children's drawing to a rounded rectangle with 10dp corners
 * covering its measured bounds. The clip is rebuilt in dispatchDraw on every draw, so it follows
 * size changes. The layout's own background is drawn before dispatchDraw and is not clipped.
 */
package com.pelsatro.goddess.publics.view.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.pelsatro.goddess.publics.utils.DensityUtils;

/**
 * 圆角Frame
 */
public class FilletFrameLayout extends FrameLayout {

    public FilletFrameLayout(Context context) {
        super(context);
    }

    public FilletFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FilletFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        Path clipPath = new Path();    // 用于剪裁画布，从而实现将
        RectF rect = new RectF(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());    // 要显示 child 的区域
        clipPath.addRoundRect(rect, DensityUtils.dpToPx(getContext(), 10.0F), DensityUtils.dpToPx(getContext(), 10.0F), Path.Direction.CCW);
        // CCW 是几何学中的逆时针，CW 顺时针
        // 注意版本问题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0 the single-argument form intersects the path with the existing
            // clip.
            canvas.clipPath(clipPath);
        } else {
            // Older versions use REPLACE, which swaps the current clip for the path.
            canvas.clipPath(clipPath, Region.Op.REPLACE);
        }
        // Children are drawn only after the clip is in place, so this call has to come last.
        super.dispatchDraw(canvas);
    }
}
