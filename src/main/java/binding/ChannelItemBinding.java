/*
 * Binds the views of the channel_item layout for one live channels row. inflate creates the
 * layout, optionally attaches it to a parent, and hands the root to bind. bind looks up seven
 * child views by id in a fixed order, throws as soon as one is missing, and casts each to its
 * field type. The resulting object only holds references.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.amedia.direktesport.R;

/**
 * Holds the views of one row of the live channels list: the channel icon, the poster with its
 * gradient, and the program playing now and the next one with its start hour.
 */
public final class ChannelItemBinding implements ViewBinding {
    /**
     * The inflated row root, returned unchanged by getRoot.
     */
    @NonNull public final View root;
    @NonNull public final ImageView liveChannelsListIcon;
    @NonNull public final ImageView liveChannelsListImage;
    /**
     * Typed as a plain View, so bind passes this one on without a cast.
     */
    @NonNull public final View liveChannelsListImageGradient;
    @NonNull public final TextView liveChannelsListNextProgram;
    @NonNull public final TextView liveChannelsListNextProgramHour;
    @NonNull public final TextView liveChannelsListPlayingProgram;
    @NonNull public final TextView liveChannelsListPlayingProgramPrefix;

    /**
     * Private, so instances come only from bind, which has already checked that every view exists.
     */
    private ChannelItemBinding(View root, ImageView liveChannelsListIcon, ImageView liveChannelsListImage,
                               View liveChannelsListImageGradient, TextView liveChannelsListNextProgram,
                               TextView liveChannelsListNextProgramHour, TextView liveChannelsListPlayingProgram,
                               TextView liveChannelsListPlayingProgramPrefix) {
        this.root = root;
        this.liveChannelsListIcon = liveChannelsListIcon;
        this.liveChannelsListImage = liveChannelsListImage;
        this.liveChannelsListImageGradient = liveChannelsListImageGradient;
        this.liveChannelsListNextProgram = liveChannelsListNextProgram;
        this.liveChannelsListNextProgramHour = liveChannelsListNextProgramHour;
        this.liveChannelsListPlayingProgram = liveChannelsListPlayingProgram;
        this.liveChannelsListPlayingProgramPrefix = liveChannelsListPlayingProgramPrefix;
    }

    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated with attachToRoot false and added by hand below, so this returns the row itself
        // rather than the parent, which inflate returns when it attaches.
        View root = inflater.inflate(R.layout.channel_item, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChannelItemBinding bind(@NonNull View root) {
        // The order of these ids is the order of the constructor arguments after root. For
        // example, index 2 is the gradient and is passed uncast, while index 3 becomes
        // liveChannelsListNextProgram.
        int[] ids = {
                R.id.live_channels_list_icon, R.id.live_channels_list_image, R.id.live_channels_list_image_gradient,
                R.id.live_channels_list_next_program, R.id.live_channels_list_next_program_hour,
                R.id.live_channels_list_playing_program, R.id.live_channels_list_playing_program_prefix,
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Looks for the id among the views below root; null means the layout has no such view.
            views[i] = ViewBindings.findChildViewById(root, ids[i]);
            if (views[i] == null) {
                // The message carries the full resource name of the missing id, so a layout that
                // lacks one of these views fails here, when the row is bound, rather than later
                // through a null field.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
            }
        }
        // The casts follow the id order; a view of another class under one of these ids throws a
        // ClassCastException here.
        return new ChannelItemBinding(root, (ImageView) views[0], (ImageView) views[1], views[2],
                (TextView) views[3], (TextView) views[4], (TextView) views[5], (TextView) views[6]);
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
