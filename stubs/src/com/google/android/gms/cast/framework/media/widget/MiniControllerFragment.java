// Stand-in for the Google Cast SDK, which no registry here serves: only the members this app calls.
package com.google.android.gms.cast.framework.media.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

/** The small cast controller bar: a row of three button slots. */
public class MiniControllerFragment extends Fragment {

    private static final int BUTTON_SLOTS = 3;

    private final ImageView[] buttons = new ImageView[BUTTON_SLOTS];

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(inflater.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int slot = 0; slot < BUTTON_SLOTS; slot++) {
            buttons[slot] = new ImageView(inflater.getContext());
            row.addView(buttons[slot], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    public final ImageView getButtonImageViewAt(int slotIndex) {
        return buttons[slotIndex];
    }
}
