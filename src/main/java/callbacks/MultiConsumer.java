package callbacks;

import app.auth.ui.UIEventForgotPassword;
import auth.ui.PasswordEditFragment;
import events.KidsProfileConfirmationEventType;
import events.ProfileResult;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Consumer of the auth event bus for a screen; type picks the screen, and target must be of the
 * class that branch casts to. Type 4: the password edit screen, which notes a sent password reset
 * mail so that its next onResume confirms it.
 */
public final class MultiConsumer implements Consumer<KidsProfileConfirmationEventType> {
    public final Object target;
    public final int type;

    public MultiConsumer(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void accept(KidsProfileConfirmationEventType event) {
        switch (this.type) {
            case 4: {
                PasswordEditFragment fragment = (PasswordEditFragment) this.target;
                if (event instanceof UIEventForgotPassword && event.getResult() == ProfileResult.Success.INSTANCE) {
                    fragment.setEmail(((UIEventForgotPassword) event).getUsername());
                    fragment.setEmailSent(true);
                }
                break;
            }
        }
    }
}
