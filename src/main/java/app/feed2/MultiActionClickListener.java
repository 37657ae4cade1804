/*
 * Routes a click to one of eleven behaviours chosen by actionType, casting target inside each
 * branch to the fragment, view, presenter, binding or function that branch expects. Most branches
 * call one method or event handler on the target. The sports feedback branch also rewinds its
 * view's countdown and next event, and the function branch passes on the clicked view itself.
 * Values outside 0 to 9 reset the TV multistream view model.
 */
package app.feed2;

import android.view.View;

import app.auth.viewmodel.AuthViewModel;
import app.detail.tv.DetailRowPresenter;
import app.syvavel.SyvaVelClickEvent;
import app.errormessage.ErrorMessageDialog;
import app.injection.player.TvMultistreamFragment;
import app.purchase.state.SeldenixNavigation;
import app.settings.binding.SettingsToggleBinding;
import app.sports.feedback.FeedbackEvent;
import app.sports.feedback.FeedbackState;
import auth.ui.PasswordEditFragment;
import auth.ui.UserSaveClickHandler;
import auth.phoneverification.PhoneVerificationFragment;
import kotlin.jvm.functions.Function1;
import no.tv2.android.player.base.ui.creator.features.PlayerSportsFeedbackCreator;
import no.tv2.android.player.phone.ui.creator.features.syvavel.ValnoVexSyvaVelView;
import no.tv2.android.tv.ui.customview.TvConfigLoadingView;
import phone.multistream.PhoneSeldenixFragment;
import runtime.Intrinsics;

// Click handler shared by several screens; actionType selects what a click does.
public final class MultiActionClickListener implements View.OnClickListener {
    public final int actionType;
    /**
     * The runtime class must match actionType, e.g. 2 needs a PasswordEditFragment and 8 a
     * Function1; a mismatch raises ClassCastException on click.
     */
    public final Object target;

    public MultiActionClickListener(Object target, int actionType) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.actionType;
        switch (i) {
            case 0:
                CardAdapter.CardViewHolder cardViewHolder = (CardAdapter.CardViewHolder)
                        this.target;
                Intrinsics.f(cardViewHolder, "this$0");
                // Only cards with hasVideo set react, and for other cards the click does nothing.
                if (cardViewHolder.hasVideo) {
                    cardViewHolder.showOverlayTemporarily();
                }
                return;
            case 1:
                DetailRowPresenter detailRowPresenter = (DetailRowPresenter) this.target;
                Intrinsics.f(detailRowPresenter, "this$0");
                detailRowPresenter.detailHeaderListener.onTrailerClicked();
                return;
            case 2:
                PasswordEditFragment passwordEditFragment =
                        (PasswordEditFragment) this.target;
                PasswordEditFragment.Companion companion = PasswordEditFragment.companion;
                Intrinsics.f(passwordEditFragment, "this$0");
                AuthViewModel authViewModel = passwordEditFragment.passwordEditViewModel;
                // Installs a UserSaveClickHandler that wraps this fragment as the view model's
                // navigator; a null passwordEditViewModel ends the branch in throw null instead.
                if (authViewModel != null) {
                    authViewModel.setNavigator(
                            new UserSaveClickHandler(passwordEditFragment));
                    return;
                } else {
                    Intrinsics.m("passwordEditViewModel");
                    throw null;
                }
            case 3:
                PhoneVerificationFragment phoneVerificationFragment =
                        (PhoneVerificationFragment) this.target;
                int defaultFlag = PhoneVerificationFragment.DEFAULT_FLAG;
                Intrinsics.f(phoneVerificationFragment, "this$0");
                phoneVerificationFragment.requestCode();
                return;
            case 4:
                ErrorMessageDialog errorMessageDialog = (ErrorMessageDialog) this.target;
                ErrorMessageDialog.Companion errorMessageDialogCompanion = ErrorMessageDialog.COMPANION;
                Intrinsics.f(errorMessageDialog, "this$0");
                errorMessageDialog.dismiss();
                return;
            case 5:
                PlayerSportsFeedbackCreator.SportsFeedbackView sportsFeedbackView =
                        (PlayerSportsFeedbackCreator.SportsFeedbackView) this.target;
                int feedbackFlags = PlayerSportsFeedbackCreator.SportsFeedbackView.FLAGS;
                Intrinsics.f(sportsFeedbackView, "this$0");
                // The handler hears Idle first and reset() runs next. countdown and nextEvent are
                // assigned after reset(), so the view ends with 10 and Hide whatever reset()
                // changed.
                sportsFeedbackView.getEventHandler().invoke(FeedbackState.Idle.INSTANCE);
                sportsFeedbackView.reset();
                sportsFeedbackView.countdown = 10;
                sportsFeedbackView.nextEvent = FeedbackEvent.Hide.INSTANCE;
                return;
            case 6:
                ValnoVexSyvaVelView valnoVexSyvaVelView =
                        (ValnoVexSyvaVelView) this.target;
                int syvaVelFlags = ValnoVexSyvaVelView.FLAGS;
                Intrinsics.f(valnoVexSyvaVelView, "this$0");
                valnoVexSyvaVelView.getEventHandler().invoke(SyvaVelClickEvent.INSTANCE);
                return;
            case 7:
                SettingsToggleBinding settingsToggleBinding = (SettingsToggleBinding) this.target;
                app.settings.SettingsFragment.Companion companion2 = app.settings.SettingsFragment.Companion;
                Intrinsics.f(settingsToggleBinding, "$this_run");
                settingsToggleBinding.switchView.toggle();
                return;
            case 8:
                Function1 function1 = (Function1) this.target;
                int loadingFlags = TvConfigLoadingView.FLAGS;
                Intrinsics.f(function1, "$tmp0");
                // This is the only branch in this class that uses the clicked view, which is
                // passed to the captured function unchanged.
                function1.invoke(view);
                return;
            case 9:
                PhoneSeldenixFragment phoneSeldenixFragment =
                        (PhoneSeldenixFragment) this.target;
                PhoneSeldenixFragment.Companion companion3 = PhoneSeldenixFragment.Companion;
                Intrinsics.f(phoneSeldenixFragment, "this$0");
                phoneSeldenixFragment.getViewModel().onActivationClicked();
                return;
            default:
                // On click the view model is fetched through getValue() and cast to
                // SeldenixNavigation, so a different view model type fails here.
                TvMultistreamFragment tvMultistreamFragment =
                        (TvMultistreamFragment) this.target;
                TvMultistreamFragment.Companion companion4 = TvMultistreamFragment.Companion;
                Intrinsics.f(tvMultistreamFragment, "this$0");
                ((SeldenixNavigation) tvMultistreamFragment.viewModel.getValue()).reset();
                return;
        }
    }
}
