package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.amedia.direktesport.R;
import no.tv2.android.lib.commonui.Tv2TextView;
import no.tv2.android.ui.customview.Tv2Button;

/**
 * Holds the views of the go-to-live prompt: its container, title, cancel and confirm buttons and,
 * on TV, the poster image. The phone prompt has no image, so playerGoToLiveImage is null there.
 */
public final class GoToLiveBinding implements ViewBinding {
    @NonNull
    public final View root;

    @NonNull
    public final Tv2Button btnPlayerGoToLiveCancel;

    @NonNull
    public final Tv2Button btnPlayerGoToLiveConfirm;

    @NonNull
    public final LinearLayout playerGoToLiveContainer;

    @NonNull
    public final Tv2TextView playerGoToLiveTitle;

    /** Null on the phone prompt. */
    public final ImageView playerGoToLiveImage;

    /** The phone prompt, whose views the caller has already found. */
    public GoToLiveBinding(@NonNull View root, @NonNull Tv2Button btnPlayerGoToLiveCancel,
                           @NonNull Tv2Button btnPlayerGoToLiveConfirm,
                           @NonNull LinearLayout playerGoToLiveContainer,
                           @NonNull Tv2TextView playerGoToLiveTitle) {
        this(root, btnPlayerGoToLiveCancel, btnPlayerGoToLiveConfirm, playerGoToLiveContainer,
                playerGoToLiveTitle, null);
    }

    private GoToLiveBinding(@NonNull View root, @NonNull Tv2Button btnPlayerGoToLiveCancel,
                            @NonNull Tv2Button btnPlayerGoToLiveConfirm,
                            @NonNull LinearLayout playerGoToLiveContainer,
                            @NonNull Tv2TextView playerGoToLiveTitle,
                            ImageView playerGoToLiveImage) {
        this.root = root;
        this.btnPlayerGoToLiveCancel = btnPlayerGoToLiveCancel;
        this.btnPlayerGoToLiveConfirm = btnPlayerGoToLiveConfirm;
        this.playerGoToLiveContainer = playerGoToLiveContainer;
        this.playerGoToLiveTitle = playerGoToLiveTitle;
        this.playerGoToLiveImage = playerGoToLiveImage;
    }

    /** Inflates the TV prompt into parent and binds its views. */
    @NonNull
    public static GoToLiveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_player_go_to_live, parent);
        return new GoToLiveBinding(
                parent,
                parent.findViewById(R.id.btn_player_go_to_live_cancel),
                parent.findViewById(R.id.btn_player_go_to_live_confirm),
                parent.findViewById(R.id.player_go_to_live_container),
                parent.findViewById(R.id.player_go_to_live_title),
                parent.findViewById(R.id.player_go_to_live_image));
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
