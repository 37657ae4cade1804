/*
 * One regex rule: pattern string, string parameter map and output URL.
 */
package app.config

data class SumoRegex(
    val regex: String,
    val parameters: Map<String, String>,
    val outputUrl: String
)
