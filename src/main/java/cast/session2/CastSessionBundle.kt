/*
 * Groups a CastSessionManager with a DefaultCastStateSource.
 */
package cast.session2

import app.repository2.DefaultCastStateSource

class CastSessionBundle(

    val session: CastSessionManager,

    val castStateEmitter: DefaultCastStateSource,
)
