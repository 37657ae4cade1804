/*
 * Loading-state wrapper around a single Button. onFinishInflate() takes the button from the
 * inflated layout, saves its text colours and adds a ProgressBar. setLoading() then switches
 * between the two looks. The colour setters and setLoading() use fields set in onFinishInflate(),
 * so they must not be called before inflation has finished.
 */
package no.tv2.android.baseui.ui.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import no.amedia.direktesport.R;

/**
 * The phone's loading button: its first child must be the Button; the spinner is added above it,
 * centred.
 */
public class ButtonLoadingWrapper extends BaseButtonLoadingWrapper {
    private ProgressBar progress;
    private Button button;
    private ColorStateList defaultTextColors;

    public ButtonLoadingWrapper(Context context) {
        this(context, null, 0);
    }

    public ButtonLoadingWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonLoadingWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turned off so the spinner and button may draw beyond this frame's bounds and padding.
        setClipChildren(false);
        setClipToPadding(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only child 0 is taken. A layout whose first child is not a Button fails here with a
        // ClassCastException.
        button = (Button) getChildAt(0);
        // Kept so the text colour comes back when loading ends.
        defaultTextColors = button.getTextColors();
        progress = new ProgressBar(getContext());
        progress.setVisibility(View.GONE);
        int size = getResources().getDimensionPixelSize(R.dimen.button_progress_size);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        progress.setLayoutParams(params);
        addView(progress);
    }

    @Override
    public void setIndicatorColor(int color) {
        progress.setIndeterminateTintList(ColorStateList.valueOf(getContext().getColor(color)));
    }

    @Override
    public void setTrackColor(int color) {
        progress.setProgressBackgroundTintList(ColorStateList.valueOf(getContext().getColor(color)));
    }

    @Override
    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Transparent text keeps the button's size and background while the spinner shows in
            // place of the label.
            button.setTextColor(getContext().getColor(R.color.branding_transparent));
        } else {
            button.setTextColor(defaultTextColors);
        }
        button.setEnabled(!isLoading);
        progress.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }
}
