/*
 * Stand-in for the com.huishi.auxc TV list view, which no registry serves: a ListView whose public
 * isOnMeasure is true while it measures, so adapters can skip binding rows built only for measuring.
 */
package com.huishi.auxc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewTV extends ListView {
    public boolean isOnMeasure;

    public ListViewTV(Context context) {
        super(context);
    }

    public ListViewTV(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnMeasure = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        isOnMeasure = false;
    }
}
