/*
 * Dispatches a view click to one of eleven UI actions, selected by the integer mode fixed at
 * construction. The single target is cast to the type that mode expects. The actions cover header
 * and detail callbacks, cancelling a QR sign-in, resending a verification code, closing an error
 * dialog or notification, toggling a settings switch, advancing PIN entry, activation, and closing
 * a multistream view. A target whose type does not match its mode fails only at click time, with a
 * ClassCastException.
 */
package app.detail2;

import android.view.View;

import androidx.activity.ComponentActivity;

import app.auth.ui.AuthFlowResultEvent;
import app.detail.tv.DetailRowPresenter;
import app.errormessage.ErrorMessageDialog;
import app.errormessage.ErrorMessageEvent;
import app.injection.QrFragment;
import app.injection.player.TvMultistreamFragment;
import app.notification2.NotificationTakeoverFragment;
import auth.phoneverification.PhoneVerificationFragment;
import bindings.GeneralSettingsBinding;
import events.EventApi;
import events.ProfileResult;
import multistream.MultistreamViewModel;
import no.tv2.android.ai.ui.phone.detail.PlayHeaderView;
import no.tv2.android.tv.ui.parental.PinPicker;
import phone.multistream.PhoneSeldenixFragment;
import verification.PhoneVerificationViewModel;

public final class DispatchClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * The argument order is target then mode, unlike the three-argument listeners, where mode
     * comes first.
     */
    public DispatchClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                DetailHeaderViewHolder detailHeaderViewHolder = (DetailHeaderViewHolder) this.target;
                detailHeaderViewHolder.getHeaderListener$main().onInfoPressed();
                return;
            }
            case 1: {
                PlayHeaderView playHeaderView = (PlayHeaderView) this.target;
                PlayHeaderView.Listener listener = playHeaderView.listener;
                if (listener != null) {
                    listener.onPlayClicked();
                }
                return;
            }
            case 2: {
                DetailRowPresenter detailRowPresenter = (DetailRowPresenter) this.target;
                detailRowPresenter.listener.onDetailsClicked();
                return;
            }
            case 3: {
                QrFragment qrFragment = (QrFragment) this.target;
                EventApi authUIEventsApi = qrFragment.authUIEventsApi;
                // The cancelled result is posted before navigating back. Subscribers therefore
                // learn that the auth flow ended even when the fragment has no activity and no
                // back navigation happens.
                authUIEventsApi.getEventBus().post(new AuthFlowResultEvent(ProfileResult.Cancelled.INSTANCE, false, 2, null));
                ComponentActivity activity = qrFragment.getActivity();
                // getActivity returns null once the fragment is detached, so the back press is
                // skipped in that case.
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            case 4: {
                PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment) this.target;
                PhoneVerificationViewModel phoneVerificationViewModel = phoneVerificationFragment.phoneVerificationViewModel;
                phoneVerificationViewModel.resendCode();
                return;
            }
            case 5: {
                ErrorMessageDialog errorMessageDialog = (ErrorMessageDialog) this.target;
                // The flag is set before the event is posted and before dismiss runs, so it is
                // already true during both.
                errorMessageDialog.closeClicked = true;
                EventApi eventApi = errorMessageDialog.eventApi;
                eventApi.getEventBus().post(new ErrorMessageEvent(ProfileResult.Closed.INSTANCE));
                errorMessageDialog.dismiss();
                return;
            }
            case 6: {
                NotificationTakeoverFragment notificationTakeoverFragment = (NotificationTakeoverFragment) this.target;
                notificationTakeoverFragment.dismiss();
                return;
            }
            case 7: {
                GeneralSettingsBinding binding = (GeneralSettingsBinding) this.target;
                binding.switchView.toggle();
                return;
            }
            case 8: {
                PinPicker pinPicker = (PinPicker) this.target;
                // Example: with 4 columns and column 2 selected, nextColumn is 3, which is not 4,
                // so the selection moves to column 3. With column 3 selected, nextColumn is 4, so
                // the completion branch runs.
                int nextColumn = pinPicker.getSelectedColumn() + 1;
                if (nextColumn == pinPicker.getColumnsCount()) {
                    // Last column reached: the pin is complete
                    PinPicker.PinListener onPinEnteredListener = pinPicker.getPinListener();
                    // Without a pin listener, a click on the last column does nothing, and the
                    // selection stays where it is.
                    if (onPinEnteredListener != null) {
                        pinPicker.getPinInput();
                        onPinEnteredListener.onPinEntered();
                    }
                } else {
                    pinPicker.setSelectedColumn(nextColumn);
                    // Focus is requested only after the column index changes, so it lands on the
                    // newly selected column.
                    pinPicker.onRequestFocusInDescendants(View.FOCUS_FORWARD, null);
                }
                return;
            }
            case 9: {
                PhoneSeldenixFragment phoneSeldenixFragment = (PhoneSeldenixFragment) this.target;
                phoneSeldenixFragment.getViewModel().onActivationClicked();
                return;
            }
            // Mode 10 and every other value not listed above land here.
            default:
                // The view model comes from the fragment's lazy holder and is cast before
                // onCloseClicked is called.
                TvMultistreamFragment tvMultistreamFragment = (TvMultistreamFragment) this.target;
                ((MultistreamViewModel) tvMultistreamFragment.viewModelLazy.getValue()).onCloseClicked();
        }
    }
}
