/*
 * Configuration exception whose message may be null but whose cause must be non-null.
 */
package app.config

class ConfigException(message: String?, cause: Throwable) : Exception(message, cause)
