package stream

import streaming.DataSourceType

/**
 * Where the player's media requests are loaded from: the HTTP stack named by [type]. With no
 * argument the platform's default stack is used.
 */
class StreamOrigin(val type: DataSourceType = DataSourceType.DEFAULT)
