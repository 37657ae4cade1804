/*
 * Adds an optional push controller, exposed as the primary view, to the config host.
 */
package app.offline2

import app.config5.BaseHost as ConfigHost
import push.PushController

interface PlaybackHost : ConfigHost {
    val primaryView: PushController?
}
