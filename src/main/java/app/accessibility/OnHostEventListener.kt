/*
 * Callback for an event on a host view, identified by a numeric event id.
 */
package app.accessibility

import android.view.View

interface OnHostEventListener {
    fun onHostEvent(eventId: Int, host: View)
}
