package app.flow

import kotlinx.coroutines.flow.Flow
import live.LiveContent

/**
 * The live channels with their EPG, as the live controller publishes them.
 */
typealias LiveState = Flow<LiveContent>
