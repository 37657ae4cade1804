package app.di.factories

import android.graphics.Bitmap
import android.net.Uri
import app.component2.ComponentController

interface NotificationPresenter : ComponentController {
    val isActive: Boolean
    /**
     * Every parameter is non-null, so a notification always needs a bitmap, both URIs and a tag.
     */
    fun showNotification(
        id: Int,
        title: String,
        text: String,
        bitmap: Bitmap,
        uri: Uri,
        imageUri: Uri,
        tag: String
    )
    fun dismiss()
}
