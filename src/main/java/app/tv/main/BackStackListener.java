/*
 * Rewires the activity around the fragment now in the scale_frame container each time the fragment
 * back stack changes. That fragment becomes the main fragment, and its playback controller becomes
 * the main fragment adapter with fresh callbacks. The background, the logo visibility and focus
 * are then updated. When the container holds no fragment, nothing is changed.
 */
package app.tv.main;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui5.PlaybackControllerProvider;
import no.amedia.direktesport.R;
import no.tv2.android.tv.ui.main.MainActivity2;

public final class BackStackListener implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity2 activity;

    public BackStackListener(MainActivity2 mainActivity2) {
        this.activity = mainActivity2;
    }

    @Override
    public final void onBackStackChanged() {
        MainActivity2 activity = this.activity;

        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();

        Fragment mainFragment = supportFragmentManager.findFragmentById(R.id.scale_frame);

        if (mainFragment != null) {
            activity.setMainFragment(mainFragment);

            // The cast below relies on this check, which runs only after setMainFragment, so a
            // fragment without PlaybackControllerProvider ends the callback with an exception
            // after already being stored as the main fragment.
            if (!(mainFragment instanceof PlaybackControllerProvider)) {
                throw new IllegalStateException("Fragment must implement MainFragmentAdapterProvider".toString());
            }

            activity.setMainFragmentAdapter(((PlaybackControllerProvider) mainFragment).getPlaybackController());
            // A new MainFragmentCallbacks is made on every change, so the adapter of the incoming
            // fragment reports back to this activity.
            activity.getMainFragmentAdapter().listener = activity.new MainFragmentCallbacks();

            activity.updateBackgroundColor();
            activity.logoImage.setVisibility(activity.getHeadersOpen() ? View.GONE : View.VISIBLE);

            // The logo was just set from the same flag, so this holds whenever the headers are
            // closed, and only then does the main fragment's view request focus.
            boolean isMenuVisibleAndFocusable = (!activity.getHeadersOpen() && activity.logoImage.getVisibility() == View.VISIBLE);

            if (isMenuVisibleAndFocusable) {
                Fragment currentFragment = activity.getMainFragment();
                if (currentFragment != null) {
                    View view = currentFragment.getView();
                    if (view != null) {
                        view.requestFocus();
                    }
                }
            }
        }
    }
}
