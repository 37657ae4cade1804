/*
 * Enumerates access levels; NO_ACCESS is the sole value, used as ContentNotice's type.
 */
package app.content5

enum class AccessLevel {
    NO_ACCESS
}
