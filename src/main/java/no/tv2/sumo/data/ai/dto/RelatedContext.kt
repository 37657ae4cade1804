/*
 * Fixed set of related-content contexts, each serialized as its constant name because none carries
 * a SerialName.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
enum class RelatedContext {
    CONTENT,
    INPLAYER,
    SYVAVEL,
    PAYWALL,
    SYVAVEL_TELENOR_CATCHUP,
}
