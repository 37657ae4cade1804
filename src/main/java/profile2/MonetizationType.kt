/*
 * Closed set of four monetization types, so a when over it can be exhaustive.
 */
package profile2

enum class MonetizationType { NONE, AVOD, SVOD, HVOD }
