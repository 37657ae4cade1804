package app.dispatch2;

import app.di5.DefaultLoginViewModel;
import app.di5.LoginValidationState;
import app.login.state.LoginState;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import no.amedia.direktesport.R;
import timber.log.Timber;

/**
 * Error callback shared by the login screens. type 8: the login request failed, so both fields get
 * the failed-login message and the login form is shown again. Without a target the error is only
 * logged.
 */
public final class ErrorConsumer implements Function1<Throwable, Unit> {
    public final Object target;
    public final int type;

    public ErrorConsumer() {
        this(null, -1);
    }

    public ErrorConsumer(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final Unit invoke(Throwable error) {
        accept(error);
        return Unit.INSTANCE;
    }

    public final void accept(Throwable error) {
        if (this.type == 8) {
            DefaultLoginViewModel viewModel = (DefaultLoginViewModel) this.target;
            Timber.tag("DefaultLoginViewModel").e(error);
            String failed = viewModel.getStringProviderApi().getFormattedString(R.string.auth_error_login_failed);
            viewModel.getValidationStateLiveData().setValue(new LoginValidationState(failed, failed));
            viewModel.getLoginStateLiveData().setValue(new LoginState.ShowLogin(false, false));
            return;
        }
        Timber.e(error);
    }
}
