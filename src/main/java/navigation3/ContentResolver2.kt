/*
 * Declares one contract that turns a NavigationEvent into a ZipFlow.
 */
package navigation3

import navigation2.NavigationEvent
import zip.ZipFlow

interface ContentResolver2 {
    fun resolve(navigationEvent: NavigationEvent): ZipFlow
}
