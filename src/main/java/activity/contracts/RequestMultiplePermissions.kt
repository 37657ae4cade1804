/*
 * Requests several runtime permissions at once. The names travel in the launch Intent,
 * getSynchronousResult can answer without launching, and parseResult reads per-permission grant
 * codes from the returned Intent.
 */
package activity.contracts

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat

public class RequestMultiplePermissions ()
    : ActivityResultContract<Array<String>, Map<String, Boolean?>>() {
    public override fun createIntent(context: ComponentActivity, input: Array<String>): Intent =
        Intent(ACTION_REQUEST_PERMISSIONS).putExtra(EXTRA_PERMISSIONS, input)

    public override fun getSynchronousResult(
        context: ComponentActivity,
        input: Array<String>,
    ): SynchronousResult<Map<String, Boolean?>>? {
        // With nothing to ask for, an empty map is returned and nothing is launched.
        if (input.isEmpty()) return SynchronousResult(emptyMap())
        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }
        // The request is skipped only when every permission is already granted, and each name then
        // maps to true.
        if (allGranted) {
            val value = input.associateWith { true }
            return SynchronousResult(value)
        }
        // One or more permissions are not granted, so null makes the caller launch createIntent.
        return null
    }

    public override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean?> {
        // A non-OK code, such as a cancel, yields an empty map.
        if (resultCode != Activity.RESULT_OK) return emptyMap()

        val permissions = intent?.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent?.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        // If either extra is missing, the result is also an empty map rather than an error.
        if (grantResults == null || permissions == null) return emptyMap()
        // Names and codes pair by position and stop at the shorter array; e.g. [CAMERA,
        // RECORD_AUDIO] with [0, -1] gives {CAMERA=true, RECORD_AUDIO=false}.
        return permissions.toList().zip(grantResults.map { it == PackageManager.PERMISSION_GRANTED }).toMap()
    }

    private companion object {
        const val ACTION_REQUEST_PERMISSIONS = "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"
        const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        const val EXTRA_PERMISSION_GRANT_RESULTS = "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
    }
}
