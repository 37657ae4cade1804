package app.phoneverification

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import no.amedia.direktesport.R

/**
 * The keyboard's action key on one of the verification fields submits that field: the phone
 * number, or the code. Other fields and keys are left to the default handling.
 */
class EditorActionHandler(
    private val editText: EditText,
    private val fragment: PhoneVerificationFragment,
) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean =
        when (editText.id) {
            R.id.edit_phone -> {
                fragment.submitPhone()
                true
            }
            R.id.edit_code -> {
                fragment.submitCode()
                true
            }
            else -> false
        }
}
