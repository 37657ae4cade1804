package permissions

/**
 * The user declined the permission prompt: the action that asked for it runs anyway, just without
 * the permission.
 */
class DenyPermissionAction(private val onResult: () -> Unit) : () -> Unit {
    override fun invoke() {
        onResult()
    }
}
