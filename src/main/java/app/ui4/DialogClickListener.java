/*
 * Dispatches clicks in the same way as ClickRouter: a target and an integer kind are fixed at
 * construction, and each click casts target to the type for that kind. Depending on the kind, the
 * click dismisses a dialog or snackbar, accepts consent or terms, or notifies a view model. Kinds
 * 0 to 7 have their own branches, and every other value is treated as a TermsFragment. A target
 * whose type does not match its kind fails with a ClassCastException on click.
 */
package app.ui4;

import base.BaseViewModelFragment;
import app.consent.ConsentDialog;
import app.dialogs.InfoDialog;
import app.presentation.DialogEvents;
import app.settings.SettingsAction;
import app.settings.SettingsFragment;
import app.settings.SettingsViewModel;
import app.terms.TermsFragment;
import app.terms.TermsViewModel;
import app.ui.fragments.NotificationOverlayDialog;
import phone.multistream.PhoneSeldenixFragment;

import android.view.View;

import androidx.fragment.app.n_2;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import no.tv2.android.ai.ui.phone.customview.HeaderView;
import no.tv2.android.ai.ui.tv.search.TvSearchBar;
import no.tv2.android.domain.entities.SearchFilter;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.kind) {
            case 0: {
                // Kind 0 mirrors ClickRouter's kind 0 but fires the header's secondary action; a
                // header with no listener makes the click do nothing.
                HeaderView headerView = (HeaderView) this.target;
                HeaderView.Listener listener = headerView.listener;
                if (listener != null) {
                    listener.onSecondaryActionClicked();
                }
                return;
            }
            case 1: {
                TvSearchBar searchBar = (TvSearchBar) this.target;
                SearchFilter searchFilter = searchBar.searchFilter;
                // The filter is forwarded only when both a current filter and a filter listener
                // are set; otherwise the click does nothing.
                if (searchFilter != null) {
                    TvSearchBar.FilterListener filterListener = searchBar.filterListener;
                    if (filterListener != null) {
                        filterListener.onFilterSelected(searchFilter);
                    }
                }
                return;
            }
            case 2: {
                BaseTransientBottomBar snackbar = (Snackbar) this.target;
                // 3 is the manual dismiss event
                snackbar.b(3);
                return;
            }
            case 3: {
                n_2 dialog = (NotificationOverlayDialog) this.target;
                dialog.dismiss();
                return;
            }
            case 4: {
                ConsentDialog dialog = (ConsentDialog) this.target;
                // The accepted flag is set before the view model is told and before the dialog is
                // dismissed.
                dialog.accepted = true;
                dialog.getConsentViewModel().onAccepted();
                dialog.dismiss();
                return;
            }
            case 5: {
                BaseViewModelFragment fragment = (SettingsFragment) this.target;
                ((SettingsViewModel) fragment.getViewModel()).onAction(SettingsAction.DeleteClicked.INSTANCE);
                return;
            }
            case 6: {
                n_2 dialog = (InfoDialog) this.target;
                dialog.dismiss();
                // The closed event is emitted with TRUE only after dismiss has been called.
                DialogEvents.closed.emit(Boolean.TRUE);
                return;
            }
            case 7: {
                PhoneSeldenixFragment fragment = (PhoneSeldenixFragment) this.target;
                fragment.getViewModel().onCancelClicked();
                return;
            }
            default: {
                TermsFragment fragment = (TermsFragment) this.target;
                // The terms are hidden before acceptance is passed to the view model.
                fragment.hideTerms();
                TermsViewModel termsViewModel = fragment.termsViewModel;
                termsViewModel.acceptTerms();
                return;
            }
        }
    }
}
