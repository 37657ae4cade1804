package mapping

import common.CommonApi

/**
 * Tags the types that map data from the services into the app's models. It has no members.
 */
interface Mapper : CommonApi
