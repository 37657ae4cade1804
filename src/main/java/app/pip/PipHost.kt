package app.pip

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.libraries.BaseView

/**
 * Hosts the PiP controller
 */
interface PipHost : BaseView {

    /**
     * @return whether PiP is supported in this device
     */
    fun supportsPip(activity: Activity): Boolean

    /**
     * @return [PipController] for the given host
     */
    fun pipControllerFor(host: FragmentActivity): PipController
}
