package factory

import common.CommonApi

/**
 * Tags the builders that make an object from what the registrar hands them at startup. It has no
 * members; every such builder is a [CommonApi] a library hands back while it initializes.
 */
interface BaseFactory : CommonApi
