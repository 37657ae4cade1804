/*
 * A BaseView that also turns an ExoPlayerSession into a YospaceUrlResolver.
 */
package app.domain.api

import ads.yospace.YospaceUrlResolver
import app.libraries.BaseView
import app.player.ExoPlayerSession

interface StreamProvider : BaseView {

    fun streamEvents(session: ExoPlayerSession): YospaceUrlResolver

}
