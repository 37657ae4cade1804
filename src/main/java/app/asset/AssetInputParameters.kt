/*
 * Bundles optional start settings for an asset, plus a set of Process values as custom extras.
 */
package app.asset

import process.result.Process

data class AssetInputParameters(
    val startPosition: StartPosition? = null,
    val streamingProtocol: String? = null,
    val metadataPathPrefix: String? = null,
    val skipParentalCheck: Boolean = false,
    val clientFeatures: List<String> = emptyList(),
    val custom: Set<Process> = emptySet()
)
