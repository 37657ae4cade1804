/*
 * Plain enum with two constants and no serialization annotation.
 */
package no.tv2.android.lib.data.sumo.user.model

enum class TermsTypeApi {
    PLAY,
    MYGAME
}
