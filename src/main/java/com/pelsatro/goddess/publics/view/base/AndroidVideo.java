/*
 * A VideoView whose measured size depends on a resize mode and on a video size given through
 * setVideoSize. Both setters store their value and call requestLayout, so onMeasure runs again
 * with the new state. Modes 1 and 2 fit the width to the measured height using the stored aspect
 * ratio. Modes 3 and 4 use the plain default size, and any other mode keeps the VideoView's own
 * measurement.
 */
package com.pelsatro.goddess.publics.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import core.util.AppLog;

import com.pelsatro.goddess.publics.TVApplication;
import com.pelsatro.goddess.publics.utils.DensityUtils;

/**
 * 按缩放模式测量尺寸的 VideoView
 */
public class AndroidVideo extends VideoView {

    /**
     * Width divided by height, computed only in setVideoSize.
     */
    private float scale;//宽高比
    private int resizeMode;//缩放模式
    private int mVideoWidth;// 视频宽
    private int mVideoHeight; // 视频高
    private int showVideoHeight;//显示的视频高度

    public AndroidVideo(Context context) {
        super(context);
    }

    public AndroidVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AndroidVideo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        resizeMode = 0;
        mVideoWidth = 0;
        mVideoHeight = 0;
    }


    // 按缩放模式重新测量视频尺寸
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize returns the stored video dimension only for an UNSPECIFIED spec and the
        // spec size otherwise, so before setVideoSize these are 0 or the parent's size.
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);   //获取测量宽度
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec); //获取测量高度
        switch (resizeMode) {
            case 1://按原比例
            case 2://按原比例
                AppLog.debug("onMeasure,w:" + width + ",h:" + height);
                showVideoHeight = height;
                // A measured height of zero falls back to 300dp converted to pixels.
                int hh = showVideoHeight == 0 ? DensityUtils.dpToPx(TVApplication.getInstance(), 300.0F) : showVideoHeight;
                if (hh == 0) {
                    hh = showVideoHeight;
                }
                // Until setVideoSize has supplied two positive dimensions, the first
                // super.onMeasure result stands. Example: a 1920x1080 video at height 540 gives a
                // scale of about 1.78 and a width of (int)(540*1.78)=960, and that width also
                // overwrites the stored video width.
                if (mVideoHeight > 0 && mVideoWidth > 0) {
                    mVideoWidth = (int) (hh * scale);
                    AppLog.debug("竖屏时视频的宽高==宽=" + mVideoWidth + "，高=" + mVideoHeight);
                    super.onMeasure(MeasureSpec.makeMeasureSpec(mVideoWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(hh, MeasureSpec.EXACTLY));
                }
                break;
            case 3:
                setMeasuredDimension(width, height);
                break;
            case 4:

                setMeasuredDimension(width, height);
                break;
        }
    }

    public void setResizeMode(int resizeMode) {
        this.resizeMode = resizeMode;
        requestLayout();
    }


    public void setVideoSize(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        scale = (float) (mVideoWidth) / mVideoHeight;
        requestLayout();
    }

}
