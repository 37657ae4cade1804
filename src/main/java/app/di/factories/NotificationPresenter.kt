package app.di.factories

import android.graphics.Bitmap
import android.net.Uri
import app.component2.ComponentController

interface NotificationPresenter : ComponentController {
    fun isActive(): Boolean
    /**
     * Only the id is required; a null bitmap, list URI or tag leaves that part out.
     */
    fun showNotification(
        id: Int,
        title: String?,
        text: String?,
        bitmap: Bitmap?,
        uri: Uri?,
        imageUri: Uri?,
        tag: String?
    )
    fun dismiss()
}
