/*
 * Lists whether a session may continue or was kicked.
 */
package app.session.state

enum class AccessStatus {
    ALLOWED, KICKED
}
