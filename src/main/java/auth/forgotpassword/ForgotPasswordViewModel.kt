/*
 * Abstract forgot-password screen model that receives username changes, shows username errors and
 * exposes its view state as LiveData.
 */
package auth.forgotpassword

import androidx.lifecycle.LiveData
import app.feature.BaseViewModel

abstract class ForgotPasswordViewModel : BaseViewModel() {

    abstract fun onUsernameChanged(username: String?)
    abstract fun showUsernameError(message: String)

    abstract fun getViewState(): LiveData<ForgotPasswordViewState>
}
