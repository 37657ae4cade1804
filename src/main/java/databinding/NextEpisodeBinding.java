package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the buttons of the next-episode overlay. The phone layout has delete-and-watch, close and
 * watch-next buttons; the TV layout has close and play. Buttons a layout lacks stay null, so
 * each view reads only the buttons of its own layout.
 */
public final class NextEpisodeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    public final Button btnDeleteAndWatchNext;

    @NonNull
    public final Button btnNextEpisodeClose;

    public final Button btnWatchNext;

    public final Button btnNextEpisodePlay;

    /** The phone layout. */
    public NextEpisodeBinding(@NonNull FrameLayout root, @NonNull Button btnDeleteAndWatchNext,
                              @NonNull Button btnNextEpisodeClose, @NonNull Button btnWatchNext) {
        this.root = root;
        this.btnDeleteAndWatchNext = btnDeleteAndWatchNext;
        this.btnNextEpisodeClose = btnNextEpisodeClose;
        this.btnWatchNext = btnWatchNext;
        this.btnNextEpisodePlay = null;
    }

    /** The TV layout. */
    public NextEpisodeBinding(@NonNull FrameLayout root, @NonNull Button btnNextEpisodeClose,
                              @NonNull Button btnNextEpisodePlay) {
        this.root = root;
        this.btnDeleteAndWatchNext = null;
        this.btnNextEpisodeClose = btnNextEpisodeClose;
        this.btnWatchNext = null;
        this.btnNextEpisodePlay = btnNextEpisodePlay;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
