package no.tv2.android.baseui.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Wraps one button and shows a progress spinner over it while its action runs.
 */
public abstract class BaseButtonLoadingWrapper extends FrameLayout {

    public BaseButtonLoadingWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours the spinner; color is a colour resource id. */
    public abstract void setIndicatorColor(int color);

    /** Colours the spinner's track; color is a colour resource id. */
    public abstract void setTrackColor(int color);

    /** Loading hides the button text, disables the button and shows the spinner. */
    public abstract void setLoading(boolean isLoading);
}
