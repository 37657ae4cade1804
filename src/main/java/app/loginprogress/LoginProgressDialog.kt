/*
 * Shows a progress dialog with a transparent window background and a theme set in onCreate. Its
 * content is inflated from a binding layout.
 */
package app.loginprogress

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import no.amedia.direktesport.R
import no.amedia.direktesport.databinding.AuthuiFragmentLoginProgressBinding

class LoginProgressDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NORMAL, R.style.TV2ComponentsProgressLoginDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.run {
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Both the fragment and its dialog are made non-cancelable. The dialog call is null-safe,
        // so it is skipped when there is no dialog.
        isCancelable = false

        dialog?.run {
            setCancelable(false)
        }

        return AuthuiFragmentLoginProgressBinding.inflate(inflater, container, false).root
    }

    companion object
}
