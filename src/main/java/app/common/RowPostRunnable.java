package app.common;

import android.view.View;

import androidx.leanback.widget.RowPresenter;

/**
 * Work posted to the root view of a row just bound by a row presenter, so it runs after the bind
 * has returned. Kind 3 (the one BindingRowPresenter posts) lays the row out again, now that its
 * views hold the bound item.
 */
public final class RowPostRunnable implements Runnable {
    public final int kind;
    public final View root;
    public final RowPresenter.ViewHolder holder;

    public RowPostRunnable(int kind, View root, RowPresenter.ViewHolder holder) {
        this.kind = kind;
        this.root = root;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                root.requestLayout();
                break;
        }
    }
}
