/*
 * A DrawerLayout that always measures itself with exact specs built from the sizes its parent
 * offers.
 */
package com.pelsatro.goddess.publics.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

public class HsDrawerLayout extends DrawerLayout {

    public HsDrawerLayout(Context context) {
        super(context);
    }

    public HsDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HsDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * DrawerLayout rejects measure specs that are not EXACTLY, so wrap_content or unspecified
     * specs are turned into EXACTLY at the given size. An UNSPECIFIED spec's size is used as it
     * is, even when it is 0.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //始终按给定尺寸精确测量
        super.onMeasure(
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec),View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(heightMeasureSpec),View.MeasureSpec.EXACTLY)
        );

    }
}
