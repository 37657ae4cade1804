/*
 * Implements many unrelated callback interfaces in one class, and each method casts target to the
 * single type it expects before acting on it. Only accept, apply and d branch on kind. The methods
 * a, invoke, run, then and onFailure ignore kind, so each instance must be registered only for the
 * callback that matches its target's type. The work done here includes turning a user API response
 * into a SessionState, drawing each phone verification view state onto its fragment and toggling a
 * profile edit progress bar. It also pushes PIN reset and idle states, forwards confirmation
 * events and errors, and reacts to remote config activation results.
 */
package app.callbacks;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Objects;

import app.feature.AnalyticsScreen;
import app.detail2.DispatchClickListener;
import app.ui4.ClickRouter;
import app.ui4.DialogClickListener;
import confirmation.ConfirmationEvent;
import confirmationui.ConfirmationViewModel;
import app.context2.SingleLiveEvent;
import app.feed2.MultiActionClickListener;
import app.parental.control.ParentalControlResult;
import app.parental.control.ParentalControlViewState;
import app.norvaren.PinViewModel;
import auth.phoneverification.DoneEditorActionListener;
import auth.phoneverification.PhoneVerificationFragment;
import auth.phoneverification.SubmitEditorActionListener;
import app.profiles.edit.ProfileEditFragment;
import profileedit.ProfileEditSelection;
import app.ui.text.ErrorTextWatcher;
import app.di13.TvProfileEditFragment;
import app.di.factories2.GenderMapper;
import app.user.state.SessionState;
import auth.phone.PhoneVerificationResult;
import auth.phone.PhoneVerificationViewState;

import no.amedia.direktesport.R;
import no.tv2.android.lib.data.sumo.user.model.CommunicationConsent;
import no.tv2.android.lib.data.sumo.user.model.Gender;
import no.tv2.android.lib.data.sumo.user.model.UserResponse;
import no.tv2.android.lib.sdk.session.entities.UserCommunicationConsent;
import no.tv2.android.lib.sdk.session.entities.UserGender;
import no.tv2.android.lib.sdk.session.entities.UserInfo;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Shared callback object; {@code kind} selects which of the wrapped callbacks this instance stands for.
 */
public final class DispatchCallback implements bg.f, r7.p_2.a_2, da.e_2, da.a_2, Consumer,
        androidx.lifecycle.d0_2, bg.a_2, androidx.leanback.widget.k0_2 {
    /**
     * Selects the branch in accept, apply and d; no other method reads it.
     */
    public final int kind;
    /**
     * Each method casts this to a different type, so its runtime type must match the method the
     * instance is used for. A mismatch throws ClassCastException at the cast.
     */
    public final Object target;

    public DispatchCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores both the view and kind. The position index becomes a SelectionColor for the TV
     * profile edit view model; for example, index 2 yields SelectionColor(2).
     */
    @Override
    public final void a(View view, int index) {
        TvProfileEditFragment fragment = (TvProfileEditFragment) target;
        fragment.viewModel.handleSelection(new ProfileEditSelection.SelectionColor(index));
    }

    @Override
    public final void accept(Object obj) {
        // Kind 4 treats the value as a ConfirmationEvent and passes it to the view model's events.
        // Every other kind treats it as a Throwable and passes it to the target's e.
        switch (kind) {
            case 4:
                ConfirmationViewModel viewModel = (ConfirmationViewModel) target;
                viewModel.events.k((ConfirmationEvent) obj);
                return;
            default:
                ((l40.a_2.a_3) target).e((Throwable) obj);
                return;
        }
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 and 1 return whatever the wrapped hh.l_2 gives for obj. Any other kind maps an
        // i40.c0 response to a SessionState below.
        switch (kind) {
            case 0:
            case 1:
                return ((hh.l_2) this.target).invoke(obj);
            default:
                break;
        }
        i40.c0 apiResponse = (i40.c0) obj;
        SessionState state;
        // When a() is true, the body field b is read as a UserResponse and copied into a UserInfo.
        // Otherwise the shared LoggedOut instance is returned, and b is never read.
        if (apiResponse.a()) {
            Object body = apiResponse.b;
            UserResponse userResponse = (UserResponse) body;
            String id = userResponse.getId();
            String email = userResponse.getEmail();
            String firstname = userResponse.getFirstname();
            String lastname = userResponse.getLastname();
            String mobileNumber = userResponse.getMobileNumber();
            boolean mobileConfirmed = userResponse.getMobileConfirmed();
            boolean emailConfirmed = userResponse.getEmailConfirmed();
            LocalDate dateOfBirth = userResponse.getDateOfBirth();
            Gender gender = userResponse.getGender();
            // The API gender is converted to the session entity gender type before UserInfo is
            // built.
            UserGender genderEntityMapped = GenderMapper.toUserGender(gender);
            String targetingId = userResponse.getTargetingId();
            boolean targetedAdConsent = userResponse.getTargetedAdConsent();
            CommunicationConsent communicationConsent = userResponse.getCommunicationConsent();
            boolean emailEnabled = communicationConsent.getEmail();
            boolean smsEnabled = communicationConsent.getSms();
            boolean digitalEnabled = communicationConsent.getDigital();
            // Arguments must follow the UserInfo constructor's order. The three consent flags are
            // wrapped in a UserCommunicationConsent, and the two terms-update flags come last.
            UserInfo mapped = new UserInfo(
                id,
                email,
                firstname,
                lastname,
                mobileNumber,
                mobileConfirmed,
                emailConfirmed,
                dateOfBirth,
                genderEntityMapped,
                targetingId,
                targetedAdConsent,
                new UserCommunicationConsent(
                    emailEnabled,
                    smsEnabled,
                    digitalEnabled
                ),
                userResponse.getTermsUpdateRequired(),
                userResponse.getMyGameTermsUpdateRequired()
            );
            state = new SessionState.Logged(mapped);
        } else {
            state = SessionState.LoggedOut.instance;
        }
        return state;
    }

    @Override
    public final void d(Object object) {
        // Kind 5 breaks out to the phone verification rendering below. Every other kind treats
        // object as a Boolean and only toggles the profile edit progress bar.
        switch (kind) {
            case 5:
                break;
            default:
                ProfileEditFragment profileEditFragment = (ProfileEditFragment) target;
                boolean visible = (Boolean) object;
                // 0 and 8 are View.VISIBLE and View.GONE. So true shows the bar, and false removes
                // it from the layout.
                profileEditFragment.getBinding().progressBar.setVisibility(visible ? 0 : 8);
                return;
        }

        PhoneVerificationFragment phoneVerificationFragment = (PhoneVerificationFragment) target;
        PhoneVerificationViewState phoneVerificationViewState = (PhoneVerificationViewState) object;

        // This reset runs for every state: the previous error is cleared and the buttons are shown
        // before branching. A Sending state then hides the buttons again in its own branch.
        phoneVerificationFragment.binding.authuiPhoneVerificationInputLayout.setError(null);
        phoneVerificationFragment.setButtonsVisible(true);
        PhoneVerificationResult phoneVerificationResult = phoneVerificationViewState.result;
        // EnterPhoneNumber sets up the number entry step. The number is prefilled, a phone
        // keyboard is used, submit and cancel buttons are wired, and the content is shown in place
        // of the progress view.
        if (phoneVerificationResult instanceof PhoneVerificationResult.EnterPhoneNumber) {
            String phoneNumber = ((PhoneVerificationResult.EnterPhoneNumber) phoneVerificationResult).phone;
            FragmentActivity activity = phoneVerificationFragment.getActivity();
            if (activity != null) {
                // Screen tracking is skipped when the fragment has no activity or no analytics
                // object is set.
                if (phoneVerificationFragment.screenAnalytics != null) {
                    phoneVerificationFragment.screenAnalytics.trackScreen(activity,
                            AnalyticsScreen.PHONE_VERIFICATION, "PhoneVerificationDialogFragment");
                }
            }

            phoneVerificationFragment.binding.authuiPhoneVerificationInputLayout.setHint(
                phoneVerificationFragment.getString(R.string.phone_verification_input_number_hint));
            phoneVerificationFragment.binding.inputField.setText(phoneNumber);
            // 3 is InputType.TYPE_CLASS_PHONE, which gives a phone number keyboard.
            phoneVerificationFragment.binding.inputField.setInputType(3);
            phoneVerificationFragment.binding.firstButton.setVisibility(0);
            phoneVerificationFragment.binding.secondButton.setVisibility(0);
            phoneVerificationFragment.binding.messageText.setText(
                phoneVerificationFragment.getString(R.string.phone_verification_number_subtitle));
            phoneVerificationFragment.binding.firstButton.setText(
                phoneVerificationFragment.getString(R.string.phone_verification_input_number_button));
            phoneVerificationFragment.binding.secondButton.setText(
                phoneVerificationFragment.getString(R.string.phone_verification_button_cancel));
            phoneVerificationFragment.binding.firstButton.setOnClickListener(new ClickRouter(phoneVerificationFragment, 4));
            phoneVerificationFragment.binding.inputField.setOnEditorActionListener(new SubmitEditorActionListener(phoneVerificationFragment));
            phoneVerificationFragment.binding.secondButton.setOnClickListener(new DialogClickListener(phoneVerificationFragment, 3));
            View content = phoneVerificationFragment.binding.authuiPhoneVerificationContent;
            content.setVisibility(0);
            View progress = phoneVerificationFragment.binding.authuiPhoneVerificationContentProgress;
            progress.setVisibility(8);
            phoneVerificationFragment.refreshLayout();

            TextInputLayout textInputLayout = phoneVerificationFragment.binding.authuiPhoneVerificationInputLayout;
            String phoneValidityErrorMessage = phoneVerificationFragment.getString(R.string.phone_verification_valid_number_error);

            // Shows the validity error on the layout while the number is being typed
            ErrorTextWatcher errorTextWatcherObject = new ErrorTextWatcher(textInputLayout, phoneValidityErrorMessage, null);
            // The watcher is attached only if the layout has an EditText, but it is stored on the
            // fragment either way.
            final EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                editText.addTextChangedListener(errorTextWatcherObject);
            }
            phoneVerificationFragment.phoneTextWatcher = errorTextWatcherObject;
            phoneVerificationFragment.setLoadingVisible(false);
            phoneVerificationFragment.setButtonsVisible(true);

        } else if (phoneVerificationResult instanceof PhoneVerificationResult.InvalidPhoneNumber) {
            // An invalid number keeps the entry screen and shows the view state's error under the
            // input.
            phoneVerificationFragment.setLoadingVisible(false);
            phoneVerificationFragment.binding.authuiPhoneVerificationInputLayout.setError(
                ((PhoneVerificationResult.InvalidPhoneNumber) phoneVerificationResult).error
            );

        } else if (phoneVerificationResult instanceof PhoneVerificationResult.Idle) {
            // Idle switches the dialog to the code entry step. The input is cleared, the buttons
            // become verify and resend, and new click and editor listeners replace those set for
            // number entry.
            FragmentActivity activity = phoneVerificationFragment.getActivity();
            if (activity != null) {
                if (phoneVerificationFragment.screenAnalytics != null) {
                    phoneVerificationFragment.screenAnalytics.trackScreen(
                        activity,
                        AnalyticsScreen.PHONE_VERIFICATION_PIN,
                        "PhoneVerificationDialogFragment"
                    );
                }
            }

            phoneVerificationFragment.refreshLayout();
            phoneVerificationFragment.binding.inputField.setText("");
            // The hint reuses a parental control PIN string resource.
            phoneVerificationFragment.binding.authuiPhoneVerificationInputLayout.setHint(
                phoneVerificationFragment.getString(R.string.parental_control_input_pin_hint)
            );
            phoneVerificationFragment.binding.firstButton.setVisibility(0);
            phoneVerificationFragment.binding.secondButton.setVisibility(0);
            phoneVerificationFragment.binding.messageText.setText(
                phoneVerificationFragment.getString(R.string.phone_verification_code_subtitle)
            );
            phoneVerificationFragment.binding.firstButton.setText(
                phoneVerificationFragment.getString(R.string.phone_verification_input_code_button_verify)
            );
            phoneVerificationFragment.binding.secondButton.setText(
                phoneVerificationFragment.getString(R.string.phone_verification_input_resend_code_button)
            );
            phoneVerificationFragment.binding.secondButton.setOnClickListener(new DispatchClickListener(phoneVerificationFragment, 4));
            phoneVerificationFragment.binding.firstButton.setOnClickListener(new MultiActionClickListener(phoneVerificationFragment, 3));
            phoneVerificationFragment.binding.inputField.setOnEditorActionListener(new DoneEditorActionListener(phoneVerificationFragment));
            phoneVerificationFragment.setLoadingVisible(false);
            phoneVerificationFragment.setButtonsVisible(true);

        } else if (phoneVerificationResult instanceof PhoneVerificationResult.InvalidSmsCode) {
            // Handled like an invalid number, but shows the SMS code error.
            phoneVerificationFragment.setLoadingVisible(false);
            phoneVerificationFragment.binding.authuiPhoneVerificationInputLayout.setError(
                ((PhoneVerificationResult.InvalidSmsCode) phoneVerificationResult).error
            );

        } else if (phoneVerificationResult instanceof PhoneVerificationResult.Success) {
            // Success closes the dialog fragment.
            phoneVerificationFragment.dismiss();

        } else if (Objects.equals(phoneVerificationResult, PhoneVerificationResult.Sending.INSTANCE)) {
            // Sending is a singleton matched with equals. It shows loading and hides the buttons
            // until the next state arrives. A result that matches none of these branches keeps
            // only the reset done at the top.
            phoneVerificationFragment.setLoadingVisible(true);
            phoneVerificationFragment.setButtonsVisible(false);
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Ignores kind. Calls U on the listener before passing it the target's g.
        t5.c2_2 state = (t5.c2_2) target;
        t5.e2_2.c_2 listener = (t5.e2_2.c_2) obj;
        listener.U();
        listener.q0(state.g);
    }

    @Override
    public final void run() {
        // Ignores kind. Hands FALSE to loading.k, then gives pinState.k a PinResetSend state
        // carrying the current pin, then an Idle state. Each state is built only if pinState's
        // value is non-null when checked; otherwise null is passed.
        PinViewModel pinViewModel = (PinViewModel) target;
        pinViewModel.loading.k(Boolean.FALSE);
        SingleLiveEvent<ParentalControlViewState> resultLiveData = pinViewModel.pinState;
        ParentalControlViewState currentState = resultLiveData.getValue();
        ParentalControlViewState idleState = null;
        ParentalControlViewState resetState;
        if (currentState != null) {
            ParentalControlResult.PinResetSend pinResetStatus = new ParentalControlResult.PinResetSend(pinViewModel.pin);
            resetState = new ParentalControlViewState(pinResetStatus);
        } else {
            resetState = null;
        }
        resultLiveData.k(resetState);
        SingleLiveEvent<ParentalControlViewState> stateLiveData = pinViewModel.pinState;
        // Re-reads pinState after the first k call instead of reusing currentState, so the Idle
        // decision depends on the value present at that point. For example, a null starting value
        // passes null first, then null again if the value is still null.
        if (stateLiveData.getValue() != null) {
            idleState = new ParentalControlViewState(ParentalControlResult.Idle.instance);
        }
        stateLiveData.k(idleState);
    }

    @Override
    public final Object then(da.i_2 task) {
        ce.c_2 remoteConfig = (ce.c_2) this.target;
        boolean activated;
        // Returns true whenever task.r() is true, even if n() is null or the experiment update
        // throws, because those paths only log. Otherwise it returns false and touches nothing
        // else.
        if (task.r()) {
            // Runs before the null check on n(), for every task where r() is true.
            remoteConfig.d.b();
            if (task.n() != null) {
                g40.a_2 experiments = ((de.d_2) task.n()).d;
                // Experiments are passed on only when the target's b is non-null.
                if (remoteConfig.b != null) {
                    try {
                        ArrayList list = ce.c_2.f(experiments);
                        remoteConfig.b.b(list);
                    } catch (g40.b_2 parseException) {
                        // Parse failures are logged as errors and update failures as warnings;
                        // neither is rethrown, so activation still reports true.
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", parseException);
                    } catch (cc.a_2 abtException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", abtException);
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }

    @Override
    public final void onFailure(Exception exception) {
        // Hands the exception to RemoteConfigManager's static b along with the manager instance,
        // ignoring kind.
        final RemoteConfigManager remoteConfigManager = (RemoteConfigManager) target;
        RemoteConfigManager.b(remoteConfigManager, exception);
    }
}
