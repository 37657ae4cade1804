/*
 * Models the profile state: logged out, logged in with profile data and cache details, or an
 * error.
 */
package app.session.state

import profile2.ProfileData

sealed class ProfileState {

    object LoggedOutState : ProfileState()

    data class Logged(
        val profileData: ProfileData,
        val fromCache: Boolean,
        val cacheTimeStamp: Long,
    ) : ProfileState() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (Logged::class.java != other?.javaClass) return false
            other as Logged
            return profileData == other.profileData &&
                fromCache == other.fromCache &&
                cacheTimeStamp == other.cacheTimeStamp
        }

        override fun hashCode(): Int {
            // The hash adds the class hash to each field's hash, so equal instances hash alike and
            // field order does not change it.
            var result = Logged::class.java.hashCode()
            result += profileData.hashCode()
            result += fromCache.hashCode()
            return cacheTimeStamp.hashCode() + result
        }
    }

    // All errors are treated as equal, regardless of the throwable
    data class Error(val throwable: Throwable? = null) : ProfileState() {

        override fun equals(other: Any?): Boolean = Error::class.java == other?.javaClass

        /**
         * The hash uses only the class, matching equals, so every Error shares one hash value.
         */
        override fun hashCode(): Int = Error::class.java.hashCode()
    }
}
