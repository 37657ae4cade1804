/*
 * Turns one View click into one of eight behaviours picked by the actionType fixed at
 * construction, and casts target inside the chosen branch to the class that branch needs. The cast
 * happens on click, so a target whose class does not match actionType fails with
 * ClassCastException only when the view is tapped. Each branch reads state from the target at
 * click time and passes the work to the target or its view model: card playback, seeking,
 * dismissing prompts and dialogs, opening the privacy policy page, moving focus or resetting a
 * multistream view.
 */
package app.feed2;

import android.view.View;

import app.content5.FeedCard;
import app.season.state.Action;
import app.detail.DetailViewModel;
import app.detail2.PhoneDetailFragment;
import app.authui.edit.UserEditFragment;
import app.controllers.NavigationController;
import app.purchase.state.SeldenixNavigation;
import app.di13.TvProfileEditFragment;
import app.tv.settings.SettingsFragment;
import app.tv.settings.SettingsViewModel;
import cast.viewmodel.CastExtendedViewModel;
import com.google.android.material.snackbar.Snackbar;
import navigation3.NavigationWebQr;
import navigation3.UrlComposition;
import no.tv2.android.phone.cast.MiniCastExtendedFragment;
import phone.multistream.MultistreamFragment;
import runtime.Intrinsics;

// Click handler shared by several screens; actionType selects what a click does.
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 6 have their own cases, and any other value falls to the default branch, which
     * expects a MultistreamFragment.
     */
    public final int actionType;
    public final Object target;

    /**
     * Takes target before actionType, which is the reverse of the two-object listeners in this
     * package.
     */
    public ActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                CardAdapter.CardViewHolder cardViewHolder = (CardAdapter.CardViewHolder)
                        this.target;
                Intrinsics.f(cardViewHolder, "this$0");
                FeedCard feedCard = cardViewHolder.item;
                // A holder with no bound item ignores the click; otherwise the play action is
                // built from the holder's adapter and the item bound at click time.
                if (feedCard != null) {
                    CardAdapter cardAdapter = cardViewHolder.adapter;
                    cardViewHolder.runAction(new ItemPlayAction(cardAdapter, feedCard));
                    return;
                }
                return;
            case 1:
                PhoneDetailFragment phoneDetailFragment = (PhoneDetailFragment) this.target;
                PhoneDetailFragment.Companion companion = PhoneDetailFragment.Companion;
                Intrinsics.f(phoneDetailFragment, "this$0");
                DetailViewModel detailViewModel = phoneDetailFragment.getViewModel();
                // The seek position is read when the click happens, so it is the value current at
                // the tap rather than when the listener was made.
                long seek = phoneDetailFragment.getValdeLio().position;
                detailViewModel.dispatch(new Action.Seek(seek));
                return;
            case 2:
                Snackbar snackbar = (Snackbar) this.target;
                UserEditFragment.Companion companion2 = UserEditFragment.Companion;
                Intrinsics.f(snackbar, "$this_apply");
                snackbar.b(3);
                return;
            case 3:
                MiniCastExtendedFragment miniCastExtendedFragment = (MiniCastExtendedFragment) this.target;
                int i = MiniCastExtendedFragment.VISIBLE;
                Intrinsics.f(miniCastExtendedFragment, "this$0");
                ((CastExtendedViewModel) miniCastExtendedFragment.getViewModel()).dismissSkip();
                return;
            case 4:
                androidx.appcompat.app.b_2 alertDialog = (androidx.appcompat.app.b_2) this.target;
                app.settings.SettingsFragment.Companion companion3 = app.settings.SettingsFragment.Companion;
                Intrinsics.f(alertDialog, "$alertDialog");
                alertDialog.dismiss();
                return;
            case 5:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                int defaultValue = SettingsFragment.DEFAULT_VALUE;
                Intrinsics.f(settingsFragment, "this$0");
                SettingsViewModel settingsViewModel = (SettingsViewModel) settingsFragment.getViewModel();
                NavigationController navigationController = settingsViewModel.navigationController;
                String privacyPolicyUrl = settingsViewModel.setup.privacyPolicyUrl;
                // The first and third flags are true only outside the sport edition, and the
                // middle one is always true; for a sport edition setup this gives (false, true,
                // false).
                UrlComposition urlComposition =
                        new UrlComposition(
                                !settingsViewModel.setup.isSportEdition(),
                                true,
                                !settingsViewModel.setup.isSportEdition());
                // The page URL is the setup's privacy policy URL, and the other NavigationWebQr
                // arguments are fixed literals here.
                navigationController.showWebQr(
                        new NavigationWebQr(
                                privacyPolicyUrl,
                                false,
                                true,
                                null,
                                urlComposition,
                                10,
                                null));
                return;
            case 6:
                TvProfileEditFragment tvProfileEditFragment =
                        (TvProfileEditFragment) this.target;
                TvProfileEditFragment.Companion companion4 = TvProfileEditFragment.COMPANION;
                Intrinsics.f(tvProfileEditFragment, "this$0");
                View view2 = tvProfileEditFragment.buttonNext;
                // A null buttonNext never returns normally: the branch passes the field name to
                // Intrinsics.m and then ends in throw null.
                if (view2 != null) {
                    view2.requestFocus();
                    return;
                } else {
                    Intrinsics.m("buttonNext");
                    throw null;
                }
            default:
                // Default branch: target must be a MultistreamFragment, and its view model is cast
                // to SeldenixNavigation before reset, so any other type fails here.
                MultistreamFragment multistreamFragment = (MultistreamFragment) this.target;
                MultistreamFragment.Companion companion5 = MultistreamFragment.companion;
                Intrinsics.f(multistreamFragment, "this$0");
                ((SeldenixNavigation) multistreamFragment.getViewModel()).reset();
                return;
        }
    }
}
