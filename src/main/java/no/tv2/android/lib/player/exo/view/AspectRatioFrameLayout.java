/*
 * Frame layout that first measures normally. Then, unless resizeMode is 3 or no positive
 * aspectRatio is set, it corrects one dimension so the content matches the target width-to-height
 * ratio and measures again with exact specs. Either setter triggers a new layout only when its
 * value actually changes.
 */
package no.tv2.android.lib.player.exo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {

    public float aspectRatio;
    /**
     * Defaults to mode 1, where width is kept and height is derived from the ratio.
     */
    public int resizeMode = 1;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public int getResizeMode() {
        return resizeMode;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (resizeMode != 3 && !(aspectRatio <= 0.0f)) {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Relative gap between the target and measured ratios; a positive value means the
            // target is wider. Example: a measured 1920×1200 (1.6) with a 16:9 target (1.778)
            // gives about 0.111.
            float ratioDiff = (aspectRatio / (((float) width) / ((float) height))) - 1.0f;
            // Gaps of 1% or less keep the first measurement.
            if (Math.abs(ratioDiff) <= 0.01f) {
                return;
            }
            int finalWidth = width;
            int finalHeight = height;
            int i = this.resizeMode;
            if (i != 0) {
                if (i != 1) {
                    if (i == 2) {
                        finalWidth = (int) (finalHeight * aspectRatio);
                    } else if (i == 4) {
                        // Mode 4 grows the short side so the box covers the measured area, while
                        // mode 0 below shrinks the long side to fit inside it; in the example,
                        // mode 0 gives 1920×1080.
                        if (ratioDiff > 0.0f) {
                            finalWidth = (int) (finalHeight * aspectRatio);
                        } else {
                            finalHeight = (int) (finalWidth / aspectRatio);
                        }
                    }
                } else {
                    finalHeight = (int) (finalWidth / aspectRatio);
                }
            } else if (ratioDiff > 0.0f) {
                finalHeight = (int) (finalWidth / aspectRatio);
            } else {
                finalWidth = (int) (finalHeight * aspectRatio);
            }
            super.onMeasure(
                    MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY));
        }
    }

    public void setAspectRatio(float widthHeightRatio) {
        if (aspectRatio != widthHeightRatio) {
            aspectRatio = widthHeightRatio;
            requestLayout();
        }
    }

    public void setResizeMode(int resizeMode) {
        if (this.resizeMode != resizeMode) {
            this.resizeMode = resizeMode;
            requestLayout();
        }
    }
}
