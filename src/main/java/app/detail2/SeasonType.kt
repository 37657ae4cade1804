package app.detail2

import androidx.annotation.IntDef

/**
 * How a show's seasons are headed in the season list: 1 and 2 use the seasonal header layout,
 * 3 the plain one.
 */
@IntDef(1, 2, 3)
@Retention(AnnotationRetention.SOURCE)
annotation class SeasonType
