package androidx.fragment.app;

/**
 * A dialog fragment as this app's code calls it: J1 dismisses it, N1 shows it through a
 * transaction.
 */
public class n_2 extends DialogFragment {

    /**
     * Dismisses the dialog through DialogFragment's own dismissal, not a subclass's override of
     * dismiss(); with allowStateLoss the dismissal may happen after the state was saved.
     * The other two flags tell where the dismissal came from and change nothing here.
     */
    public void J1(boolean allowStateLoss, boolean fromOnDismiss, boolean appCompatDialog) {
        if (allowStateLoss) {
            super.dismissAllowingStateLoss();
        } else {
            super.dismiss();
        }
    }

    /** Shows the dialog by adding it with tag in transaction and committing; returns the commit id. */
    public int N1(FragmentTransaction transaction, String tag) {
        return show(transaction, tag);
    }
}
