/*
 * View binding for a PlayerUIStreamInfoView that holds its close ImageView and its TableLayout.
 * bind looks both children up by id under root and builds the holder from them.
 */
package app.player.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

import no.tv2.android.lib.player.ui.creator.view.PlayerUIStreamInfoView;

public final class StreamInfoHolder implements ViewBinding {
    public final TableLayout table;
    public final ImageView viewPlayerStreamInfoClose;

    public StreamInfoHolder(PlayerUIStreamInfoView root, ImageView video, TableLayout table) {
        this.root = root;
        this.viewPlayerStreamInfoClose = video;
        this.table = table;
    }

    /** Binds the close button and the table of view_player_stream_info, inflated into root. */
    public static StreamInfoHolder bind(View root) {
        ImageView close = ViewBindings.findChildViewById(root, R.id.view_player_stream_info_close);
        // The required children are checked in turn. A missing one raises NullPointerException
        // naming its resource, so the table is never looked up when the close button is absent.
        if (close == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.view_player_stream_info_close));
        }
        TableLayout table = ViewBindings.findChildViewById(root, R.id.view_player_stream_info_table);
        if (table == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.view_player_stream_info_table));
        }
        // root must itself be a PlayerUIStreamInfoView, or this cast throws ClassCastException.
        return new StreamInfoHolder((PlayerUIStreamInfoView) root, close, table);
    }

    public final View root;

    @Override
    public final View getRoot() {
        return this.root;
    }

}
