package app.session.state

/**
 * What the app knows about itself: names, versions and ids sent with requests and analytics.
 * The values not set by an implementation follow from the ones it does set.
 */
interface AppInfoProvider {
    val appVersion: String
    val fullVersion: String
    val versionCode: Long
    val deviceDisplayName: String
    val userAgent: String
    val encodedUserAgent: String
    val packageName: String
    val baseName: String
    val deviceId: String

    /**
     * The platform the app reports itself as, e.g. "Android TV" or "Android".
     */
    val clientId: String

    val appName: String
        get() = baseName

    val xAppName: String
        get() = baseName

    /** The build number, e.g. 456 for version "1.2.3+456". */
    val appCode: Long
        get() = versionCode

    /** The brand analytics reports an item under: the app's name. */
    val brand: String
        get() = appName

    val codebaseName: String
        get() = baseName

    val appId: String
        get() = packageName

    /** A cast sender names itself by app rather than by browser. */
    fun browserName(): String = appName

    fun browserVersion(): String = appVersion
}
