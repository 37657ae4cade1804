package tasks;

import androidx.fragment.app.Fragment;

/**
 * Work a fragment posts to run later; type picks which. 4: go back from the screen, as the back
 * button would (used once an error popup of the detail screen is dismissed).
 */
public final class FragmentTask implements Runnable {
    public final Fragment fragment;
    public final int type;

    public FragmentTask(Fragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.type == 4) {
            this.fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
