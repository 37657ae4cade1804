/*
 * Logs each lifecycle callback of any owner it observes, so attaching an instance to a lifecycle
 * traces that owner's transitions. Every callback sets the logger tag to the owner's runtime class
 * name and then logs the event name, so open subclasses keep this behaviour unless they override a
 * callback.
 */
package no.tv2.android.lib.commontoolkit.utils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger2

open class LifecycleLogger : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) = owner.logEvent("onCreate")

    override fun onResume(owner: LifecycleOwner) = owner.logEvent("onResume")

    override fun onPause(owner: LifecycleOwner) = owner.logEvent("onPause")

    override fun onDestroy(owner: LifecycleOwner) = owner.logEvent("onDestroy")

    override fun onStart(owner: LifecycleOwner) = owner.logEvent("onStart")

    override fun onStop(owner: LifecycleOwner) = owner.logEvent("onStop")

    companion object {

        private fun LifecycleOwner.logEvent(event: String) {
            // The tag comes from the concrete owner class, for example an activity subclass rather
            // than LifecycleOwner, and the !! requires that class to have a simple name.
            Logger2.tag(this::class.simpleName!!)
            Logger2.log(event)
        }
    }
}
