package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBinding;

import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView;

/**
 * View binding for the stream info view. getRoot returns the PlayerUIStreamInfoView passed in as
 * root.
 */
public final class StreamInfoHolder implements ViewBinding {
    public final TableLayout table;

    public StreamInfoHolder(PlayerUIStreamInfoView root, ImageView video, TableLayout table) {
        this.root = root;
        this.table = table;
    }

    public final View root;

    @Override
    public final View getRoot() {
        return this.root;
    }

}
