/*
 * Serializable holder for a list of experiment name strings.
 */
package no.tv2.sumo.data.ai.dto

import kotlinx.serialization.Serializable

@Serializable
data class ExperimentInformationApi(val experiments: List<String>)
