package app.ui.text

import android.content.Context
import q8.e_2

class PlayServicesChecker {
    companion object {
        /**
         * Only a result of 0 counts as available.
         */
        fun isPlayServicesAvailable(context: Context) = e_2.d.c(context) == 0
    }
}
