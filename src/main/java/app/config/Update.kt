/*
 * Flags whether an update is available or required, with its title and message.
 */
package app.config

data class Update(
    val available: Boolean,
    val required: Boolean,
    val updateTitle: String,
    val updateMessage: String
)
