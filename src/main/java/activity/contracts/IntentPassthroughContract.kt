/*
 * Launches the given Intent unchanged and returns the raw result code and data as an
 * ActivityResult.
 */
package activity.contracts

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult

class IntentPassthroughContract : ActivityResultContract<Intent, ActivityResult>() {
    override fun createIntent(context: ComponentActivity, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // No result code is filtered, so cancellations arrive as they are.
        return ActivityResult(resultCode, intent)
    }
}
