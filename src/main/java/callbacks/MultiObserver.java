package callbacks;

import androidx.lifecycle.Observer;
import app.auth.ui.UIEventEditPassword;
import app.bindings.screens.ThreeButtonBinding;
import app.password.PasswordChangeAction;
import app.password.PasswordFormState;
import auth.ui.PasswordEditFragment;
import events.ProfileResult;

/**
 * Observer of a screen's view state; type picks the screen, and target must be of the class that
 * branch casts to. Type 4: the password edit screen and its PasswordChangeAction states.
 */
public final class MultiObserver implements Observer<PasswordChangeAction> {
    public final Object target;
    public final int type;

    public MultiObserver(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onChanged(PasswordChangeAction action) {
        switch (this.type) {
            case 4: {
                PasswordEditFragment fragment = (PasswordEditFragment) this.target;
                if (action == PasswordChangeAction.Idle.INSTANCE) {
                    // The request is running.
                    fragment.setLoading(true);
                } else if (action instanceof PasswordChangeAction.Edit) {
                    fragment.setLoading(false);
                    PasswordFormState form = ((PasswordChangeAction.Edit) action).getPasswordFormState();
                    ThreeButtonBinding binding = fragment.getBinding();
                    if (binding != null) {
                        binding.secondInputLayout.setError(form.getErrorOldPassword().isEmpty() ? null : form.getErrorOldPassword());
                        binding.firstInputLayout.setError(form.getErrorNewPassword().isEmpty() ? null : form.getErrorNewPassword());
                        binding.secondButton.setEnabled(form.getButtonContinueEnabled());
                    }
                } else if (action instanceof PasswordChangeAction.ShowOneTapSave) {
                    // Request code 41 comes back in onActivityResult, which resets the form.
                    try {
                        fragment.startIntentSenderForResult(((PasswordChangeAction.ShowOneTapSave) action).getPendingIntent().getIntentSender(), 41, null, 0, 0, 0, null);
                    } catch (android.content.IntentSender.SendIntentException e) {
                        fragment.getPasswordEditViewModel().reset();
                    }
                } else if (action == PasswordChangeAction.Dismiss.INSTANCE) {
                    // The password is changed: the flow goes on from the host.
                    fragment.setLoading(false);
                    boolean fromEditUser = fragment.getArguments() != null && fragment.getArguments().getBoolean("from_user_edit");
                    fragment.getAuthViewModel().handleNavEvent(new UIEventEditPassword(ProfileResult.Success.INSTANCE, fromEditUser));
                }
                break;
            }
        }
    }
}
