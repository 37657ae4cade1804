package events

/**
 * The outcome an auth, profile, pin, phone, terms or purchase screen reports with its event on the
 * shared bus. Every outcome is a single value; data that goes with it (a pin, a profile) travels in
 * the event itself.
 */
sealed class ProfileResult {
    object Default : ProfileResult()
    object Shown : ProfileResult()
    object Hidden : ProfileResult()
    object Unknown : ProfileResult()
    object Loading : ProfileResult()
    object Started : ProfileResult()
    object InProgress : ProfileResult()
    object Success : ProfileResult()
    object Failure : ProfileResult()
    object Error : ProfileResult()
    object Cancelled : ProfileResult()
    object Dismissed : ProfileResult()
    object Discarded : ProfileResult()
    object Closed : ProfileResult()
    object Confirmed : ProfileResult()
    object Completed : ProfileResult()
    object Denied : ProfileResult()
    object Select : ProfileResult()
    object Selected : ProfileResult()
    object Skip : ProfileResult()
    object Edit : ProfileResult()

    companion object {
        /** A PIN or phone check that passed: the screens post it and their callers wait for it as [Success]. */
        val Allowed: ProfileResult get() = Success
        val Verified: ProfileResult get() = Success
        val PinVerified: ProfileResult get() = Success
    }
}
