package no.tv2.android.epg.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The programme guide's time row: a horizontal list that keeps its scroll offset in pixels, which
 * the guide converts back to the time at its left edge. The guide resets
 * {@link #scrollPosition} when it scrolls the row back to the start.
 */
public class TimelineRow extends RecyclerView {

    /** Horizontal scroll from the first column, in pixels. */
    public int scrollPosition;

    public TimelineRow(Context context) {
        this(context, null);
    }

    public TimelineRow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimelineRow(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        scrollPosition += dx;
    }

    public int getScrollOffset() {
        return scrollPosition;
    }
}
