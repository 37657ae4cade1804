package events

/**
 * The answer a terms or login dialog reports: still open, accepted, or declined.
 */
enum class ProfileResultType {
    Pending,
    Accepted,
    Declined,
}
