package resources

import android.content.Context
import android.content.res.Resources

/**
 * Hands the feed views the app's resources, for dimensions and ratios that are read while
 * laying out.
 */
class ResourcesHelper(context: Context) {
    val resources: Resources = context.resources
}
