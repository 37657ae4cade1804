/*
 * Checks a submitted PIN's length and publishes on results either OK carrying the PIN or ERROR
 * carrying the formatted wrong-PIN string.
 */
package app.parental

import app.context2.SingleLiveEvent
import no.amedia.direktesport.R
import app.glide.generated.StringFormatter
import app.ui.BaseViewModel

class NorvaRenViewModel(private val textHelper: StringFormatter) : BaseViewModel() {

    val results = SingleLiveEvent<PinResult>()

    // A PIN is accepted only when it has exactly four characters.
    fun submitPin(pinInput: String) {
        if (4 == pinInput.length) {
            // For example, "1234" gives OK("1234"), while "123" gives ERROR.
            results.setValue(PinResult.OK(pinInput))
        } else {
            results.setValue(PinResult.ERROR(textHelper.formatString(R.string.wrong_pin)))
        }
    }
}
